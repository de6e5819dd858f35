package com.lxt2.business.idal.mms;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

/** The MMS library (tl_mms, tl_mms_resource) and the resources of history MMS (tl_mms_his_resource). */
public interface ITlMmsDAL extends IBaseDAL {
	/** The library MMS (NUMMMSID, VC2NAME); empty when there is none. */
	List queryMMSById(Integer mmsId) throws Exception;

	List queryResourceByMMSId(Integer mmsId) throws Exception;

	List queryHisResourceByMMSId(Integer mmsId) throws Exception;

	void deleteHisResource(Integer mmsId) throws Exception;

	void insertHisResource(Integer mmsId, int frame, int type, String rescUrl) throws Exception;
}

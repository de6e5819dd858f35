package com.lxt2.business.ibll.mms;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/** Queries of MMS sends: the sends, their MT records and details. */
public interface ITlMmsSendQueryBLL extends IBaseBLL {
	Page querySendMMSByArgs(Long start, Long limit, Object... args) throws Exception;

	Page querySendMMSMTByArgs(Long start, Long limit, Object... args) throws Exception;

	Page queryMMSDetailsListByArgs(Long start, Long limit, Object... args) throws Exception;

	List queryDetailByContentID(String numContentID) throws Exception;
}

package com.lxt2.business.ibll.mms;

import java.util.List;

import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.TlUser;

/** History MMS: the copies sends use, their frames and resource files under the web root. */
public interface ITlHisMmsBLL extends IBaseBLL {
	/**
	 * The history MMS of the content (a new one when it has none), its frames rebuilt from MMSJson when that
	 * is given: {"vc2name":..,"frame":[{"vc2word":{"vc2rescurl":..},"vc2pic":{..},"vc2audio":{..}},..]},
	 * each vc2rescurl relative to the web root. Every resource file is copied into the history folder.
	 */
	TlMmsHis updateMMS(TlMmsHis tlmmshis, TlMmsContent tlmmscontent, String MMSJson, TlUser tlUser,
			String realPath) throws Exception;

	/** A new history MMS copied from the library MMS strMMSID, with its resource files. */
	TlMmsHis copyMMS(TlMmsHis tlmmshis, String strMMSID, TlUser tlUser, String realPath) throws Exception;

	/** The resources of a history MMS in frame order: NUMFRAME, NUMTYPE, VC2RESCURL (relative to the web root). */
	List queryResourceByMMSId(Integer nummmsid) throws Exception;
}

package com.lxt2.business.ibll.mms;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;

/** The MMS library: the MMS users compose, with resource files in the current-resources folder. */
public interface ITlMmsBLL extends IBaseBLL {
	/** The resources of a library MMS in frame order: NUMFRAME, NUMTYPE, VC2RESCURL (relative to the current folder). */
	List queryMMSResourceByMMSIdWithCur(String mmsId) throws Exception;
}

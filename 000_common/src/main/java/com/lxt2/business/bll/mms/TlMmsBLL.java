/*
 * The MMS library business object; its own query returns a library MMS's resource rows from
 * TlMmsDAO.
 */
package com.lxt2.business.bll.mms;

import java.util.List;

import com.lxt2.business.ibll.mms.ITlMmsBLL;
import com.lxt2.business.idal.mms.ITlMmsDAL;
import com.lxt2.common.base.BaseBLL;

/** The MMS library (bean TlMmsBLL). */
public class TlMmsBLL extends BaseBLL implements ITlMmsBLL {
	private ITlMmsDAL iTlMmsDAL;

	@Override
	public void initalize() {
		iTlMmsDAL = (ITlMmsDAL) ctx.getBean("TlMmsDAO");
		mainDAL = iTlMmsDAL;
	}

	@Override
	public List queryMMSResourceByMMSIdWithCur(String mmsId) throws Exception {
		// The id arrives as text and is trimmed, then parsed; a null id throws
		// NullPointerException and non-digits throw NumberFormatException.
		return iTlMmsDAL.queryResourceByMMSId(Integer.valueOf(mmsId.trim()));
	}
}

/*
 * querySMSMOByArgs and querySMSEcMOByArgs pass their paging bounds and filter arguments unchanged
 * to the YXTTlSmsSendQueryDAO bean, which initalize fetches and installs as mainDAL.
 */
package com.zalterix.business.bll.sms;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.sms.IYXTTlSmsSendQueryBLL;
import com.zalterix.business.idal.sms.IYXTTlSmsSendQueryDAL;

public class YXTTlSmsSendQueryBLL extends BaseBLL implements
		IYXTTlSmsSendQueryBLL {
	/**
	 * Null until initalize assigns it.
	 */
	IYXTTlSmsSendQueryDAL iYXTTlSmsSendQueryDAL;

	public void initalize() {
		iYXTTlSmsSendQueryDAL = (IYXTTlSmsSendQueryDAL) ctx
				.getBean("YXTTlSmsSendQueryDAO");
		this.mainDAL = iYXTTlSmsSendQueryDAL;
	}

	@Override
	public Page querySMSMOByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return iYXTTlSmsSendQueryDAL.querySMSMOByArgs(start, limit, args);
	}

	@Override
	public Page querySMSEcMOByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return iYXTTlSmsSendQueryDAL.querySMSEcMOByArgs(start, limit, args);
	}
}

/*
 * Serves SMS send-record queries by handing each call, unchanged, to the TlSmsSendQueryYXTDAO
 * bean. The queries are paged searches over sends, send details and send tasks, plus an error list
 * per content ID, and there is one resend action. initalize must run first, because it fetches
 * that bean and also installs it as the base class's mainDAL. No method here checks, reshapes or
 * caches arguments or results.
 */
package com.zalterix.business.bll.sms;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.sms.ITlSmsSendQueryBLL;
import com.zalterix.business.idal.sms.ITlSmsSendQueryDAL;

import java.util.List;

public class TlSmsSendQueryBLL extends BaseBLL implements
		ITlSmsSendQueryBLL {
	/**
	 * Null until initalize assigns it.
	 */
	ITlSmsSendQueryDAL iTlSmsSendQueryDAL;

	public void initalize() {
		iTlSmsSendQueryDAL = (ITlSmsSendQueryDAL) ctx
				.getBean("TlSmsSendQueryYXTDAO");
		this.mainDAL = iTlSmsSendQueryDAL;
	}

	@Override
	public Page querySendSMSByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmsSendQueryDAL.querySendSMSByArgs(start, limit, args);
	}

	@Override
	public Page querySendSMSMTByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmsSendQueryDAL.querySendSMSMTByArgs(start, limit, args);
	}

	@Override
	public Page querySMSMOByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmsSendQueryDAL.querySMSMOByArgs(start, limit, args);
	}
	@Override
	public Page querySendDetail(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmsSendQueryDAL.querySendDetail(start, limit, args);
	}
	@Override
	public List loadErrDetailsByContentId(Integer contentId) throws Exception {
		return this.iTlSmsSendQueryDAL.loadErrDetailsByContentId(contentId);
	}

	@Override
	public Page querySMSSendTaskByArgs(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmsSendQueryDAL.querySMSSendTaskByArgs(start, limit, args);
	}

	/**
	 * The content ID string and the status reach the DAL as given.
	 */
	@Override
	public void smsReSendTaskByArgs(String numcontentid, Integer smsStatus)
			throws Exception {
		this.iTlSmsSendQueryDAL.smsReSendTaskByArgs(numcontentid, smsStatus);
	}
}

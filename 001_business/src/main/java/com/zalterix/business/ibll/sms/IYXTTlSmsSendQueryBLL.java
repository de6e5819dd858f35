/*
 * Declares two paged queries, each taking start, limit and positional arguments and returning a
 * Page.
 */
package com.zalterix.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

public interface IYXTTlSmsSendQueryBLL extends IBaseBLL{
	
	Page querySMSMOByArgs(Long start, Long limit,Object... args) throws Exception;

	Page querySMSEcMOByArgs(Long start, Long limit,Object... args) throws Exception;
	
}

/*
 * Declares two paged queries over reply messages, each taking Long pageNo and pageCount before
 * untyped varargs filters.
 */
package com.zalterix.business.idal.sms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface IYXTTlSmsSendQueryDAL extends IBaseDAL{

	/**
	 * 查询上行回复
	 */
	public Page querySMSMOByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;
	
	
	/**
	 * 实现上行回复
	 */
	public Page querySMSEcMOByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;
}

package com.zalterix.business.idal.sms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * Query contract for sent SMS records. The paged methods take filters as varargs, so the count and
 * order of obj values must match each implementation.
 */
public interface ITlSmsSendQueryDAL  extends IBaseDAL {
	
	public Page querySendSMSByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;
	
	public Page querySendSMSMTByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;
	
	public Page querySMSMOByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;
	
	public Page querySendDetail(Long pageNo, Long pageCount, Object... obj) throws Exception;

	
	public List loadErrDetailsByContentId(Integer contentId) throws Exception;


	public Page querySMSSendTaskByArgs(Long pageNo, Long pageCount, Object... obj) throws Exception;



	/**
	 * Sets the content's failed or ended send tasks back to waiting, if the content is in the given state.
	 */
	public void smsReSendTaskByArgs(String numcontentid, Integer smsStatus) throws Exception;
}

/*
 * Business layer for querying MMS send history, details and failures. initalize looks up the DAO
 * bean and stores it both in its own field and in the inherited mainDAL. Each query method
 * forwards its arguments unchanged to the DAO method of the same name. Paged queries return a Page
 * built from start and limit, while the others return a List.
 */
package com.zalterix.business.bll.mms;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.mms.IYXTTlMmsSendQueryBLL;
import com.zalterix.business.idal.mms.IYXTTlMmsSendQueryDAL;

import java.util.List;

public class YXTTlMmsSendQueryBLL extends BaseBLL implements IYXTTlMmsSendQueryBLL{

	/**
	 * Null until initalize runs, and every query method dereferences it.
	 */
	IYXTTlMmsSendQueryDAL iYXTTlMmsSendQueryDAL;
	public void initalize() throws Exception {
		iYXTTlMmsSendQueryDAL=(IYXTTlMmsSendQueryDAL)ctx.getBean("YXTTlMmsSendQueryDAO");
		mainDAL=iYXTTlMmsSendQueryDAL;
	}
	
	@Override
	public Page queryMMSMOByArgs(Long start,Long limit,Object ...args) throws Exception{
		// The varargs array is handed on as that same array, so the DAO receives the filters in
		// the order the caller gave them.
		return iYXTTlMmsSendQueryDAL.queryMMSMOByArgs(start,limit,args);
	}
	
	/**
	 * 查询当前彩信内容的详细投递情况
	 */
	public List queryDetailByContentID(String numContentID) throws Exception {
		// The content ID is passed as a String here, while loadErrDetailsByContentId takes an
		// Integer.
		return iYXTTlMmsSendQueryDAL.queryDetailByContentID(numContentID);
	}
	
	@Override
	public Page queryDetailPageByContentID(Long start, Long limit,
			Object ...args) throws Exception {
		return iYXTTlMmsSendQueryDAL.queryDetailPageByContentID(start,limit,args);
	}
	
	/**
	 * 群发历史查询
	 */
	@Override
	public Page querySendMMSByArgs(Long start, Long limit, Object ...args)throws Exception {
		return iYXTTlMmsSendQueryDAL.querySendMMSByArgs(start,limit,args);
	}
	
	/**
	 * 群发历史MT查询
	 */
	@Override
	public Page querySendMMSMTByArgs(Long start, Long limit, Object ...args)throws Exception {
		return iYXTTlMmsSendQueryDAL.querySendMMSMTByArgs(start,limit,args);
	}
	
	/**
	 * 查询彩信群发详细
	 */
	@Override
	public Page queryMMSDetailsListByArgs(Long start, Long limit, Object ...args)throws Exception {		
		return iYXTTlMmsSendQueryDAL.queryMMSDetailsListByArgs(start,limit,args);
	}

	/**
	 * 查询彩信发送失败详细
	 */
	@Override
	public List loadErrDetailsByContentId(Integer contentId) throws Exception {
		return iYXTTlMmsSendQueryDAL.loadErrDetailsByContentId(contentId);
	}
}

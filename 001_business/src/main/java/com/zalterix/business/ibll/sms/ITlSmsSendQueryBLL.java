package com.zalterix.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlSmsSendQueryBLL extends IBaseBLL {
	
	/** 
	 * 
	 * 带分页的业务统计的接口
	 * 
	 * @param args 查询参数
	 * @return
	 */	

	Page querySendSMSByArgs(Long start, Long limit,Object... args) throws Exception;
		
	
	/**
	 * 
	 * 带分页的业务统计的接口
	 * 
	 * @param args 查询参数
	 * @return
	 */	
	Page querySendSMSMTByArgs(Long start, Long limit,Object... args) throws Exception;
	
	
	/** 
	 * @param args
	 * @return
	 */	
	Page querySMSMOByArgs(Long start, Long limit,Object... args) throws Exception;

	/**
	 * 
	 * 根据状态统计发送的接口
	 * 
	 * @param args 
	 * @return return(0） 等待发送.return(-1) 超时.return(1).正确发送 return(2) 重发(成功) return(3) 发送（失败）<br>
	 * return(4) 发送到下发6次只能手动重试 return(5) 下发6次以上取消下发(最终失败)
	 */
	Page querySendDetail(Long start, Long limit,Object... args) throws Exception;
	
	
	/**
	 * 根据contentId加载失败的邮件
	 * @throws Exception 
	 */
	List loadErrDetailsByContentId(Integer value) throws Exception;
	
	
	/**
	 * TlSmsgroupSendtask list 分页管理
	 * @param args arg[0] 发送短信主题 arg[1]开始时间arg[2]结束时间arg[3]发送进度(0进行中,1完成)
	 * @return
	 */
	Page querySMSSendTaskByArgs(Long start, Long limit,Object... args) throws Exception;
	
	
	/**
	 * 
	 * 重发短信任务
	 * 
	 * @param numcontentid 短信ID
	 * @param smsStatus 可重发的短信状态
	 */
	void smsReSendTaskByArgs(String numcontentid, Integer smsStatus) throws Exception;
	
}

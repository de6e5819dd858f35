package com.zalterix.business.ibll.sms;

import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.TlUser;

public interface ITlSmsContentBLL extends IBaseBLL{
	/**
	 * 
	 * 根据contentID查询联系人群组
	 * 
	 * @return
	 * @throws Exception
	 */
	Page queryContentUserGroupsByContentID(Long start, Long limit,Object... args) throws Exception;
	
	
	/**
	 * 
	 * 发送短信
	 * 
	 * @param numCheck	发送人的审核级别
	 * @param numCheckUserId	发送人ID
	 * @param sMobile	发送号码
	 * @param filebyService	号码文件是否在服务器上
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean sendSms(TlSmsContent content,int numCheck,int numCheckUserId,String sMobile,int filebyService,String vc2loadfilename,String mobilefile,String vc2clientfilename)throws Exception;
	
	
	/**
	 * 
	 * 查询个人号码发送数量
	 * 
	 * @param mobile
	 * @return
	 * @throws Exception
	 */
    public int queryMobileNumber(String mobile)throws Exception;
	
	/**
     * 
     * 根据姓名或者类型查询模板
     * 
     * @param args 参数
     * @return Page 二方包页面类
     * @throws Exception 
     */
     public Page FuzzyQuerySMSContentByName(Long start, Long limit,Object... args) throws Exception;
	
     
     /**
      * 
      * 根据姓名或者类型查询模板
      * 
 	 * @param numDepartid 部门
      * @return Page 二方包页面类
      * @throws Exception 
      */
      public Page FuzzyQuerySMSContentByName1(Long start, Long limit,String state,String sendType,
    		  String numDepartid,String numCreateUserId, String sendNum,String gatewaylevel,
    		  String datstart,String datend ,String orderName) throws Exception;

      
      /**
       * 
       * 根据姓名或者类型查询模板(短信内审 分页)
       * 
  	 * @param numDepartid 部门
       * @return Page 二方包页面类
       * @throws Exception 
       */
       public Page FuzzyQuerySmsInsideSecondVerify(Long start, Long limit,String state,
     		  String sendType,String numDepartid,String numCreateUserId, String sendNum,String gatewaylevel,
     		  String datstart,String datend,String orderName) throws Exception;
	
       /**
        * 
        * 根据姓名或者类型查询模板(短信审批 分页)
        * 
        * @return Page 二方包页面类
        * @throws Exception 
        */
        public Page getServcode(Long start, Long limit,
      		  String numprodid,String gatewaylevel) throws Exception;
       
       

	
	public boolean smsCheck(String contentIds, String vc2Reason,TlUser user,Integer checkFlag) throws Exception;
}

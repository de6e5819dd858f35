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
	 * @param groupID	联系人主键(为-1时 发送手机号)
	 * @param isTiming  立即发送或定时发送
	 * @param timeStr	定时时间格式：yyyy-MM-dd HH:mm:ss
	 * @param sendNum	发送号码
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean sendSms(TlSmsContent content,int idcodes,int groupID,String sendNum,int isTiming,String timeStr,String rms,String userids)throws Exception;
	
	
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
 	 * @param departidsql 认证部门
 	 * @param cusgroupidsql 共享的客户群
      * @return Page 二方包页面类
      * @throws Exception 
      */
      public Page FuzzyQuerySMSContentByName1(Long start, Long limit,String departidsql,String cusgroupidsql,
    		  String smstype,String contentname, String dt1,String dt2,
    		  String validatesql,String spUserGroupSql ,String second_sql) throws Exception;

      
      /**
       * 
       * 根据姓名或者类型查询模板(短信内审 分页)
       * 
  	 * @param cusgroupidsql 共享的客户群
       * @return Page 二方包页面类
       * @throws Exception 
       */
       public Page FuzzyQuerySmsInsideSecondVerify(Long start, Long limit,String cusgroupidsql,
     		  String smstype,String second_verify,String contentname, String dt1,String dt2,
     		  String validatesql,String yxtsign,String second_sql) throws Exception;
	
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

/*
 * Declares the data-access contract for SMS content, extending IBaseDAL with paged searches,
 * counts, state updates and bulk operations keyed by a content id. Paged methods take Long pageNo
 * and pageCount before their filters and return a Page. The rest return lists, ints or nothing,
 * and every method may throw Exception.
 */
package com.zalterix.business.idal.sms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlSmsContentDAL extends IBaseDAL {
	  
	
	  
	  /**
	   * The varargs filters are untyped, so only the implementation fixes how many there are and
	   * in what order.
	   */
	  public Page  queryContentUserGroupsByContentID(Long pageNo, Long pageCount, Object... obj) throws Exception;

	  public int  updateRefTime(Integer templateId) throws Exception;



	  /**
	   * Takes contentId as an Integer, while most methods below take it as a String, so callers
	   * convert between the two forms.
	   */
	  public List queryDetailByContentId(Integer contentId,Integer sendType) throws Exception ;



	  public List<?>  queryContentStDataByContentID(String param) throws Exception;
	  
	  public int deleteSendListByContentId(Integer contentId) throws Exception;
	  
	  public Page  FuzzyQuerySMSContentByName(Long pageNo, Long pageCount, Object... obj) throws Exception;
	  
	  /**
	   * Takes the same nine String filters, in the same order, as FuzzyQuerySmsInsideSecondVerify
	   * below, so both calls can be built from one set of inputs.
	   */
	  public Page  FuzzyQuerySMSContentByName1(Long pageNo, Long pageCount, String state,String sendType, String numDepartid,String numCreateUserId,String sendNum,String gatewaylevel,String datstart,String datend,String orderName)throws Exception;
	  
	  public Page  FuzzyQuerySmsInsideSecondVerify(Long pageNo, Long pageCount, String state,String sendType, String numDepartid,String numCreateUserId,String sendNum,String gatewaylevel,String datstart,String datend,String orderName)throws Exception;
	  
	  public Page getServcode(Long pageNo, Long pageCount, String numprodid, String gatewaylevel) throws Exception;
	  
	  /**
	   * numTotal is a String here but an Integer in updateContentAndSTTotalNum, so the same total
	   * must be formatted differently for each call.
	   */
	  public void updateTableAndInsertTable(String contentId, String numTotal)  throws Exception;
	  
	  public void updateContentAndSTTotalNum(String contentId, Integer numTotal)  throws Exception;
	  
	  public void updateSuccessFailureNums(int sucessNum, int failureNum, String contentId)  throws Exception;
	  
	  public void updateStateByContentID(String contentId)  throws Exception;

	  public void setOperateComplete(String contentId)  throws Exception;

	  public String queryTypeByContentID(String contentId)  throws Exception;

	  public int queryTMPNumsByContentID(String contentId)  throws Exception;
	  
	  public List queryTMPContentID()  throws Exception ;
	  
	  public int querySucessNums(String contentId)  throws Exception ;
	  
	  public int queryNumsByContentID(String contentId)  throws Exception ;
	  
	  public int queryFailureNums(String contentId)  throws Exception ;
	  
	  /**
	   * Receives statement text from the caller, together with the content id and an int maxCount.
	   */
	  public void operateDataByContentIDAndMaxNum(String contentId, int maxCount, String sqlStatment)  throws Exception ;
	  
	  public void operateDataByContentID(String contentId, String sqlStatment)  throws Exception ;
	  
	  public void insert2Log(String contentId)  throws Exception;
	  
	  public void deleteDataByContentID(String contentId)  throws Exception;
	  
	  public void insert2SendMobileTable(String contentId, String userId)  throws Exception;

	 
}

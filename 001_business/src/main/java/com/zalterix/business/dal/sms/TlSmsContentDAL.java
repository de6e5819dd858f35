/*
 * Runs the SQL for SMS content records. It covers paged and list queries on user groups, send
 * details, statistics and service codes, plus a set of updates, inserts, deletes and counts keyed
 * by a content ID. Each statement lives in a field that its setter fills before use. SimpleSQL and
 * PageSQL4PartList objects go to the base class helpers with positional arguments. Plain String
 * templates are first filled by formatString and then run as SQL text. Count lookups scan the
 * result rows, keep the last cell value they see and parse it as an int.
 */
package com.zalterix.business.dal.sms;

import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.project.common.base.ProjectBaseDAL;
import com.zalterix.business.idal.sms.ITlSmsContentDAL;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gets its query, page and update helpers, and formatString, from ProjectBaseDAL; every public
 * method here delegates to one of them.
 */
public class TlSmsContentDAL extends ProjectBaseDAL implements ITlSmsContentDAL
{
	/**
	 * Statement objects run with positional arguments by the base helpers. Each field stays null
	 * until its setter is called, so the matching query method depends on that setter having run
	 * first.
	 */
	private PageSQL4PartList querySmsContentUserGroupsByContentIDSQL;
	private SimpleSQL updateRefTimeSQL;
	private SimpleSQL queryDetailContent;
	private SimpleSQL queryDetailTypeContent;
	private SimpleSQL queryContentStDataByContentIDSQL;
	private SimpleSQL deleteSendListByContentIdSQL;
	private PageSQL4PartList fuzzyQuerySMSContentByNameSQL;
	private PageSQL4PartList fuzzyQuerySmsInsideSecondVerifySQL;
	private PageSQL4PartList fuzzyQuerySmsInsideSecondVerifyNoProIdSQL;
	private PageSQL4PartList fuzzyQuerySMSContentByNameSQL1;
	private PageSQL4PartList queryServcodeByagsSQL;

	// SQL templates filled in with formatString
	private String updateTableAndInsertTableSQL;
	private String updateContentAndSTTotalNumSQL;
	private String updateSuccessFailureNumsSQL;
	private String updateStateByContentIDSQL;
	private String setOperateCompleteSQL;
	private String queryTypeByContentIDSQL;
	private String queryTMPNumsByContentIDSQL;
	private String queryTMPContentIDSQL;
	private String querySucessNumsSQL;
	private String queryNumsByContentIDSQL;
	private String queryFailureNumsSQL;
	private String operateDataByContentIDAndMaxNumSQL;
	private String operateDataByContentIDSQL;
	private String insert2LogSQL;
	private String deleteDataByContentIDSQL;
	private String insert2SendMobileTableSQL;

	public TlSmsContentDAL()
	{
		super();
	}

	public void setQueryServcodeByagsSQL(PageSQL4PartList queryServcodeByagsSQL)
	{
		this.queryServcodeByagsSQL = queryServcodeByagsSQL;
	}

	/**
	 * 设置 querySmsContentUserGroupsByContentIDSQL属性的值
	 * @param querySmsContentUserGroupsByContentIDSQL the querySmsContentUserGroupsByContentIDSQL to set
	 */
	public void setQuerySmsContentUserGroupsByContentIDSQL(
			PageSQL4PartList querySmsContentUserGroupsByContentIDSQL)
	{
		this.querySmsContentUserGroupsByContentIDSQL = querySmsContentUserGroupsByContentIDSQL;
	}

	/**
	 * 设置 updateRefTimeSQL属性的值
	 * @param updateRefTimeSQL the updateRefTimeSQL to set
	 */
	public void setUpdateRefTimeSQL(SimpleSQL updateRefTimeSQL)
	{
		this.updateRefTimeSQL = updateRefTimeSQL;
	}

	/**
	 * 设置 队列日志表查询SQL
	 * @param queryDetailContent the queryDetailContent to set
	 */
	public void setQueryDetailContent(SimpleSQL queryDetailContent)
	{
		this.queryDetailContent = queryDetailContent;
	}

	/**
	 * 设置 队列状态发送成功查询SQL
	 * @param queryDetailTypeContent the queryDetailTypeContent to set
	 */
	public void setQueryDetailTypeContent(SimpleSQL queryDetailTypeContent)
	{
		this.queryDetailTypeContent = queryDetailTypeContent;
	}

	/**
	 * 设置 queryContentStDataByContentIDSQL属性的值
	 * @param queryContentStDataByContentIDSQL the queryContentStDataByContentIDSQL to set
	 */
	public void setQueryContentStDataByContentIDSQL(
			SimpleSQL queryContentStDataByContentIDSQL)
	{
		this.queryContentStDataByContentIDSQL = queryContentStDataByContentIDSQL;
	}

	/**
	 * 设置 deleteSendListByContentIdSQL属性的值
	 * @param deleteSendListByContentIdSQL the deleteSendListByContentIdSQL to set
	 */
	public void setDeleteSendListByContentIdSQL(
			SimpleSQL deleteSendListByContentIdSQL)
	{
		this.deleteSendListByContentIdSQL = deleteSendListByContentIdSQL;
	}

	/**
	 * 设置 fuzzyQuerySMSContentByNameSQL属性的值
	 * @param fuzzyQuerySMSContentByNameSQL the fuzzyQuerySMSContentByNameSQL to set
	 */
	public void setFuzzyQuerySMSContentByNameSQL(
			PageSQL4PartList fuzzyQuerySMSContentByNameSQL)
	{
		this.fuzzyQuerySMSContentByNameSQL = fuzzyQuerySMSContentByNameSQL;
	}

	/**
	 * 设置updateTableAndInsertTableSQL
	 * @param updateTableAndInsertTableSQL
	 */
	public void setUpdateTableAndInsertTableSQL(String updateTableAndInsertTableSQL)
	{
		this.updateTableAndInsertTableSQL = updateTableAndInsertTableSQL;
	}

	/**
	 * 设置updateContentAndSTTotalNumSQL
	 * @param updateContentAndSTTotalNumSQL
	 */
	public void setUpdateContentAndSTTotalNumSQL(
			String updateContentAndSTTotalNumSQL)
	{
		this.updateContentAndSTTotalNumSQL = updateContentAndSTTotalNumSQL;
	}

	/**
	 * 设置updateSuccessFailureNumsSQL
	 * @param updateSuccessFailureNumsSQL
	 */
	public void setUpdateSuccessFailureNumsSQL(String updateSuccessFailureNumsSQL)
	{
		this.updateSuccessFailureNumsSQL = updateSuccessFailureNumsSQL;
	}

	/**
	 * 设置updateStateByContentIDSQL
	 * @param updateStateByContentIDSQL
	 */
	public void setUpdateStateByContentIDSQL(String updateStateByContentIDSQL)
	{
		this.updateStateByContentIDSQL = updateStateByContentIDSQL;
	}

	/**
	 * 设置setOperateCompleteSQL
	 * @param setOperateCompleteSQL
	 */
	public void setSetOperateCompleteSQL(String setOperateCompleteSQL)
	{
		this.setOperateCompleteSQL = setOperateCompleteSQL;
	}

	/**
	 * 设置queryTypeByContentIDSQL
	 * @param queryTypeByContentIDSQL
	 */
	public void setQueryTypeByContentIDSQL(String queryTypeByContentIDSQL)
	{
		this.queryTypeByContentIDSQL = queryTypeByContentIDSQL;
	}

	/**
	 * 设置queryTMPNumsByContentIDSQL
	 * @param queryTMPNumsByContentIDSQL
	 */
	public void setQueryTMPNumsByContentIDSQL(String queryTMPNumsByContentIDSQL)
	{
		this.queryTMPNumsByContentIDSQL = queryTMPNumsByContentIDSQL;
	}

	/**
	 * 设置queryTMPContentIDSQL
	 * @param queryTMPContentIDSQL
	 */
	public void setQueryTMPContentIDSQL(String queryTMPContentIDSQL)
	{
		this.queryTMPContentIDSQL = queryTMPContentIDSQL;
	}

	/**
	 * 设置querySucessNumsSQL
	 * @param querySucessNumsSQL
	 */
	public void setQuerySucessNumsSQL(String querySucessNumsSQL)
	{
		this.querySucessNumsSQL = querySucessNumsSQL;
	}

	/**
	 * 设置queryNumsByContentIDSQL
	 * @param queryNumsByContentIDSQL
	 */
	public void setQueryNumsByContentIDSQL(String queryNumsByContentIDSQL)
	{
		this.queryNumsByContentIDSQL = queryNumsByContentIDSQL;
	}

	/**
	 * 设置queryFailureNumsSQL
	 * @param queryFailureNumsSQL
	 */
	public void setQueryFailureNumsSQL(String queryFailureNumsSQL)
	{
		this.queryFailureNumsSQL = queryFailureNumsSQL;
	}

	/**
	 * 设置operateDataByContentIDAndMaxNumSQL
	 * @param operateDataByContentIDAndMaxNumSQL
	 */
	public void setOperateDataByContentIDAndMaxNumSQL(
			String operateDataByContentIDAndMaxNumSQL)
	{
		this.operateDataByContentIDAndMaxNumSQL = operateDataByContentIDAndMaxNumSQL;
	}

	/**
	 * 设置operateDataByContentIDSQL
	 * @param operateDataByContentIDSQL
	 */
	public void setOperateDataByContentIDSQL(String operateDataByContentIDSQL)
	{
		this.operateDataByContentIDSQL = operateDataByContentIDSQL;
	}

	/**
	 * 设置insert2LogSQL
	 * @param insert2LogSQL
	 */
	public void setInsert2LogSQL(String insert2LogSQL)
	{
		this.insert2LogSQL = insert2LogSQL;
	}

	/**
	 * 设置deleteDataByContentIDSQL
	 * @param deleteDataByContentIDSQL
	 */
	public void setDeleteDataByContentIDSQL(String deleteDataByContentIDSQL)
	{
		this.deleteDataByContentIDSQL = deleteDataByContentIDSQL;
	}

	/**
	 * 设置insert2SendMobileTableSQL
	 * @param insert2SendMobileTableSQL
	 */
	public void setInsert2SendMobileTableSQL(String insert2SendMobileTableSQL)
	{
		this.insert2SendMobileTableSQL = insert2SendMobileTableSQL;
	}

	/**
	 * 设置fuzzyQuerySmsInsideSecondVerifyNoProIdSQL
	 * @param fuzzyQuerySmsInsideSecondVerifyNoProIdSQL
	 */
	public void setFuzzyQuerySmsInsideSecondVerifyNoProIdSQL(
			PageSQL4PartList fuzzyQuerySmsInsideSecondVerifyNoProIdSQL)
	{
		this.fuzzyQuerySmsInsideSecondVerifyNoProIdSQL = fuzzyQuerySmsInsideSecondVerifyNoProIdSQL;
	}

	/**
	 * 设置 FuzzyQuerySmsInsideSecondVerifySQL
	 * @param fuzzyQuerySmsInsideSecondVerifySQL
	 */
	public void setFuzzyQuerySmsInsideSecondVerifySQL(
			PageSQL4PartList fuzzyQuerySmsInsideSecondVerifySQL)
	{
		this.fuzzyQuerySmsInsideSecondVerifySQL = fuzzyQuerySmsInsideSecondVerifySQL;
	}

	/**
	 * start and limit choose the page, and args are passed on in the order the statement's
	 * placeholders expect.
	 */
	@Override
	public Page queryContentUserGroupsByContentID(Long start, Long limit,
			Object... args) throws Exception
	{
		return this.queryPageByArgs(querySmsContentUserGroupsByContentIDSQL, start, limit, args);
	}

	@Override
	public int updateRefTime(Integer numTemplateId) throws Exception
	{
		// Returns the row count the base update helper reports for this template ID.
		int cnt = this.executeUpdateByArgs(updateRefTimeSQL,numTemplateId);
		return cnt;
	}

	/**
	 * successType为-1时查询全部，为1时查询发送成功的，其余查询未成功的
	 * @param contentId
	 * @param successType
	 * @return
	 * @throws Exception
	 */
	@Override
	public List queryDetailByContentId(Integer contentId,Integer successType) throws Exception
	{
		// A null successType gives back null rather than an empty list, so callers must check for
		// null.
		if (successType == null) return null;
		String where="";
		// -1 selects every detail row for the content, using the statement that has no status
		// filter.
		if (successType == -1){
			return this.queryListByArgs(queryDetailContent,contentId);
		}else {
			// Shifting by one maps the input onto the filter. For example, 1 becomes 0 and picks
			// "= 1", while 2 becomes 1 and 0 becomes -1, and both of those pick "!= 1".
			successType=successType-1;
			if(successType==0){
				where="= 1";
				successType=1;
			}else{
				successType = 0;
				where="!= 1";
			}
			// The filter text is passed before contentId, so queryDetailTypeContent must take the
			// comparison as its first argument and the content ID second.
			return this.queryListByArgs(queryDetailTypeContent,where,contentId);
		}
	}

	@Override
	public List<?> queryContentStDataByContentID(String contentID)
			throws Exception
	{
		// The content ID is passed as a String here, unlike the Integer IDs taken by the detail
		// and delete methods.
		return this.queryListByArgs(queryContentStDataByContentIDSQL, contentID);
	}

	@Override
	public int deleteSendListByContentId(Integer numContentId) throws Exception
	{
		// Returns the affected row count reported by the base helper.
		int cnt = this.executeUpdateByArgs(deleteSendListByContentIdSQL,numContentId);
		return cnt;
	}

	@Override
	public Page FuzzyQuerySMSContentByName(Long start, Long limit,
			Object... args) throws Exception
	{
		// args go through unchanged, so callers supply every placeholder value in the statement's
		// order.
		return this.queryPageByArgs(fuzzyQuerySMSContentByNameSQL, start, limit,args);

	}

	@Override
	public Page FuzzyQuerySmsInsideSecondVerify(Long start, Long limit, String state,
			String sendType, String numDepartid, String numCreateUserId,
			String sendNum, String gatewaylevel,String datstart, String datend, String orderName)
					throws Exception
	{
		// A null or empty gatewaylevel switches to the statement without that filter. The two
		// argument lists differ only by gatewaylevel, placed between sendNum and datstart, so both
		// statements must keep the rest of their placeholders in the same order.
		if(gatewaylevel == null || gatewaylevel.isEmpty())
		{
			return this.queryPageByArgs(fuzzyQuerySmsInsideSecondVerifyNoProIdSQL, start, limit, state,sendType,numCreateUserId,sendNum,datstart,datend,orderName);
		}

		return this.queryPageByArgs(fuzzyQuerySmsInsideSecondVerifySQL, start, limit, state,sendType,numCreateUserId,sendNum,gatewaylevel,datstart,datend,orderName);
	}

	@Override
	@Deprecated
	public Page FuzzyQuerySMSContentByName1(Long start, Long limit, String state,
			String sendType, String numDepartid, String numCreateUserId,
			String sendNum, String gatewaylevel, String datstart,
			String datend, String orderName) throws Exception
	{
		// gatewaylevel must not be null here: isEmpty is called on it directly, so null throws
		// NullPointerException, unlike in FuzzyQuerySmsInsideSecondVerify.
		if(gatewaylevel.isEmpty() || gatewaylevel.length() == 0)
		{
			// An empty gatewaylevel reuses fuzzyQuerySMSContentByNameSQL, the statement
			// FuzzyQuerySMSContentByName runs, here fed eight positional values starting with
			// state and ending with orderName.
			return this.queryPageByArgs(fuzzyQuerySMSContentByNameSQL, start, limit, state,sendType,numDepartid,numCreateUserId,sendNum,datstart,datend,orderName);
		}
		else
		{
			// A non-empty gatewaylevel is inserted between sendNum and datstart, giving nine
			// values for fuzzyQuerySMSContentByNameSQL1.
			return this.queryPageByArgs(fuzzyQuerySMSContentByNameSQL1, start, limit, state,sendType,numDepartid,numCreateUserId,sendNum,gatewaylevel,datstart,datend,orderName);

		}

	}

	public void setFuzzyQuerySMSContentByNameSQL1(
			PageSQL4PartList fuzzyQuerySMSContentByNameSQL1)
	{
		this.fuzzyQuerySMSContentByNameSQL1 = fuzzyQuerySMSContentByNameSQL1;
	}

	@Override
	public Page getServcode(Long start, Long limit, String numprodid,String gatewaylevel) throws Exception
	{
		// After start and limit come exactly two positional values, the product ID and then the
		// gateway level.
		return this.queryPageByArgs(queryServcodeByagsSQL, start, limit, numprodid,gatewaylevel);

	}


	@Override
	public void updateTableAndInsertTable(String contentid, String numtotal)
			throws Exception {
		// formatString fills the template's slots with contentid and then numtotal, and the
		// resulting text is run as plain SQL.
		String sql = this.formatString(updateTableAndInsertTableSQL,contentid, numtotal);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void updateContentAndSTTotalNum(String contentid, Integer numtotal)
			throws Exception {
		// numtotal is an Integer here, while updateTableAndInsertTable takes a String. Either way
		// formatString places it into the template text.
		String sql = this.formatString(updateContentAndSTTotalNumSQL,contentid, numtotal);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void updateSuccessFailureNums(int numsuccess, int numfailed,String contentID)
			throws Exception {
		// The slots are filled in the order success count, failure count, content ID, so the
		// template's slots must follow that order.
		String sql = this.formatString(updateSuccessFailureNumsSQL,numsuccess, numfailed,contentID);
		this.executeUpdate(sql,SQLType.SQL);

	}

	@Override
	public void updateStateByContentID(String contentid) throws Exception {
		// The content ID is the only slot. The statement runs as plain SQL, and no row count is
		// returned to the caller.
		String sql = this.formatString(updateStateByContentIDSQL,contentid);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void setOperateComplete(String contentID) throws Exception {
		String sql = this.formatString(setOperateCompleteSQL,contentID);
		this.executeUpdate(sql,SQLType.SQL);

	}

	@Override
	public String queryTypeByContentID(String contentid) throws Exception {
		// Walks every column of every row and keeps only the last value it sees, following each
		// map's entry order. With one row and one column, that single cell comes back as text. No
		// rows give an empty string, and a null cell throws NullPointerException from toString.
		String sql = this.formatString(queryTypeByContentIDSQL,contentid);
		List results = this.query(sql,SQLType.SQL);
		Map m = null;
		Iterator it= null;
		Map.Entry entry = null;
		String result = "";
		for (Object obj : results){
			m = (Map)obj;
			it = m.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				result = entry.getValue().toString();
			}
		}
		return result;
	}

	@Override
	public int queryTMPNumsByContentID(String contentid) throws Exception {
		// Uses the same last-value scan as queryTypeByContentID, then parses the result as an int.
		// A single cell holding 42 gives 42. No rows leave an empty string, and Integer.parseInt
		// then throws NumberFormatException.
		String sql = this.formatString(queryTMPNumsByContentIDSQL,contentid);
		List results = this.query(sql,SQLType.SQL);
		Map m = null;
		Iterator it= null;
		Map.Entry entry = null;
		String result = "";
		for (Object obj : results){
			m = (Map)obj;
			it = m.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				result = entry.getValue().toString();
			}
		}
		return Integer.parseInt(result);
	}

	@Override
	public List queryTMPContentID() throws Exception {
		// Runs the template as it stands, with no formatString step, and returns the raw row list.
		return this.query(queryTMPContentIDSQL,SQLType.SQL);
	}

	@Override
	public int querySucessNums(String contentID) throws Exception {
		// Same scan and parse as queryTMPNumsByContentID. A cell whose text is not a plain
		// integer, such as 3.0, makes parseInt throw.
		String sql = this.formatString(querySucessNumsSQL,contentID);
		List results = this.query(sql,SQLType.SQL);
		Map m = null;
		Iterator it= null;
		Map.Entry entry = null;
		String result = "";
		for (Object obj : results){
			m = (Map)obj;
			it = m.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				result = entry.getValue().toString();
			}
		}
		return Integer.parseInt(result);
	}

	@Override
	public int queryNumsByContentID(String contentId) throws Exception {
		// Same last-value scan. The result must be integer text, or parseInt throws.
		String sql = this.formatString(queryNumsByContentIDSQL,contentId);
		List results = this.query(sql,SQLType.SQL);
		Map m = null;
		Iterator it= null;
		Map.Entry entry = null;
		String result = "";
		for (Object obj : results){
			m = (Map)obj;
			it = m.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				result = entry.getValue().toString();
			}
		}
		return Integer.parseInt(result);
	}

	@Override
	public int queryFailureNums(String contentID) throws Exception {
		// Same scan and int parse as querySucessNums, run against the failure-count template.
		String sql = this.formatString(queryFailureNumsSQL,contentID);
		List results = this.query(sql,SQLType.SQL);
		Map m = null;
		Iterator it= null;
		Map.Entry entry = null;
		String result = "";
		for (Object obj : results){
			m = (Map)obj;
			it = m.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				result = entry.getValue().toString();
			}
		}
		return Integer.parseInt(result);
	}

	@Override
	public void operateDataByContentIDAndMaxNum(String contentID, int maxNum,String mobileFormat)
			throws Exception {
		// The three slots are filled in the order content ID, maxNum, mobileFormat.
		String sql = this.formatString(operateDataByContentIDAndMaxNumSQL,contentID,maxNum,mobileFormat);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void operateDataByContentID(String contentID,String mobileFormat) throws Exception {
		// Same as operateDataByContentIDAndMaxNum without the maxNum slot: content ID, then
		// mobileFormat.
		String sql = this.formatString(operateDataByContentIDSQL,contentID,mobileFormat);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void insert2Log(String contentID) throws Exception {
		// The content ID is the only slot, and the statement runs as plain SQL.
		String sql = this.formatString(insert2LogSQL,contentID);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void deleteDataByContentID(String contentID) throws Exception {
		// The content ID is the only slot, and the affected row count is not returned.
		String sql = this.formatString(deleteDataByContentIDSQL,contentID);
		this.executeUpdate(sql,SQLType.SQL);
	}

	@Override
	public void insert2SendMobileTable(String contentID, String userID) throws Exception {
		// The slots are filled in the order content ID, then userID.
		String sql = this.formatString(insert2SendMobileTableSQL,contentID,userID);
		this.executeUpdate(sql,SQLType.SQL);
	}

}

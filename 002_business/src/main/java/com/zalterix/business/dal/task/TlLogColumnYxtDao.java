/*
 * Runs SMS-send-log statements for user-group temp data through the inherited queryListByArgs and
 * executeUpdateByArgs, each taking one injected SimpleSQL field and an argument array. Every
 * statement comes in through its setter, so it must be set before the method that uses it runs.
 * Query methods return the rows as they come, or read one column from the first row. Update
 * methods return the affected-row count from executeUpdateByArgs, and some drop it.
 */
package com.zalterix.business.dal.task;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.task.ITlLogColumnYxtDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 用户组发送记录详情
 * <p>
 */
public class TlLogColumnYxtDao extends BaseDAL implements ITlLogColumnYxtDao
{
	private static final long serialVersionUID = 7856039136328343218L;

	protected static final Log logger = LogFactory.getLog(BaseDAL.class);

	private SimpleSQL queryUserGroupTempAddWhiteSQL;

	private SimpleSQL getProductIdByUserGroupIdSql;

	private SimpleSQL getTotalCountByDetail;
	
	private SimpleSQL getTotalCountByLog;

	// 填通知状态
	private SimpleSQL updateUserGroupTempDataOperateSQL;

	// 填通知状态(第二个简化版)
	private SimpleSQL updateUserGroupTempDataOperateSQLShort;

	// 删除无效数据
	private SimpleSQL updateUserGroupTempDelSQL;

	// 查询其他要发送的号码的数量(也就是统计这一次发了多少条短信)
	private SimpleSQL queryUserGroupTempLogOtherNumsSQL;

	// 根据日志查询用户ID和部门ID
	private SimpleSQL getUserIdAndDepartIdByLog;

	// 更新发送号码的数量
	private SimpleSQL udpateUserCountForLogColumn;
	
	// 根据服务ID获取网关黑名单标示
	private SimpleSQL queryGateWayBlackFlagByServiceIdSQL;
	
	// 拒绝接收退订短信这个状态
	private SimpleSQL updateUserGroupTempDataOperateExitSQL;
	
	//根据批次编号查询总数
	private SimpleSQL queryNumsFromTEMPByLogIdSQL;
	
	/**
	 * @return int
	 * @Title: queryNumsFromTEMPByLogId
	 * @Description: (根据批次编号查询总数)  
	 * @param @param logId
	 * @param @return
	 * @param @throws Exception    
	 * @throws
	 */
	@Override
	public int queryNumsFromTEMPByLogId(String logId) throws Exception {
		int i = 0;
		// Only the first row is read, so the injected statement is expected to return a single
		// aggregate row.
		List list = this.queryListByArgs(this.queryNumsFromTEMPByLogIdSQL, new Object[] { logId });
		if(list.size()>0) {
			Map map = (Map)list.get(0);
			// The key must equal the column label the statement produces, here the literal
			// expression COUNT(0). Going through toString before parseInt accepts a number of any
			// type, for example a decimal 42 gives "42" and then 42. A null value throws
			// NullPointerException, and a count above the int range throws NumberFormatException.
			i = Integer.parseInt(map.get("COUNT(0)").toString());
		}
		return i;
	}
	
	/**
	 * @see com.zalterix.business.idal.task.ITlLogColumnYxtDao#queryGateWayBlackFlagByServiceId(java.lang.String)
	 */
	@Override
	public List queryGateWayBlackFlagByServiceId(String svcid) throws Exception
	{
		// The rows come back unchanged, so callers read the black-list flag column themselves.
		return this.queryListByArgs(this.queryGateWayBlackFlagByServiceIdSQL, new Object[] { svcid });
	}
	
	/*
	 * 填通知状态
	 */
	@Override
	public int updateUserGroupTempDataOperate(String logId, String userGroupId)
			throws Exception {
		// The placeholders in updateUserGroupTempDataOperateSQL must take logId first and
		// userGroupId second, the same order as the array.
		return this.executeUpdateByArgs(this.updateUserGroupTempDataOperateSQL, new Object[] { logId, userGroupId });
	}
	
	@Override
	public int updateUserGroupTempDataOperateExit(String logId, String userGroupId)
			throws Exception {
		// This uses the same argument order as updateUserGroupTempDataOperate but a separately
		// injected statement.
		return this.executeUpdateByArgs(this.updateUserGroupTempDataOperateExitSQL, new Object[] { logId, userGroupId });
	}
	
	/*
	 * 补填通知状态
	 */
	@Override
	public void updateUserGroupTempDataOperateAgain(String rand,String _mobileFormat) throws Exception
	{
		// The affected-row count is discarded, so callers cannot tell whether any row changed.
		this.executeUpdateByArgs(this.updateUserGroupTempDataOperateSQLShort, new Object[] { rand,_mobileFormat });
	}
	
	/*
	 * 修改其他号码的发送的数量
	 */
	@Override
	public void updateLogColumn() throws Exception {
		// An empty argument array is passed, so udpateUserCountForLogColumn must contain no
		// placeholders and applies to whatever rows its own SQL selects.
		this.executeUpdateByArgs(this.udpateUserCountForLogColumn, new Object[] {});		
	}

	/*
	 * 清除无效数据
	 */
	@Override
	public int updateUserGroupTempDel(String logId) throws Exception {
		return this.executeUpdateByArgs(this.updateUserGroupTempDelSQL, new Object[] { logId });
	}

	/*
	 * 获取通知信息详细
	 */
	@Override
	public List queryUserGroupTempLogOtherNums(String rand, Integer numLogId) throws Exception {
		// The arguments are bound in the reverse of the parameter order, numLogId first and rand
		// second. The statement's placeholders must follow that order.
		return this.queryListByArgs(this.queryUserGroupTempLogOtherNumsSQL, new Object[] { numLogId, rand });
	}
	/*
	 * 获取其他用户组添加到白名单的手机号
	 */
	@Override
	public List queryUserGroupTempAddWhite(String rand) throws Exception {
		return this.queryListByArgs(this.queryUserGroupTempAddWhiteSQL, new Object[] { rand });
	}

	@Override
	public int getTotalByDetail(Integer numLogId)  throws Exception 
	{
		// CollectionUtils.isEmpty treats both null and an empty list as no rows, and the method
		// then returns 0.
		List<Map<String,Object>> list = this.queryListByArgs(this.getTotalCountByDetail, new Object[] { numLogId});
		if(!CollectionUtils.isEmpty(list))
		{
			Map<String,Object> result = list.get(0);
			// The statement must alias its count as TOTAL. The value is parsed through toString
			// the same way as in queryNumsFromTEMPByLogId.
			return Integer.parseInt(result.get("TOTAL").toString());
		}
		return 0;
	}
	
	@Override
	public int getTotalByLog(Integer numLogId)  throws Exception 
	{
		// This works like getTotalByDetail but runs getTotalCountByLog, which also aliases its
		// count as TOTAL.
		List<Map<String,Object>> list = this.queryListByArgs(this.getTotalCountByLog, new Object[] { numLogId});
		if(!CollectionUtils.isEmpty(list))
		{
			Map<String,Object> result = list.get(0);
			return Integer.parseInt(result.get("TOTAL").toString());
		}
		return 0;
	}

	@Override
	public Map<String, Object> queryUserIdAndDepartIdByLogId(String logId) throws Exception {
		List<Map<String, Object>> list = this.queryListByArgs(this.getUserIdAndDepartIdByLog, new Object[] {logId});
		// Returns null when no row matches, so callers must check for null before reading the user
		// and department IDs.
		if(CollectionUtils.isEmpty(list))
			return null;
		// Only the first row is returned, and any further rows for the same logId are ignored.
		return list.get(0);
	}

	public SimpleSQL getQueryUserGroupTempAddWhiteSQL() {
		return queryUserGroupTempAddWhiteSQL;
	}

	/**
	 * Every statement field has a getter and setter pair like this one, so a bean container can
	 * inject each SimpleSQL by property name.
	 */
	public void setQueryUserGroupTempAddWhiteSQL(SimpleSQL queryUserGroupTempAddWhiteSQL) {
		this.queryUserGroupTempAddWhiteSQL = queryUserGroupTempAddWhiteSQL;
	}

	public SimpleSQL getGetProductIdByUserGroupIdSql() {
		return getProductIdByUserGroupIdSql;
	}

	/**
	 * getProductIdByUserGroupIdSql is only stored and returned here, and no query method shown
	 * runs it.
	 */
	public void setGetProductIdByUserGroupIdSql(SimpleSQL getProductIdByUserGroupIdSql) {
		this.getProductIdByUserGroupIdSql = getProductIdByUserGroupIdSql;
	}

	public SimpleSQL getGetTotalCountByDetail() {
		return getTotalCountByDetail;
	}

	public void setGetTotalCountByDetail(SimpleSQL getTotalCountByDetail) {
		this.getTotalCountByDetail = getTotalCountByDetail;
	}

	public SimpleSQL getGetTotalCountByLog() {
		return getTotalCountByLog;
	}

	public void setGetTotalCountByLog(SimpleSQL getTotalCountByLog) {
		this.getTotalCountByLog = getTotalCountByLog;
	}

	public SimpleSQL getUpdateUserGroupTempDataOperateSQL() {
		return updateUserGroupTempDataOperateSQL;
	}

	public void setUpdateUserGroupTempDataOperateSQL(SimpleSQL updateUserGroupTempDataOperateSQL) {
		this.updateUserGroupTempDataOperateSQL = updateUserGroupTempDataOperateSQL;
	}

	public SimpleSQL getUpdateUserGroupTempDataOperateSQLShort() {
		return updateUserGroupTempDataOperateSQLShort;
	}

	public void setUpdateUserGroupTempDataOperateSQLShort(
			SimpleSQL updateUserGroupTempDataOperateSQLShort) {
		this.updateUserGroupTempDataOperateSQLShort = updateUserGroupTempDataOperateSQLShort;
	}

	public SimpleSQL getUpdateUserGroupTempDelSQL() {
		return updateUserGroupTempDelSQL;
	}

	public void setUpdateUserGroupTempDelSQL(SimpleSQL updateUserGroupTempDelSQL) {
		this.updateUserGroupTempDelSQL = updateUserGroupTempDelSQL;
	}

	public SimpleSQL getQueryUserGroupTempLogOtherNumsSQL() {
		return queryUserGroupTempLogOtherNumsSQL;
	}

	public void setQueryUserGroupTempLogOtherNumsSQL(
			SimpleSQL queryUserGroupTempLogOtherNumsSQL) {
		this.queryUserGroupTempLogOtherNumsSQL = queryUserGroupTempLogOtherNumsSQL;
	}

	public SimpleSQL getGetUserIdAndDepartIdByLog() {
		return getUserIdAndDepartIdByLog;
	}

	public void setGetUserIdAndDepartIdByLog(SimpleSQL getUserIdAndDepartIdByLog) {
		this.getUserIdAndDepartIdByLog = getUserIdAndDepartIdByLog;
	}

	public SimpleSQL getUdpateUserCountForLogColumn() {
		return udpateUserCountForLogColumn;
	}

	public void setUdpateUserCountForLogColumn(
			SimpleSQL udpateUserCountForLogColumn) {
		this.udpateUserCountForLogColumn = udpateUserCountForLogColumn;
	}

	public SimpleSQL getQueryGateWayBlackFlagByServiceIdSQL() {
		return queryGateWayBlackFlagByServiceIdSQL;
	}

	public void setQueryGateWayBlackFlagByServiceIdSQL(
			SimpleSQL queryGateWayBlackFlagByServiceIdSQL) {
		this.queryGateWayBlackFlagByServiceIdSQL = queryGateWayBlackFlagByServiceIdSQL;
	}

	public SimpleSQL getUpdateUserGroupTempDataOperateExitSQL() {
		return updateUserGroupTempDataOperateExitSQL;
	}

	public void setUpdateUserGroupTempDataOperateExitSQL(
			SimpleSQL updateUserGroupTempDataOperateExitSQL) {
		this.updateUserGroupTempDataOperateExitSQL = updateUserGroupTempDataOperateExitSQL;
	}

	public SimpleSQL getQueryNumsFromTEMPByLogIdSQL() {
		return queryNumsFromTEMPByLogIdSQL;
	}

	public void setQueryNumsFromTEMPByLogIdSQL(SimpleSQL queryNumsFromTEMPByLogIdSQL) {
		this.queryNumsFromTEMPByLogIdSQL = queryNumsFromTEMPByLogIdSQL;
	}
	
}

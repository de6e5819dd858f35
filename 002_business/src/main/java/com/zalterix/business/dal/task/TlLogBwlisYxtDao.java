/*
 * Runs the SQL for black- and whitelist logs keyed by a log ID. This covers updating a log's
 * state, deleting temp rows, moving rows into or out of white and black lists (plain, forced,
 * service-level with a gateway id, and MMS variants), and counting or listing results. Every
 * statement text comes in through a setter. Most methods either format the log ID into that text
 * and run it as plain SQL, or pass the ID as an argument to an inherited list query. Counts are
 * read from the first returned row by column label and fall back to 0 when no row comes back.
 */
package com.zalterix.business.dal.task;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.task.ITlLogBwlistYxtDao;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class TlLogBwlisYxtDao extends BaseDAL  implements ITlLogBwlistYxtDao {

	private static final long serialVersionUID = 2824028133942319280L;
	protected static final Logger logger = LoggerFactory.getLogger(BaseDAL.class);
	/**
	 * Statements stored as String are used directly as formatString templates. SimpleSQL ones are
	 * either unwrapped through theSQL for formatting or passed whole to queryListByArgs. Each must
	 * be set before its method is called, since none is checked for null.
	 */
	private String deleteTmpByLogID;
	private String deleteBlackListTmpByLogID;
	private SimpleSQL forceAddwhitelistSQL;
	private SimpleSQL addwhitelistSQL;
	private SimpleSQL forceExitWhiteListSQL;
	private SimpleSQL exitWhiteListSQL;
	private SimpleSQL addBlackListSQL;
	private SimpleSQL mmsexitBlackListSQL;
	private SimpleSQL mmsaddBlackListSQL;
	private SimpleSQL addSvcBlackListSQL;
	private SimpleSQL exitSvcBlackListSQL;
	private String modifyStatusSQL;
	private String updateBWLogList1;
	private SimpleSQL getTotalCountOfDetail;
	private SimpleSQL getTotalCountOfWhiteLog;
	private SimpleSQL getPendingCompletionNum;
	private SimpleSQL getSerCodeAndBinCodeByProductIdSql;
	private String getSuccessfulData;
    private SimpleSQL exitBlackListSQL;
    private String truncateTempTable;
    
    private String errorWhiteListRecordsSQL;
    
    private SimpleSQL getErrorMobileAndProIdSQL;
    
	public void setExitBlackListSQL(SimpleSQL exitBlackListSQL) {
		this.exitBlackListSQL = exitBlackListSQL;
	}
	public void setGetSuccessfulData(String getSuccessfulData) {
		this.getSuccessfulData = getSuccessfulData;
	}
	public void setDeleteBlackListTmpByLogID(String deleteBlackListTmpByLogID) {
		this.deleteBlackListTmpByLogID = deleteBlackListTmpByLogID;
	}
	public void setGetSerCodeAndBinCodeByProductIdSql(
			SimpleSQL getSerCodeAndBinCodeByProductIdSql) {
		this.getSerCodeAndBinCodeByProductIdSql = getSerCodeAndBinCodeByProductIdSql;
	}
	public void setModifyStatusSQL(String modifyStatusSQL) {
		this.modifyStatusSQL = modifyStatusSQL;
	}
	public void setTruncateTempTable(String truncateTempTable) {
		this.truncateTempTable = truncateTempTable;
	}
	public SimpleSQL getAddSvcBlackListSQL() {
		return addSvcBlackListSQL;
	}
	public void setAddSvcBlackListSQL(SimpleSQL addSvcBlackListSQL) {
		this.addSvcBlackListSQL = addSvcBlackListSQL;
	}
	public SimpleSQL getExitSvcBlackListSQL() {
		return exitSvcBlackListSQL;
	}
	public void setExitSvcBlackListSQL(SimpleSQL exitSvcBlackListSQL) {
		this.exitSvcBlackListSQL = exitSvcBlackListSQL;
	}
	public void setMmsexitBlackListSQL(SimpleSQL mmsexitBlackListSQL) {
		this.mmsexitBlackListSQL = mmsexitBlackListSQL;
	}
	public void setMmsaddBlackListSQL(SimpleSQL mmsaddBlackListSQL) {
		this.mmsaddBlackListSQL = mmsaddBlackListSQL;
	}
	public void setAddBlackListSQL(SimpleSQL addBlackListSQL) {
		this.addBlackListSQL = addBlackListSQL;
	}
	public void setForceExitWhiteListSQL(SimpleSQL forceExitWhiteListSQL) {
		this.forceExitWhiteListSQL = forceExitWhiteListSQL;
	}
	public void setExitWhiteListSQL(SimpleSQL exitWhiteListSQL) {
		this.exitWhiteListSQL = exitWhiteListSQL;
	}
	public void setForceAddwhitelistSQL(SimpleSQL forceAddwhitelistSQL) {
		this.forceAddwhitelistSQL = forceAddwhitelistSQL;
	}
	public void setAddwhitelistSQL(SimpleSQL addwhitelistSQL) {
		this.addwhitelistSQL = addwhitelistSQL;
	}
	public void setDeleteTmpByLogID(String deleteTmpByLogID) {
		this.deleteTmpByLogID = deleteTmpByLogID;
	}
	public void setUpdateBWLogList1(String updateBWLogList1) {
		this.updateBWLogList1 = updateBWLogList1;
	}
	public void setGetTotalCountOfDetail(SimpleSQL getTotalCountOfDetail) {
		this.getTotalCountOfDetail = getTotalCountOfDetail;
	}
	public void setGetTotalCountOfWhiteLog(SimpleSQL getTotalCountOfWhiteLog) {
		this.getTotalCountOfWhiteLog = getTotalCountOfWhiteLog;
	}
	public void setGetPendingCompletionNum(SimpleSQL getPendingCompletionNum) {
		this.getPendingCompletionNum = getPendingCompletionNum;
	}

	@Override
	public void updateLogBWList1(String logID, String state) throws Exception {
		// The log ID and state are formatted into the template in that order, so its placeholders
		// must match. The statement's outcome is not returned to the caller.
		String sql = formatString(updateBWLogList1,new Object[]{logID,state});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void deleteTmpByLogID(String logID) throws Exception {
		// Runs the configured delete template with the log ID formatted in.
		// deleteBlackListTmpByLogID does the same with its own template.
		String sql = formatString(deleteTmpByLogID,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);

	}

	@Override
	public void deleteBlackListTmpByLogID(String logID) throws Exception {
		String sql = formatString(deleteBlackListTmpByLogID,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void addWhiteList(String logID) throws Exception {
		// The single-argument list methods from here down to exitBlackList all take the same path:
		// format the log ID into the chosen SimpleSQL's text and run it. The forced and unforced
		// variants differ only in which template is configured.
		String sql = formatString(addwhitelistSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void forceAddWhiteList(String logID) throws Exception {
		String sql = formatString(forceAddwhitelistSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void exitWhiteList(String logID) throws Exception {
		String sql = formatString(exitWhiteListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void forceExitWhiteList(String logID) throws Exception {
		String sql = formatString(forceExitWhiteListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void addBlackList(String logID) throws Exception {
		String sql = formatString(addBlackListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}
	
	@Override
	public void addSvcBlackList(String logID, String numgwId) throws Exception {
		// The gateway id is the second format argument, after the log ID. exitSvcBlackList uses
		// the same order.
		String sql = formatString(addSvcBlackListSQL.theSQL,new Object[]{logID, numgwId});
		executeUpdate(sql, SQLType.SQL);
	}
	
	@Override
	public void exitSvcBlackList(String logId, String numgwId) throws Exception {
		String sql = formatString(exitSvcBlackListSQL.theSQL,
				new Object[]{logId, numgwId});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void mmsAddBlackList(String logID) throws Exception {
		String sql = formatString(mmsaddBlackListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void mmsExitBlackList(String logID) throws Exception {
		String sql = formatString(mmsexitBlackListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}

	@Override
	public void exitBlackList(String logID) throws Exception {
		String sql = formatString(exitBlackListSQL.theSQL,new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}
	
	@Override
	public List<?> queryServiceCodeAndBusinessCodeByLogId(String logID) throws Exception {
		// Unlike the update methods, this one passes the log ID to queryListByArgs as an argument
		// instead of formatting it into the text.
		return queryListByArgs(getSerCodeAndBinCodeByProductIdSql, new Object []{logID});
	}

	@Override
	public int getDetailTotalCount(String logID) throws Exception {
		// The count comes from the TOTAL column of the first row. For example, a first row
		// {TOTAL=37} gives 37, while a null or empty result gives 0. The value is parsed from its
		// string form, so it works as long as the returned value prints as an integer.
		List<?> result = queryListByArgs(getTotalCountOfDetail,new Object[]{logID});
		if(!CollectionUtils.isEmpty(result)){
			return Integer.parseInt(((Map)result.get(0)).get("TOTAL").toString());
		}
		return 0;
	}

	@Override
	public int getWhiteLogTotalCount(String logID) throws Exception {
		// Reads the first-row TOTAL the same way as getDetailTotalCount, using the whitelist-log
		// count statement.
		List<?> result = queryListByArgs(getTotalCountOfWhiteLog,new Object[]{logID});
		if(!CollectionUtils.isEmpty(result)){
			return Integer.parseInt(((Map)result.get(0)).get("TOTAL").toString());
		}
		return 0;
	}

	@Override
	public int getPendingCompletionNum(String logID) throws Exception {
		List<?> result = queryListByArgs(getPendingCompletionNum,new Object[]{logID});
		// Returns 0 for no rows. Otherwise it reads the column labelled COUNT(0), so the
		// configured query must keep that exact expression as its result label; for example, a row
		// {COUNT(0)=5} yields 5.
		if(CollectionUtils.isEmpty(result)) return 0;
		return Integer.parseInt(((Map)result.get(0)).get("COUNT(0)").toString());
	}
	@Override
	public void modifyStatus(String logID) throws Exception {
		String sql = formatString(modifyStatusSQL, new Object[]{logID});
		executeUpdate(sql, SQLType.SQL);
	}
	@Override
	public List findSuccessfulDatas(String logID) throws Exception {
		// Runs the formatted template as a plain query and returns its rows as the inherited query
		// helper gives them.
		String sql = formatString(getSuccessfulData,new Object[]{logID});
		return query(sql, SQLType.SQL);
	}
	public String getErrorWhiteListRecordsSQL() {
		return errorWhiteListRecordsSQL;
	}
	public void setErrorWhiteListRecordsSQL(String errorWhiteListRecordsSQL) {
		this.errorWhiteListRecordsSQL = errorWhiteListRecordsSQL;
	}
	
	public SimpleSQL getGetErrorMobileAndProIdSQL() {
		return getErrorMobileAndProIdSQL;
	}
	public void setGetErrorMobileAndProIdSQL(SimpleSQL getErrorMobileAndProIdSQL) {
		this.getErrorMobileAndProIdSQL = getErrorMobileAndProIdSQL;
	}
	@Override
	public List<?> queryErrorWhiteListRecords() throws Exception {
		// Takes no log ID: the configured String is run as it stands, without formatting.
		return query(errorWhiteListRecordsSQL, SQLType.SQL);
	}
	@Override
	public List<?> queryErrorMobileAndProIdSQL() throws Exception {
		// Runs the text wrapped in the SimpleSQL directly, with no arguments bound.
		return query(getErrorMobileAndProIdSQL.theSQL, SQLType.SQL);
	}
	
	
	
}

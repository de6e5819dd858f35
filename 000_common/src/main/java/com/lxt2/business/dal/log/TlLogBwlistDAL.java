/*
 * Both queries use statements set through the setters: one lists the finished load logs, the other
 * counts the loader's temp rows of one log.
 */
package com.lxt2.business.dal.log;

import java.util.List;
import java.util.Map;

import com.lxt2.business.idal.log.ITlLogBwlistDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

/** The black/white-list operation log and the temp table the loader fills. */
public class TlLogBwlistDAL extends BaseDAL implements ITlLogBwlistDAL {
	private static final long serialVersionUID = 1L;

	private SimpleSQL queryLoadFinishedLogSQL;
	private SimpleSQL queryNumsFromTEMPByLogIdSQL;

	public void setQueryLoadFinishedLogSQL(SimpleSQL queryLoadFinishedLogSQL) {
		this.queryLoadFinishedLogSQL = queryLoadFinishedLogSQL;
	}

	public void setQueryNumsFromTEMPByLogIdSQL(SimpleSQL queryNumsFromTEMPByLogIdSQL) {
		this.queryNumsFromTEMPByLogIdSQL = queryNumsFromTEMPByLogIdSQL;
	}

	public List queryLoadFinishedLog() throws Exception {
		return queryListByArgs(queryLoadFinishedLogSQL);
	}

	public int queryNumsFromTEMPByLogId(String logId) throws Exception {
		List rows = queryListByArgs(queryNumsFromTEMPByLogIdSQL, logId);
		if (rows.isEmpty()) {
			return 0;
		}
		// The count is the first value of the first row, whatever its column name; no row or a
		// null value gives 0, and Number takes any numeric type.
		Object count = ((Map) rows.get(0)).values().iterator().next();
		return count == null ? 0 : ((Number) count).intValue();
	}
}

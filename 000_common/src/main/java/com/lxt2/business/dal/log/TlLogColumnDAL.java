/*
 * Reads a user-group operation state and the load logs, and updates the temp state of one log's
 * rows, each with a statement injected through its setter.
 */
package com.lxt2.business.dal.log;

import java.util.List;

import com.lxt2.business.idal.log.ITlLogColumnDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.RowMap;
import com.lxt2.common.common.model.SimpleSQL;

public class TlLogColumnDAL extends BaseDAL implements ITlLogColumnDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryUserGroupOperateStateSQL;
	private SimpleSQL queryLoadLogSQL;
	private SimpleSQL updateTempRowStateSQL;
	private SimpleSQL updateUserGroupTempStateSQL;

	public void setQueryUserGroupOperateStateSQL(SimpleSQL s) { queryUserGroupOperateStateSQL = s; }
	public void setQueryLoadLogSQL(SimpleSQL s) { queryLoadLogSQL = s; }
	public void setUpdateTempRowStateSQL(SimpleSQL s) { updateTempRowStateSQL = s; }
	public void setUpdateUserGroupTempStateSQL(SimpleSQL s) { updateUserGroupTempStateSQL = s; }

	public String queryUserGroupOperateState(Object[] args) throws Exception {
		List rows = queryListByArgs(queryUserGroupOperateStateSQL, args);
		if (rows.isEmpty()) {
			return "";
		}
		// The state is the first value of the first row as text; no row or a null value gives "".
		Object id = ((RowMap) rows.get(0)).values().iterator().next();
		return id == null ? "" : id.toString();
	}

	public List queryLoadLog() throws Exception {
		return queryListByArgs(queryLoadLogSQL);
	}

	public int updateUserGroupTempState(String logId) throws Exception {
		// Temp rows are updated before the user-group temp state, and only the second count is
		// returned.
		executeUpdateByArgs(updateTempRowStateSQL, logId);
		return executeUpdateByArgs(updateUserGroupTempStateSQL, logId);
	}
}

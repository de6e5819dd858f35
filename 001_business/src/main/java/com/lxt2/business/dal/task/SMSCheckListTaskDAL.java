/*
 * Runs the two check-table inserts used when a list is loaded. Each statement is set through its
 * setter and run with its arguments bound in order.
 */
package com.lxt2.business.dal.task;

import com.lxt2.business.idal.task.ISMSCheckListTaskDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class SMSCheckListTaskDAL extends BaseDAL implements ISMSCheckListTaskDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL insertTmpSQL;
	private SimpleSQL insertGroupMembersSQL;

	public void setInsertTmpSQL(SimpleSQL insertTmpSQL) {
		this.insertTmpSQL = insertTmpSQL;
	}

	public void setInsertGroupMembersSQL(SimpleSQL insertGroupMembersSQL) {
		this.insertGroupMembersSQL = insertGroupMembersSQL;
	}

	@Override
	public int insertTmp(Integer contentId, String mobile, String text) throws Exception {
		// Binds, in order, the content id, the number and the text. The text is null for a line
		// without its own text.
		return executeUpdateByArgs(insertTmpSQL, contentId, mobile, text);
	}

	@Override
	public int insertGroupMembers(Integer contentId) throws Exception {
		// Only the content id is bound; the statement itself selects the group members.
		return executeUpdateByArgs(insertGroupMembersSQL, contentId);
	}
}

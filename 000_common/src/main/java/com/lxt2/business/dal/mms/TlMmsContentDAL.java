/*
 * Keeps the send list of an MMS content: it clears the list and its send groups, adds mobiles one
 * at a time, and deletes the content, each with a statement injected through its setter.
 */
package com.lxt2.business.dal.mms;

import com.lxt2.business.idal.mms.ITlMmsContentDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

/** MMS contents and their send tables; the statements are set in the part's bean file. */
public class TlMmsContentDAL extends BaseDAL implements ITlMmsContentDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL deleteSendListSQL;
	private SimpleSQL deleteSendgroupSQL;
	private SimpleSQL insertSendListSQL;
	private SimpleSQL deleteContentSQL;

	public void setDeleteSendListSQL(SimpleSQL deleteSendListSQL) {
		this.deleteSendListSQL = deleteSendListSQL;
	}

	public void setDeleteSendgroupSQL(SimpleSQL deleteSendgroupSQL) {
		this.deleteSendgroupSQL = deleteSendgroupSQL;
	}

	public void setInsertSendListSQL(SimpleSQL insertSendListSQL) {
		this.insertSendListSQL = insertSendListSQL;
	}

	public void setDeleteContentSQL(SimpleSQL deleteContentSQL) {
		this.deleteContentSQL = deleteContentSQL;
	}

	@Override
	public void deleteSendListByContentId(Integer contentId) throws Exception {
		// Send-list rows go first, then send-group rows; neither count is returned.
		executeUpdateByArgs(deleteSendListSQL, contentId);
		executeUpdateByArgs(deleteSendgroupSQL, contentId);
	}

	@Override
	public void insertSendList(Integer contentId, String mobile) throws Exception {
		// One call adds one mobile, so a list of numbers takes one call per number.
		executeUpdateByArgs(insertSendListSQL, contentId, mobile);
	}

	@Override
	public int deleteContent(Integer contentId) throws Exception {
		// Returns the update count of the content delete.
		return executeUpdateByArgs(deleteContentSQL, contentId);
	}
}

package com.lxt2.business.idal.log;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

/** The column log of member loads, for the customer tasks. */
public interface ITlLogColumnDAL extends IBaseDAL {
	/** The id of the waiting log row of the member file args {path, groupId}, or "" when there is none. */
	String queryUserGroupOperateState(Object[] args) throws Exception;

	/** The loaded log rows waiting to be applied: NUMLOGID, VC2BACKUPPATH. */
	List queryLoadLog() throws Exception;

	/** Marks each loaded row of the log with its outcome, then the log row done with its success count. */
	int updateUserGroupTempState(String logId) throws Exception;
}

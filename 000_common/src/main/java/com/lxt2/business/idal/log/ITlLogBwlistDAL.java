package com.lxt2.business.idal.log;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

/** The black/white-list operation log and its temp table. */
public interface ITlLogBwlistDAL extends IBaseDAL {
	/** The batches loaded but not yet processed: rows with NUMLOGID and VC2BACKUPPATH. */
	List queryLoadFinishedLog() throws Exception;

	/** The count of temp-table rows of the batch. */
	int queryNumsFromTEMPByLogId(String logId) throws Exception;
}

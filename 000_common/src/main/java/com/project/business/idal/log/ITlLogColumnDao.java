package com.project.business.idal.log;

import com.lxt2.common.base.IBaseDAL;

/** The per-load partitions of the customer temp tables. */
public interface ITlLogColumnDao extends IBaseDAL {
	void addPartitionForTempTable(String logId) throws Exception;

	void addPartitionForTemp1Table(String logId) throws Exception;
}

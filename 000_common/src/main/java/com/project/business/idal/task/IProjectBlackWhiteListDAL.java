package com.project.business.idal.task;

import com.lxt2.common.base.IBaseDAL;

/** The per-batch part of the black/white-list temp table. */
public interface IProjectBlackWhiteListDAL extends IBaseDAL {
	void deletePartition1ByLogId(String logId) throws Exception;

	void createPartition1ByLogId(String logId) throws Exception;
}

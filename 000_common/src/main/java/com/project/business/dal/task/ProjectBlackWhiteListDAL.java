package com.project.business.dal.task;

import com.lxt2.common.common.model.SimpleSQL;
import com.project.business.idal.task.IProjectBlackWhiteListDAL;
import com.project.common.base.ProjectBaseDAL;

/**
 * Temp table 1, the per-batch working part of the black/white-list temp table: dropped and made
 * again from the loaded rows of the batch (the log id is bound to the statements' ? marks).
 */
public class ProjectBlackWhiteListDAL extends ProjectBaseDAL implements IProjectBlackWhiteListDAL {
	private static final long serialVersionUID = 1L;

	private SimpleSQL deletePartition1SQL;
	private SimpleSQL createPartition1SQL;

	public void setDeletePartition1SQL(SimpleSQL deletePartition1SQL) {
		this.deletePartition1SQL = deletePartition1SQL;
	}

	public void setCreatePartition1SQL(SimpleSQL createPartition1SQL) {
		this.createPartition1SQL = createPartition1SQL;
	}

	public void deletePartition1ByLogId(String logId) throws Exception {
		executeUpdateByArgs(deletePartition1SQL, logId);
	}

	public void createPartition1ByLogId(String logId) throws Exception {
		executeUpdateByArgs(createPartition1SQL, logId);
	}
}

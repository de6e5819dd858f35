/*
 * Runs the two partition statements of a load, each with the log id bound to it. The statements
 * are set through the setters and must be in place before either method is called.
 */
package com.project.business.dal.log;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.project.business.idal.log.ITlLogColumnDao;

/** H2 holds no partitions: each statement records the load's partition of its table (see the schema). */
public class TlLogColumnDao extends BaseDAL implements ITlLogColumnDao {
	private static final long serialVersionUID = 1L;
	private SimpleSQL addPartitionForTempTableSQL;
	private SimpleSQL addPartitionForTemp1TableSQL;

	public void setAddPartitionForTempTableSQL(SimpleSQL s) { addPartitionForTempTableSQL = s; }
	public void setAddPartitionForTemp1TableSQL(SimpleSQL s) { addPartitionForTemp1TableSQL = s; }

	public void addPartitionForTempTable(String logId) throws Exception {
		executeUpdateByArgs(addPartitionForTempTableSQL, logId);
	}

	/**
	 * Same as addPartitionForTempTable, but runs the statement for temp table 1.
	 */
	public void addPartitionForTemp1Table(String logId) throws Exception {
		executeUpdateByArgs(addPartitionForTemp1TableSQL, logId);
	}
}

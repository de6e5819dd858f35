/*
 * Adds one operation log row per call with the injected insertSQL, passing the six values in
 * parameter order, and returns the update count.
 */
package com.lxt2.business.dal.log;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class GjLogOperationDAL extends BaseDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL insertSQL;

	public void setInsertSQL(SimpleSQL insertSQL) {
		this.insertSQL = insertSQL;
	}

	public int insert(String opType, String operation, String detail, String ip, String userName, Integer userId)
			throws Exception {
		return executeUpdateByArgs(insertSQL, opType, operation, detail, ip, userName, userId);
	}
}

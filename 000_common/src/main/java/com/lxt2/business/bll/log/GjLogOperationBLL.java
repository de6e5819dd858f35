/*
 * Saves operation-log rows through the GjLogOperationDAO bean, which initalize must look up before
 * save is called.
 */
package com.lxt2.business.bll.log;

import com.lxt2.business.dal.log.GjLogOperationDAL;
import com.lxt2.common.base.BaseBLL;

/** The operation log: one row for each logged operation. */
public class GjLogOperationBLL extends BaseBLL {
	private GjLogOperationDAL logDAL;

	@Override
	public void initalize() throws Exception {
		logDAL = (GjLogOperationDAL) ctx.getBean("GjLogOperationDAO");
		mainDAL = logDAL;
	}

	public int save(String opType, String operation, String detail, String ip, String userName, Integer userId)
			throws Exception {
		// Returns the DAO's result; exceptions reach the caller, and BaseHttpServletByLogin.logger
		// catches them.
		return logDAL.insert(opType, operation, detail, ip, userName, userId);
	}
}

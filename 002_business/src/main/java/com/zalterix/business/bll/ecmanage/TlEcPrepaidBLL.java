/*
 * Handles EC prepayment queries. initalize binds the TlEcPrepaidDAO bean both as the local DAL and
 * as BaseBLL's mainDAL, and each query passes its paging bounds and arguments straight to that
 * DAL.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.ecmanage.ITlEcPrepaidBLL;
import com.zalterix.business.idal.ecmanage.ITlEcPrepaidDAL;

import java.util.List;

/**
 * EC预支付 
 */

public class TlEcPrepaidBLL extends BaseBLL implements ITlEcPrepaidBLL {

	ITlEcPrepaidDAL iTlEcPrepaidDAL; 
	
	public void initalize() {
		iTlEcPrepaidDAL = (ITlEcPrepaidDAL)this.ctx.getBean("TlEcPrepaidDAO"); 
		this.mainDAL = iTlEcPrepaidDAL;
	
	}

	@Override
	public Page queryByKey(Long start, Long limit, Object... args)  throws Exception { 
		return iTlEcPrepaidDAL.queryByKey(start, limit, args);
	}
	
	@Override
	public int queryByECId(String numECId) throws Exception {		
		List list = iTlEcPrepaidDAL.queryByECId(numECId);
		// Returns the number of rows found for the EC id, so 0 means there are none; the rows
		// themselves are discarded.
		return list.size();
	}

	@Override
	public Page queryEcPrepaidLogByArgs(long start, long limit, Object... args) throws Exception {
		return iTlEcPrepaidDAL.queryEcPrepaidLogByArgs(start, limit, args);
	} 
	
	@Override
	public Page queryByRoleKey(Long start, Long limit, Object... args) throws Exception {
		return iTlEcPrepaidDAL.queryByRoleKey(start, limit, args);
	}
	@Override
	public Page queryByEcKey(Long start, Long limit, Object... args) throws Exception {
		return iTlEcPrepaidDAL.queryByEcKey(start, limit, args);
	}
 
}

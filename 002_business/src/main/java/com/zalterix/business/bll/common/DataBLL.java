/*
 * Thin business-layer wrapper whose five query methods each pass their varargs array unchanged to
 * the matching method of the DataDAO bean and return its list.
 */
package com.zalterix.business.bll.common;

import com.lxt2.common.base.BaseBLL;
import com.zalterix.business.ibll.common.IDataBLL;
import com.zalterix.business.idal.common.IDataDAL;

import java.util.List;

public class DataBLL extends BaseBLL implements IDataBLL{
	
	IDataDAL iDataDAL;
	
	public void initalize() {
		// Must run before any query. It also sets mainDAL, so the inherited BaseBLL operations use
		// this same DAL.
		iDataDAL = (IDataDAL)ctx.getBean("DataDAO");
		mainDAL = iDataDAL;
	}

	@Override
	public List<?> queryByIndustry(Object... obj) throws Exception {
		return iDataDAL.queryByIndustry(obj);
	}

	@Override
	public List<?> queryByBranchcompany(Object... obj) throws Exception {
		return iDataDAL.queryByBranchcompany(obj);
	}

	@Override
	public List<?> queryBySign(Object... obj) throws Exception {
		return iDataDAL.queryBySign(obj);
	}

	@Override
	public List<?> queryByGatewayArea(Object... obj) throws Exception {
		return iDataDAL.queryByGatewayArea(obj);
	}

	@Override
	public List<?> queryByEC(Object... obj) throws Exception {
		return iDataDAL.queryByEC(obj);
	}

	

}

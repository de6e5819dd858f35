/*
 * Forwards user-group name lookups, paged time queries and name-keyed updates to the
 * TlSmscontentUsergroupDAO bean, which initalize fetches and installs as mainDAL; initalize must
 * run before any other call.
 */
package com.zalterix.business.bll.sms;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.sms.ITlSmscontentUsergroupBLL;
import com.zalterix.business.idal.sms.ITlSmscontentUsergroupDAL;

import java.util.List;

public class TlSmscontentUsergroupBLL extends BaseBLL implements
		ITlSmscontentUsergroupBLL {
	ITlSmscontentUsergroupDAL iTlSmscontentUsergroupDAL;

	public void initalize() {
		iTlSmscontentUsergroupDAL = (ITlSmscontentUsergroupDAL) ctx.getBean("TlSmscontentUsergroupDAO");
		this.mainDAL = iTlSmscontentUsergroupDAL;
	}
	@Override
	public List queryByName(Object... args) throws Exception {
		return this.iTlSmscontentUsergroupDAL.queryByName(args);
	}
	@Override
	public Page queryByTime(Long start, Long limit, Object... args)
			throws Exception {
		return this.iTlSmscontentUsergroupDAL.queryByTime(start, limit, args);
	}
	/**
	 * Returns the DAL's int result unchanged.
	 */
	@Override
	public int executeUpdateByName(Object... args) throws Exception {
		return this.iTlSmscontentUsergroupDAL.executeUpdateByName(args);
	}
}

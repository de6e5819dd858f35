/*
 * Provides statistics lists by passing each call straight to the YXTMtStaticDAO bean: counts by
 * product, customer and department, a whole-day department reading, and per-user department and
 * product lookups. initalize fetches the bean with the typed getBean overload, so no cast is
 * needed, and also makes it mainDAL.
 */
package com.zalterix.business.bll.sms;

import com.lxt2.common.base.BaseBLL;
import com.zalterix.business.ibll.sms.IYXTMtStaticBLL;
import com.zalterix.business.idal.sms.IYXTMtStaticDAL;

import java.util.List;

public class YXTMtStaticBLL extends BaseBLL implements IYXTMtStaticBLL {
	/**
	 * Null until initalize assigns it.
	 */
	private IYXTMtStaticDAL iYXTMtStaticDAL;

	public void initalize() {
		this.iYXTMtStaticDAL = ctx.getBean("YXTMtStaticDAO",
				IYXTMtStaticDAL.class);
		this.mainDAL = iYXTMtStaticDAL;
	}

	@Override
	public List countByProduct(Long start, Long limit, Object... args)
			throws Exception {
		return this.iYXTMtStaticDAL.countByProduct(start, limit, args);
	}

	@Override
	public List countByCustomer(Long start, Long limit, Object... args)
			throws Exception {
		return this.iYXTMtStaticDAL.countByCustomer(start, limit, args);
	}

	@Override
	public List countByDepartment(Long start, Long limit, Object... args)
			throws Exception {
		return this.iYXTMtStaticDAL.countByDepartment(start, limit, args);
	}

	@Override
	public List loadByDepartmentAllDayReader(Long start, Long limit,
			Object... args) throws Exception {
		return this.iYXTMtStaticDAL.loadByDepartmentAllDayReader(start, limit,
				args);
	}

	/**
	 * The user ID string goes to the DAL as given, and its true or false result is returned
	 * unchanged.
	 */
	@Override
	public boolean isSecondDepartbyCurrentUser(String userid) throws Exception {
		return this.iYXTMtStaticDAL.isSecondDepartbyCurrentUser(userid);
	}

	@Override
	public List queryProductbyCurrentUser(String userid) throws Exception {
		return this.iYXTMtStaticDAL.queryProductbyCurrentUser(userid);
	}
}

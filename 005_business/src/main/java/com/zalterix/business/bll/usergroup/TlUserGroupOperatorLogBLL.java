/*
 * Forwards paged queries of user-group, white-list and black-list operation logs to the
 * "userGroupOperatorLogDAO" bean. initalize fetches that bean and also registers it as mainDAL.
 * Each query passes start, limit and its varargs straight through and returns the DAL's Page.
 * initalize must run before any query, because the field starts out null.
 */
package com.zalterix.business.bll.usergroup;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.usergroup.ITlUserGroupOperatorLogBLL;
import com.zalterix.business.idal.usergroup.ITlUserGroupOperatorLogDAL;

public class TlUserGroupOperatorLogBLL extends BaseBLL implements ITlUserGroupOperatorLogBLL {
	ITlUserGroupOperatorLogDAL userGroupOperatorLogDAL;

	public void initalize() throws Exception {
		userGroupOperatorLogDAL = ctx.getBean("userGroupOperatorLogDAO", ITlUserGroupOperatorLogDAL.class);
		this.mainDAL = userGroupOperatorLogDAL;
	}

	@Override
	public Page queryUserGroupLogByArgs(Long start, Long limit, Object... args) throws Exception {
		return userGroupOperatorLogDAL.queryUserGroupLogByArgs(start,limit,args);
	}

	@Override
	public Page queryWhiteLogByArgs(Long start, Long limit, Object... args) throws Exception {
		return userGroupOperatorLogDAL.queryWhiteLogByArgs(start,limit,args);
	}

	@Override
	public Page queryBlackLogByArgs(Long start, Long limit, Object... args) throws Exception {
		return userGroupOperatorLogDAL.queryBlackLogByArgs(start,limit,args);
	}

}

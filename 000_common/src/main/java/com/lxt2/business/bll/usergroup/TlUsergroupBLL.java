/*
 * Hands each user-group query straight to the user-group DAL bean, with its arguments unchanged;
 * initalize must run first so dal is set.
 */
package com.lxt2.business.bll.usergroup;

import java.util.List;

import com.lxt2.business.ibll.usergroup.ITlUsergroupBLL;
import com.lxt2.business.idal.usergroup.ITlUsergroupDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;

public class TlUsergroupBLL extends BaseBLL implements ITlUsergroupBLL {
	private ITlUsergroupDAL dal;

	@Override
	public void initalize() throws Exception {
		dal = (ITlUsergroupDAL) ctx.getBean("TlUsergroupDAO");
		mainDAL = dal;
	}

	/**
	 * The role id text goes on as given, so its form is up to the caller.
	 */
	public List queryByRole(String roleIds) throws Exception {
		return dal.queryByRole(roleIds);
	}

	public List queryUserGroupByDepartId(String roleIds, int departId) throws Exception {
		return dal.queryUserGroupByDepartId(roleIds, departId);
	}

	public List queryUserGroupByUserId(String roleIds, Integer userId) throws Exception {
		return dal.queryUserGroupByUserId(roleIds, userId);
	}

	public List queryByName(Object[] args) throws Exception {
		return dal.queryByName(args);
	}

	/**
	 * The paging values and the filter array reach the DAL page query as they are.
	 */
	public Page getUserGroupByArgs(Long start, Long limit, Object[] args) throws Exception {
		return dal.getUserGroupByArgs(start, limit, args);
	}
}

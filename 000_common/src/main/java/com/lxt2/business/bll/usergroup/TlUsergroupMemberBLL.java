/*
 * Hands member, number and operation-detail queries straight to the DAL bean named TlUsergroupDAO,
 * the same name TlUsergroupBLL looks up, with arguments unchanged. initalize must run first.
 */
package com.lxt2.business.bll.usergroup;

import java.util.List;

import com.lxt2.business.ibll.usergroup.ITlUsergroupMemberBLL;
import com.lxt2.business.idal.usergroup.ITlUsergroupDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;

public class TlUsergroupMemberBLL extends BaseBLL implements ITlUsergroupMemberBLL {
	private ITlUsergroupDAL dal;

	@Override
	public void initalize() throws Exception {
		dal = (ITlUsergroupDAL) ctx.getBean("TlUsergroupDAO");
		mainDAL = dal;
	}

	/**
	 * The columns text goes on unchecked, so its form is up to the caller.
	 */
	public List queryUserGroupMembers(String columns, Integer userGroupId) throws Exception {
		return dal.queryUserGroupMembers(columns, userGroupId);
	}

	public List queryUserGroupNums(Integer userGroupId, Integer departId, Integer userId) throws Exception {
		return dal.queryUserGroupNums(userGroupId, departId, userId);
	}

	public Page queryOperateDetail(Long start, Long limit, Object[] args) throws Exception {
		return dal.queryOperateDetail(start, limit, args);
	}
}

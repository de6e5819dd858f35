package com.lxt2.business.idal.usergroup;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface ITlUsergroupDAL extends IBaseDAL {
	/** Takes the groups of args[0] (comma-separated ids) out of use; the count of groups changed. */
	int updateUserGroupByIds(Object[] args) throws Exception;

	/** The list entries of that list type (2: black list) for the mobile args[0]. */
	Page queryUserGroupBlackWhiteByMobile(Long start, Long limit, int type, Object... args) throws Exception;

	List queryByRole(String roleIds) throws Exception;

	List queryUserGroupByDepartId(String roleIds, int departId) throws Exception;

	List queryUserGroupByUserId(String roleIds, Integer userId) throws Exception;

	List queryByName(Object[] args) throws Exception;

	Page getUserGroupByArgs(Long start, Long limit, Object[] args) throws Exception;

	List queryUserGroupMembers(String columns, Integer userGroupId) throws Exception;

	List queryUserGroupNums(Integer userGroupId, Integer departId, Integer userId) throws Exception;

	Page queryOperateDetail(Long start, Long limit, Object[] args) throws Exception;
}

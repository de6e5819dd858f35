package com.lxt2.business.ibll.usergroup;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/** The members of user groups and the log of member operations. */
public interface ITlUsergroupMemberBLL extends IBaseBLL {
	/** The members of the group; columns names the member columns wanted (e.g. "vc2mobile, vc2name"). */
	List queryUserGroupMembers(String columns, Integer userGroupId) throws Exception;

	/** The group's member count (NUMUSERGROUPID, NUMS); departId and userId narrow it to groups of that department/creator. */
	List queryUserGroupNums(Integer userGroupId, Integer departId, Integer userId) throws Exception;

	/** Member operations: args {type, date from, date to, departId, groupId, user ids (comma list)}. */
	Page queryOperateDetail(Long start, Long limit, Object[] args) throws Exception;
}

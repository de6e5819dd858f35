package com.lxt2.business.ibll.usergroup;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/** User groups (TlUsergroup). Role ids come as a comma-separated list; rows hold NUMUSERGROUPID, VC2USERGROUPNAME. */
public interface ITlUsergroupBLL extends IBaseBLL {
	/** The groups granted to the role(s). */
	List queryByRole(String roleIds) throws Exception;

	/** The groups of the department and of the roles' data permissions. */
	List queryUserGroupByDepartId(String roleIds, int departId) throws Exception;

	/** The groups the user made or that the user's roles were granted. */
	List queryUserGroupByUserId(String roleIds, Integer userId) throws Exception;

	/** The groups in use of that name in that department: args {name, departId, userId}; entities. */
	List queryByName(Object[] args) throws Exception;

	/** args {departIds, groupName, userName, userId, role condition (SQL text)}. */
	Page getUserGroupByArgs(Long start, Long limit, Object[] args) throws Exception;
}

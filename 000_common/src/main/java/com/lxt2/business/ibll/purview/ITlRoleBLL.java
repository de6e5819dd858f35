/*
 * Declares role checks and maintenance. checkName comes with or without a role to leave out, and
 * the delete and lookup methods take role or user ids as strings or ints.
 */
package com.lxt2.business.ibll.purview;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;

public interface ITlRoleBLL extends IBaseBLL {
	boolean checkName(String roleName) throws Exception;

	boolean checkName(String roleName, Integer excludeRoleId) throws Exception;

	int deleteUserRoleRelation(String userIds) throws Exception;

	int deleteRoleIds(String roleIds) throws Exception;

	String getLocalUserRoleIds(boolean normalManager, Integer userId, Integer departId) throws Exception;

	List getRoleInfoListByDepartmentid(int departId, int roleId, int type) throws Exception;
}

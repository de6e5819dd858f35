package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlRoleDAL extends IBaseDAL {
	/** Rows (CNT) counting the roles of that name other than excludeRoleId. */
	List countName(String roleName, Integer excludeRoleId) throws Exception;

	int deleteUserRoles(String userIds) throws Exception;

	/** Deletes the roles and every row that hangs on them; the count of roles deleted. */
	int deleteRoles(String roleIds) throws Exception;

	List queryUserRoleIds(Integer userId) throws Exception;

	List queryDepartmentRoleIds(Integer departId) throws Exception;

	List queryRolesOfDepartment(int departId, int excludeRoleId, int roleType) throws Exception;
}

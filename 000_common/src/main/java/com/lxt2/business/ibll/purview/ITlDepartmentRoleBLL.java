package com.lxt2.business.ibll.purview;

import com.lxt2.common.base.IBaseBLL;

public interface ITlDepartmentRoleBLL extends IBaseBLL {
	void updateDepartmentRightByRoleId(Integer roleId, String departId, Integer userId) throws Exception;

	/** The ids of the roles under the role, each followed by a comma. */
	StringBuilder getRoleByRole(Integer roleId, StringBuilder sb) throws Exception;

	void deleteDpermissionByRoleId(Integer roleId, String dataIds, int typeId) throws Exception;
}

package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlDepartmentRoleDAL extends IBaseDAL {
	int deleteByRole(Integer roleId) throws Exception;

	int insert(Integer departId, Integer roleId, Integer userId) throws Exception;

	/** The roles (NUMROLEID) of the departments right under the departments of the role. */
	List queryChildRoles(Integer roleId) throws Exception;

	int deleteDpermissions(String roleIds, String dataIds, int typeId) throws Exception;
}

/*
 * Runs the department-role statements through the BaseDAL helpers. Each statement is set by its
 * setter before use. Updates return the affected row count, and queries return the rows as BaseDAL
 * gives them. Arguments are bound in the order the SQL expects, which is not always the order of
 * the method's parameters.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlDepartmentRoleDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlDepartmentRoleDAL extends BaseDAL implements ITlDepartmentRoleDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL deleteByRoleSQL;
	private SimpleSQL insertSQL;
	private SimpleSQL queryChildRolesSQL;
	private SimpleSQL deleteDpermissionsSQL;

	public void setDeleteByRoleSQL(SimpleSQL deleteByRoleSQL) {
		this.deleteByRoleSQL = deleteByRoleSQL;
	}

	public void setInsertSQL(SimpleSQL insertSQL) {
		this.insertSQL = insertSQL;
	}

	public void setQueryChildRolesSQL(SimpleSQL queryChildRolesSQL) {
		this.queryChildRolesSQL = queryChildRolesSQL;
	}

	public void setDeleteDpermissionsSQL(SimpleSQL deleteDpermissionsSQL) {
		this.deleteDpermissionsSQL = deleteDpermissionsSQL;
	}

	@Override
	public int deleteByRole(Integer roleId) throws Exception {
		return executeUpdateByArgs(deleteByRoleSQL, roleId);
	}

	@Override
	public int insert(Integer departId, Integer roleId, Integer userId) throws Exception {
		// Binds departId, roleId, userId in that order, so the insert's placeholders must follow
		// the same order.
		return executeUpdateByArgs(insertSQL, departId, roleId, userId);
	}

	@Override
	public List queryChildRoles(Integer roleId) throws Exception {
		// roleId is passed twice, so the child-roles statement holds two placeholders and both
		// take the same role.
		return queryListByArgs(queryChildRolesSQL, roleId, roleId);
	}

	@Override
	public int deleteDpermissions(String roleIds, String dataIds, int typeId) throws Exception {
		// Binds typeId first, then dataIds, then roleIds, which reverses the parameter order. Each
		// id-list string goes as one argument.
		return executeUpdateByArgs(deleteDpermissionsSQL, typeId, dataIds, roleIds);
	}
}

/*
 * Keeps roles and their links. It covers name checks, the role ids of a user or department, the
 * roles of a department, and deletes. deleteRoles runs every statement in deleteRoleRowsSQL on the
 * same id list, and only then removes the roles, so the dependent rows go first. All statements
 * come in by setter, and the list must be set before deleteRoles is called.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlRoleDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlRoleDAL extends BaseDAL implements ITlRoleDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL countNameSQL;
	private SimpleSQL deleteUserRolesSQL;
	private SimpleSQL deleteRolesSQL;
	/** The statements that delete the rows hanging on the roles, run before the roles themselves go. */
	private List<SimpleSQL> deleteRoleRowsSQL;
	private SimpleSQL queryUserRoleIdsSQL;
	private SimpleSQL queryDepartmentRoleIdsSQL;
	private SimpleSQL queryRolesOfDepartmentSQL;

	public void setCountNameSQL(SimpleSQL countNameSQL) {
		this.countNameSQL = countNameSQL;
	}

	public void setDeleteUserRolesSQL(SimpleSQL deleteUserRolesSQL) {
		this.deleteUserRolesSQL = deleteUserRolesSQL;
	}

	public void setDeleteRolesSQL(SimpleSQL deleteRolesSQL) {
		this.deleteRolesSQL = deleteRolesSQL;
	}

	public void setDeleteRoleRowsSQL(List<SimpleSQL> deleteRoleRowsSQL) {
		this.deleteRoleRowsSQL = deleteRoleRowsSQL;
	}

	public void setQueryUserRoleIdsSQL(SimpleSQL queryUserRoleIdsSQL) {
		this.queryUserRoleIdsSQL = queryUserRoleIdsSQL;
	}

	public void setQueryDepartmentRoleIdsSQL(SimpleSQL queryDepartmentRoleIdsSQL) {
		this.queryDepartmentRoleIdsSQL = queryDepartmentRoleIdsSQL;
	}

	public void setQueryRolesOfDepartmentSQL(SimpleSQL queryRolesOfDepartmentSQL) {
		this.queryRolesOfDepartmentSQL = queryRolesOfDepartmentSQL;
	}

	@Override
	public List countName(String roleName, Integer excludeRoleId) throws Exception {
		// Binds roleName, then excludeRoleId, and returns the count statement's rows, not a
		// number; the caller reads the count from them.
		return queryListByArgs(countNameSQL, roleName, excludeRoleId);
	}

	@Override
	public int deleteUserRoles(String userIds) throws Exception {
		return executeUpdateByArgs(deleteUserRolesSQL, userIds);
	}

	@Override
	public int deleteRoles(String roleIds) throws Exception {
		// Each dependent-row statement gets the same roleIds argument. An empty list skips
		// straight to the role delete.
		for (SimpleSQL sql : deleteRoleRowsSQL) {
			executeUpdateByArgs(sql, roleIds);
		}
		// The counts from the dependent deletes are dropped; only the number of role rows removed
		// is returned.
		return executeUpdateByArgs(deleteRolesSQL, roleIds);
	}

	@Override
	public List queryUserRoleIds(Integer userId) throws Exception {
		return queryListByArgs(queryUserRoleIdsSQL, userId);
	}

	@Override
	public List queryDepartmentRoleIds(Integer departId) throws Exception {
		return queryListByArgs(queryDepartmentRoleIdsSQL, departId);
	}

	@Override
	public List queryRolesOfDepartment(int departId, int excludeRoleId, int roleType) throws Exception {
		// All three arguments are primitives, so none can be null here. They are bound as
		// departId, excludeRoleId, roleType.
		return queryListByArgs(queryRolesOfDepartmentSQL, departId, excludeRoleId, roleType);
	}
}

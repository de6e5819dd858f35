/*
 * Deletes and reads the rights linked to roles through BaseDAL. Each statement is set by a setter
 * before first use, and arguments are bound in the order of the method's parameters. Updates
 * return row counts, and the query returns rows.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlPermission2DAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlPermission2DAL extends BaseDAL implements ITlPermission2DAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL deleteByRoleSQL;
	private SimpleSQL queryNotInSQL;
	private SimpleSQL deleteRightsSQL;

	public void setDeleteByRoleSQL(SimpleSQL deleteByRoleSQL) {
		this.deleteByRoleSQL = deleteByRoleSQL;
	}

	public void setQueryNotInSQL(SimpleSQL queryNotInSQL) {
		this.queryNotInSQL = queryNotInSQL;
	}

	public void setDeleteRightsSQL(SimpleSQL deleteRightsSQL) {
		this.deleteRightsSQL = deleteRightsSQL;
	}

	@Override
	public int deleteByRole(Integer roleId) throws Exception {
		return executeUpdateByArgs(deleteByRoleSQL, roleId);
	}

	@Override
	public List queryNotIn(Integer roleId, String rightIds) throws Exception {
		// Binds roleId, then rightIds; the rights list goes as one string argument.
		return queryListByArgs(queryNotInSQL, roleId, rightIds);
	}

	@Override
	public int deleteRights(String roleIds, String rightIds) throws Exception {
		// Binds roleIds, then rightIds, both as single string arguments, and returns how many rows
		// the delete removed.
		return executeUpdateByArgs(deleteRightsSQL, roleIds, rightIds);
	}
}

/*
 * Reads and deletes data-permission rows by role and type through BaseDAL, using statements set by
 * setters. The type is passed ahead of the id lists in delete and queryData, but after the role in
 * queryNotIn.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlDpermissionDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlDpermissionDAL extends BaseDAL implements ITlDpermissionDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL deleteByRolesSQL;
	private SimpleSQL queryNotInSQL;
	private SimpleSQL queryDataSQL;

	public void setDeleteByRolesSQL(SimpleSQL deleteByRolesSQL) {
		this.deleteByRolesSQL = deleteByRolesSQL;
	}

	public void setQueryNotInSQL(SimpleSQL queryNotInSQL) {
		this.queryNotInSQL = queryNotInSQL;
	}

	public void setQueryDataSQL(SimpleSQL queryDataSQL) {
		this.queryDataSQL = queryDataSQL;
	}

	@Override
	public int deleteByRoles(String roleIds, int typeId) throws Exception {
		// Binds typeId, then roleIds as one argument, and returns the delete's row count.
		return executeUpdateByArgs(deleteByRolesSQL, typeId, roleIds);
	}

	@Override
	public List queryNotIn(Integer roleId, String dataIds, int typeId) throws Exception {
		// Binds roleId, typeId, then dataIds. A change to the statement's placeholders must keep
		// this order.
		return queryListByArgs(queryNotInSQL, roleId, typeId, dataIds);
	}

	@Override
	public List queryData(String roleIds, int typeId) throws Exception {
		return queryListByArgs(queryDataSQL, typeId, roleIds);
	}
}

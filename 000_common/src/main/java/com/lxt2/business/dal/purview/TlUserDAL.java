/*
 * Reads and updates users through BaseDAL, using statements set by setters. queryAuthorize chooses
 * between two statements by a flag. queryByArgs pages a filtered search in which most filters are
 * passed twice. updateDeleteFlag marks users by an id-list string instead of deleting rows.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlUserDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SimpleSQL;

public class TlUserDAL extends BaseDAL implements ITlUserDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryByPasswordSQL;
	private SimpleSQL countAccountSQL;
	private SimpleSQL queryByDepartmentSQL;
	private SimpleSQL queryInRoleSQL;
	private SimpleSQL queryNotInRoleSQL;
	private SimpleSQL queryByIdSQL;
	private PageSQL4PartList queryByArgsSQL;
	private SimpleSQL queryForComboxSQL;
	private SimpleSQL updateDeleteFlagSQL;

	public void setQueryByPasswordSQL(SimpleSQL queryByPasswordSQL) {
		this.queryByPasswordSQL = queryByPasswordSQL;
	}

	public void setCountAccountSQL(SimpleSQL countAccountSQL) {
		this.countAccountSQL = countAccountSQL;
	}

	public void setQueryByDepartmentSQL(SimpleSQL queryByDepartmentSQL) {
		this.queryByDepartmentSQL = queryByDepartmentSQL;
	}

	public void setQueryInRoleSQL(SimpleSQL queryInRoleSQL) {
		this.queryInRoleSQL = queryInRoleSQL;
	}

	public void setQueryNotInRoleSQL(SimpleSQL queryNotInRoleSQL) {
		this.queryNotInRoleSQL = queryNotInRoleSQL;
	}

	public void setQueryByIdSQL(SimpleSQL queryByIdSQL) {
		this.queryByIdSQL = queryByIdSQL;
	}

	public void setQueryByArgsSQL(PageSQL4PartList queryByArgsSQL) {
		this.queryByArgsSQL = queryByArgsSQL;
	}

	public void setQueryForComboxSQL(SimpleSQL queryForComboxSQL) {
		this.queryForComboxSQL = queryForComboxSQL;
	}

	public void setUpdateDeleteFlagSQL(SimpleSQL updateDeleteFlagSQL) {
		this.updateDeleteFlagSQL = updateDeleteFlagSQL;
	}

	@Override
	public List queryByPassword(String username, String md5Password, Integer state) throws Exception {
		// Binds username, md5Password, state in that order and returns the matching rows; an empty
		// list means no user matched.
		return queryListByArgs(queryByPasswordSQL, username, md5Password, state);
	}

	@Override
	public List countAccount(String account, Integer excludeUserId) throws Exception {
		// Binds account, then excludeUserId, and returns rows of the count statement rather than
		// an int.
		return queryListByArgs(countAccountSQL, account, excludeUserId);
	}

	@Override
	public List queryByDepartment(int departId, Integer loginUserId) throws Exception {
		// Binds departId, then loginUserId.
		return queryListByArgs(queryByDepartmentSQL, departId, loginUserId);
	}

	/** columns is SQL text put in slot {0}; the department and role are bound. */
	@Override
	public List queryAuthorize(String columns, int departId, Integer roleId, boolean inRole) throws Exception {
		// Both statements take the same three arguments in the same order, so switching inRole
		// changes only which statement runs.
		return queryListByArgs(inRole ? queryInRoleSQL : queryNotInRoleSQL, columns, departId, roleId);
	}

	@Override
	public List queryById(String columns, Integer userId) throws Exception {
		// columns goes ahead of userId, in the same position queryAuthorize uses for it.
		return queryListByArgs(queryByIdSQL, columns, userId);
	}

	@Override
	public Page queryByArgs(String username, String departIds, String uaccount, String extendcode, String ordercode,
			Integer excludeUserId, long start, long limit) throws Exception {
		// start and limit go to the paging helper. The eleven remaining arguments are bound in
		// this order: excludeUserId once, then username, uaccount, extendcode, ordercode and
		// departIds twice each. Adding a filter means adding its pair here and in the SQL.
		return queryPageByArgs(queryByArgsSQL, start, limit, excludeUserId, username, username, uaccount, uaccount,
				extendcode, extendcode, ordercode, ordercode, departIds, departIds);
	}

	@Override
	public List queryForCombox(Integer departId) throws Exception {
		// departId is passed twice, once for each placeholder in the combo statement.
		return queryListByArgs(queryForComboxSQL, departId, departId);
	}

	@Override
	public int updateDeleteFlag(String ids) throws Exception {
		// ids goes as one string argument; the return value is the number of rows updated.
		return executeUpdateByArgs(updateDeleteFlagSQL, ids);
	}
}

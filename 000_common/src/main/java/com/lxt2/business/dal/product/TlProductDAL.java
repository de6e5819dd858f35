/*
 * Fetches products for a role list, for a role list and a user, or for a role list and a
 * department, each with a statement injected through its setter. TlProductBLL calls it with the
 * role list already reduced to numbers, or "-1" when there are none.
 */
package com.lxt2.business.dal.product;

import java.util.List;

import com.lxt2.business.idal.product.ITlProductDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

/** The role id lists are put into the SQL as text ({0}); the other values are bound. */
public class TlProductDAL extends BaseDAL implements ITlProductDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryByRoleSQL;
	private SimpleSQL queryProductByUserIdSQL;
	private SimpleSQL queryProductByDepartIdSQL;

	public void setQueryByRoleSQL(SimpleSQL queryByRoleSQL) {
		this.queryByRoleSQL = queryByRoleSQL;
	}

	public void setQueryProductByUserIdSQL(SimpleSQL queryProductByUserIdSQL) {
		this.queryProductByUserIdSQL = queryProductByUserIdSQL;
	}

	public void setQueryProductByDepartIdSQL(SimpleSQL queryProductByDepartIdSQL) {
		this.queryProductByDepartIdSQL = queryProductByDepartIdSQL;
	}

	@Override
	public List queryByRole(String roleIds) throws Exception {
		return queryListByArgs(queryByRoleSQL, roleIds);
	}

	@Override
	public List queryProductByUserId(String roleIds, Integer userId) throws Exception {
		// The role list comes first and the user id second, the order the statement takes.
		return queryListByArgs(queryProductByUserIdSQL, roleIds, userId);
	}

	@Override
	public List queryProductByDepartId(String roleIds, int departId) throws Exception {
		// Same order here, with the department id second.
		return queryListByArgs(queryProductByDepartIdSQL, roleIds, departId);
	}
}

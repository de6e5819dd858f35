/*
 * Looks up data-permission types by code with one statement set through its setter. queryByCode
 * binds the code as its only argument and returns the raw rows.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlDpermissionTypeDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlDpermissionTypeDAL extends BaseDAL implements ITlDpermissionTypeDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryByCodeSQL;

	public void setQueryByCodeSQL(SimpleSQL queryByCodeSQL) {
		this.queryByCodeSQL = queryByCodeSQL;
	}

	@Override
	public List queryByCode(String code) throws Exception {
		return queryListByArgs(queryByCodeSQL, code);
	}
}

/*
 * Returns the child departments of a comma-separated list of department ids with one injected
 * statement; TlDepartmentBLL calls it once per tree level and reads NUMDEPARTID from its rows.
 */
package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlDepartmentDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlDepartmentDAL extends BaseDAL implements ITlDepartmentDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryChildrenSQL;

	public void setQueryChildrenSQL(SimpleSQL queryChildrenSQL) {
		this.queryChildrenSQL = queryChildrenSQL;
	}

	@Override
	public List queryChildren(String departIds) throws Exception {
		return queryListByArgs(queryChildrenSQL, departIds);
	}
}

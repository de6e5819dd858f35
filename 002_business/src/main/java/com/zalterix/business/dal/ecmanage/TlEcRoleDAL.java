/*
 * Pages EC-to-role association rows with one paged query set by its setter, forwarding the page
 * start, size and filter arguments unchanged.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.zalterix.business.idal.ecmanage.ITlEcRoleDAL;

/**
 * 关联角色管理
 */
public class TlEcRoleDAL extends BaseDAL implements ITlEcRoleDAL {
	
	private PageSQL4PartList queryEcRoleByArgsSQL;

	public void setQueryEcRoleByArgsSQL(PageSQL4PartList queryEcRoleByArgsSQL) {
		this.queryEcRoleByArgsSQL = queryEcRoleByArgsSQL;
	}

	@Override
	public Page queryEcRoleByArgs(Long start, Long limit, Object... args) throws Exception {
		// Returns the page queryPageByArgs builds, with nothing filtered or mapped here.
		Page page = this.queryPageByArgs(queryEcRoleByArgsSQL, start, limit, args);
		return page;
	}
	
}

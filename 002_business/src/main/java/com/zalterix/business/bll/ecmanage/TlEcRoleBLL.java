/*
 * Queries EC enterprise roles. It passes them straight to tlEcRoleDAO, which initalize also sets
 * as BaseBLL's mainDAL, so initalize must run before queryEcRoleByArgs.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.ecmanage.ITlEcRoleBLL;
import com.zalterix.business.idal.ecmanage.ITlEcRoleDAL;

/**
 * 标题：ec企业角色业务接口实现类
 */
public class TlEcRoleBLL extends BaseBLL implements ITlEcRoleBLL {
	
	private ITlEcRoleDAL tlEcRoleDAL;
	
	public void initalize() throws Exception {
		tlEcRoleDAL = (ITlEcRoleDAL) this.ctx.getBean("tlEcRoleDAO");
		this.mainDAL = tlEcRoleDAL;
	}

	@Override
	public Page queryEcRoleByArgs(Long start, Long limit, Object... args)throws Exception {
		Page page=tlEcRoleDAL.queryEcRoleByArgs(start, limit, args);
		return page;
	}
	
}

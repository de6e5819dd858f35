/*
 * Declares one paged business-role query whose filters arrive as untyped varargs.
 */
package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface ITlEcRoleDAL extends IBaseDAL {

	//查询所有业务角色
	public Page queryEcRoleByArgs(Long pageindex, Long pagesize,Object... objects) throws Exception;
	
}

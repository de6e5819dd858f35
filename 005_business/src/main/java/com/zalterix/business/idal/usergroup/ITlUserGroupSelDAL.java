package com.zalterix.business.idal.usergroup;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

public interface ITlUserGroupSelDAL extends IBaseDAL {

	/**
	 * 查询产品列表。
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userId
	 *            用户ID
	 * @return List
	 * @throws Exception
	 */
	public abstract List<?> getProductsList(String roleId, Integer userId)
			throws Exception;

}

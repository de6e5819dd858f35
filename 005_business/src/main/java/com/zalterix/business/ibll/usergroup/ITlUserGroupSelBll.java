package com.zalterix.business.ibll.usergroup;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * Returns an untyped list, so callers cast each element themselves.
 */
public interface ITlUserGroupSelBll extends IBaseBLL {

	/**
	 * 根据userId进行查询。
	 * 
	 * @param roleIds
	 *            角色ID序列
	 * @param userId
	 *            用户ID
	 * @return List
	 * @throws Exception
	 */
	public abstract List<?> queryProductByUserId(String roleIds,
			Integer userId) throws Exception;
}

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
	 * @param userId
	 *            用户ID
	 * @param userDepart
	 *            用户的深度
	 * @return List
	 * @throws Exception
	 */
	public abstract List<?> queryProductByUserId(String userId,
			Integer userDepart) throws Exception;
}

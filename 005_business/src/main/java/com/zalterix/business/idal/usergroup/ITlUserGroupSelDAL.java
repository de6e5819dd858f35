package com.zalterix.business.idal.usergroup;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

/**
 * The second argument is documented as a depth, not an id, despite its name.
 */
public interface ITlUserGroupSelDAL extends IBaseDAL {

	/**
	 * 查询产品列表。
	 * 
	 * @param st_id
	 *            机构ID
	 * @param departId
	 *            机构深度
	 * @return List
	 * @throws Exception
	 */
	public abstract List<?> getProductsList(String st_id, Integer departId)
			throws Exception;

}

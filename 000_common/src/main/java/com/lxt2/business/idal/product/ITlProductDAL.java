/*
 * Lists products by role ids alone, by user or by department. Role ids always come as one string.
 */
package com.lxt2.business.idal.product;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlProductDAL extends IBaseDAL {
	List queryByRole(String roleIds) throws Exception;

	List queryProductByUserId(String roleIds, Integer userId) throws Exception;

	List queryProductByDepartId(String roleIds, int departId) throws Exception;
}

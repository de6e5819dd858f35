/*
 * Fetches the products linked to one role and one user by running a single injected SimpleSQL
 * through the inherited queryListByArgs.
 */
package com.zalterix.business.dal.usergroup;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.usergroup.ITlUserGroupSelDAL;

import java.util.List;

public class TlUserGroupSelDAL 
	extends BaseDAL 
	implements ITlUserGroupSelDAL{
	
	private static final long serialVersionUID = -7967232327796129737L;
	
	/**
	 * 获取用户组分配产品服务的字符串
	 * getProductsList(角色ID,用户ID)
	 */
	private SimpleSQL userGroupAddAndDelSelOfProducts;
	
	/**
	 * 根据角色ID，用户ID，获取用户组中拥有的产品，及用户中拥有的产品。
	 */
	@Override
	public List<?> getProductsList(String roleId, Integer userId) throws Exception 
	{
		// The arguments are bound as roleId then userId, so the injected SQL must expect that
		// order, and the setter must have run first.
		return queryListByArgs(this.getUserGroupAddAndDelSelOfProducts(), new Object[]{roleId, userId});
	}

	public SimpleSQL getUserGroupAddAndDelSelOfProducts() {
		return userGroupAddAndDelSelOfProducts;
	}

	public void setUserGroupAddAndDelSelOfProducts(
			SimpleSQL userGroupAddAndDelSelOfProducts) {
		this.userGroupAddAndDelSelOfProducts = userGroupAddAndDelSelOfProducts;
	}

}

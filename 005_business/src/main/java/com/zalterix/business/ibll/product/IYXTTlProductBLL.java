package com.zalterix.business.ibll.product;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * Business layer for product trees and the user groups configured for a product. Tree methods
 * return the whole tree as one String. The ByEc variant takes the same role, organisation and
 * user arguments plus an extra ecId.
 */
public interface IYXTTlProductBLL extends IBaseBLL {
	
	/**
	 * 产品树结构
	 * 
	 * @param roleId	角色ID
	 * @param departId	机构
	 * @param userId	用户ID
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetProductTree(String roleId, String departId, Integer userId) throws Exception;

	/**
	 * 根据产品ID，商家ID查询配置的用户群
	 * 
	 * @param productId	产品ID
	 * @param roleIds	角色ID序列
	 * @param departId	商家ID
	 * 
	 * @return list
	 * @throws Exception 
	 */
	public abstract List queryUserGroupByProductDepartId(String productId, String roleIds, String departId) throws Exception;
	
	/**
	 * 根据符公式的产品ID，用户ID查询该用户名称
	 * 
	 * @param roleIds	角色ID序列
	 * @param productId	产品ID
	 * @param userId	用户ID
	 * 
	 * @return list
	 * @throws Exception 
	 */
	public abstract List queryUserGroupByProductUserId(String roleIds, String productId, Integer userId) throws Exception;
	
	/**
	 * 产品树结构
	 * 
	 * @param roleId	角色ID
	 * @param departId	机构
	 * @param userId	用户ID
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetProductTreeByEc(String roleId, String departId, Integer userId, String ecId) throws Exception;
	
	/**
	 * 选中产品的树
	 * 
	 * @param roleId	角色ID
	 * @param departId	机构
	 * @param parentId	上级节点id(-1为产品)
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetCheckedTree(String roleId,Integer departId, String parentId) throws Exception;
	
}

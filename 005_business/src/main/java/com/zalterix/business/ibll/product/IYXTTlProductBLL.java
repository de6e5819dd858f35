package com.zalterix.business.ibll.product;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * Business layer for product trees and the user groups configured for a product. Tree methods
 * return the whole tree as one String. The ByEc variant takes the same product, organisation and
 * type arguments plus an extra ecId.
 */
public interface IYXTTlProductBLL extends IBaseBLL {
	
	/**
	 * 产品树结构
	 * 
	 * @param productId	主产品ID
	 * @param departId	机构
	 * @param type	产品关系
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetProductTree(String productId, String departId, Integer type) throws Exception;

	/**
	 * 根据产品ID，商家ID查询配置的用户群
	 * 
	 * @param productId	产品ID
	 * @param departId	商家ID
	 * @param userGroupId	用户ID(为空时，可以是配置商自己，也可以是下级商家)
	 * 
	 * @return list
	 * @throws Exception 
	 */
	public abstract List queryUserGroupByProductDepartId(String productId, String departId, String userGroupId) throws Exception;
	
	/**
	 * 根据符公式的产品ID，用户ID查询该用户名称
	 * 
	 * @param productId	产品ID
	 * @param userId	用户ID
	 * @param type	关联方式
	 * 
	 * @return list
	 * @throws Exception 
	 */
	public abstract List queryUserGroupByProductUserId(String productId, String userId, Integer type) throws Exception;
	
	/**
	 * 产品树结构
	 * 
	 * @param productId	主产品ID
	 * @param departId	机构
	 * @param type	产品关系
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetProductTreeByEc(String productId, String departId, Integer type, String ecId) throws Exception;
	
	/**
	 * 选中产品的树
	 * 
	 * @param departId	机构
	 * @param type	产品关系
	 * @param userGroupId	用户群组id
	 * @return String 产品树
	 * @throws Exception 
	 */
	public abstract String GetCheckedTree(String departId,Integer type, String userGroupId) throws Exception;
	
}

package com.zalterix.business.idal.usergroup;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * queryUserGroupByMobile is overloaded with and without a String productId before the varargs. A call
 * whose first context argument is a String binds to the productId overload, so pass parms as an
 * explicit Object[] or cast to pick the other one. queryUserGroupBlackWhiteByMobile here has no
 * type, unlike the BLL method. updateUserGroupPermissionByIds expects ids joined by
 * commas, for example "1,2,3".
 */
public interface ITlUsergroupDALYXT extends IBaseDAL {

	/**
	 * 根据条件分页查询用户群组
	 * 
	 * @param start 页号
	 * @param limit 分页大小
	 * @param vc2UserType 用户类型
	 * @param userID 用户Id
	 * @param productId 产品ID
	 * @param parms 上下文参数
	 * @return
	 * @throws Exception
	 */
	public abstract Page queryUserGroupByMobile(Integer start, Integer limit, String vc2UserType, Integer userID, String productId, Object... parms) throws Exception;

	/**
	 * <p>
	 * 根据用户群组ID序列更新权限。
	 * 
	 * @param ids 用户群组ID序列, 用逗号隔开，如"1,2,3,4,5"
	 * @throws Exception
	 * </p>
	 */
	public abstract int updateUserGroupPermissionByIds(String ids, String type) throws Exception;

	/*
	 * 根据条件 用户电话 用户群组Id、用户角色Id分页查询黑白名单
	 */
	public abstract Page queryUserGroupBlackWhiteByMobile(String productId, Long start, Long limit, Object... parms) throws Exception;

	/**
	 * 
	 * <p> 描述:【YXT生成规则】 <br>
	 * 根据符公式的产品ID，机构ID查询该机构或者机构所辖用户群组名称
	 * 
	 * @param productId	产品ID
	 * @param roleIds	角色ID序列
	 * @param departId	机构ID
	 * @return list
	 * @throws Exception 
	 *  
	 */
	public abstract List queryUserGroupByProductDepartId(String productId, String roleIds, String departId) throws Exception;
	
	/**
	 * <p>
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
	 * 根据条件分页查询所有该机构创建的用户群组
	 * 
	 * @param start 页号
	 * @param limit 分页大小
	 * @param numUserType 用户类型
	 * @param userID 用户Id
	 * @param parms 上下文参数
	 * @return
	 * @throws Exception
	 */
	public abstract Page queryUserGroupByMobile(Integer start, Integer limit, String numUserType, Integer userID, Object... parms) throws Exception;
	
	/**
	 * 加载所有用户群组
	 * @return
	 */
	public abstract List queryByAllUserGroup() throws Exception;
	
	/*
	 * 根据用户群组创建分区表 
	 */
	public abstract void addPartitionForMemberByUserGroupId(String usergroupId) throws Exception;

	/**
	 * 查询日志明细
	 */
	public abstract List queryLogDetail(Integer id, Integer successType) throws Exception;
	
	/*
	 * 根据产品ID、机构ID查询产品
	 */
	public abstract List queryProductByDepartId(String roleId, String ecId) throws Exception;
	
	/**
	 * 根据角色参数和用户群组Id查询
	 */
	public abstract List queryByRole(String roleId, String prodId) throws Exception;
}

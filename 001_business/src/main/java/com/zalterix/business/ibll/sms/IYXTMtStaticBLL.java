package com.zalterix.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

public interface IYXTMtStaticBLL extends IBaseBLL {
	
		
	/**
	 * 
	 * 业务查询总条数（按寿险类型分类）
	 * 
	 * @param args 查询参数
	 * @return  
	 */
	List countByProduct(Long start, Long limit,Object... args) throws Exception;
	
	/**
	 * 
	 * 业务查询总条数（按部门，产品，业务员等分类）
	 * 
	 * @param args 查询参数
	 * @return
	 */
	List countByDepartment(Long start, Long limit,Object... args) throws Exception;
	
	/**
	 * 
	 * 业务查询总条数（全天按部门，产品，业务员分类）
	 * 
	 * @param args 查询参数
	 * @return
	 */
	List loadByDepartmentAllDayReader(Long start, Long limit,Object... args)
			throws Exception ;
	
	/**
	 * 
	 * 根据客户汇总短信数量 
	 * 
	 * @param args 查询参数
	 * @return  
	 */
	List countByCustomer(Long start, Long limit,Object... args) throws Exception;
	
	
	
	
	/**
	 * 
	 * 判断当前用户是否是二级部门用户
	 * 
	 * @param userId  用户编号
	 * @return flag
	 */
	boolean isSecondDepartbyCurrentUser(String userId)throws Exception;
	
	
	/**
	 * 
	 * 查询当前用户所属的产品
	 * 
	 * @param userId  用户编号
	 * @return 产品列表
	 */
	List queryProductbyCurrentUser(String userId)throws Exception;
}

package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/**
 * <p>
 * EC 角色信息接口
 * </p>
 * 
 */
public interface ITlEcRoleBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 根据ECId获取角色列表
	 * </p>
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryEcRoleByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;
}

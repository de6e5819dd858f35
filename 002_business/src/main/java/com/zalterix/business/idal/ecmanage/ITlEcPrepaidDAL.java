package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlEcPrepaidDAL extends IBaseDAL {

	/**
	 * 包总组织
	 * @param pageindex
	 * @param pagesize
	 * @param objects
	 * @return
	 * @throws Exception
	 */
	public Page queryByKey(Long pageindex, Long pagesize, Object... objects) throws Exception;
	
	/**包总职责，根据包总组织id，包总name查询 
	 * @param pageindex
	 * @param pagesize
	 * @param objects
	 * @return
	 * @throws Exception
	 */
	public Page queryByRoleKey(Long pageindex, Long pagesize, Object... objects) throws Exception;

	/**
	 * Not paged, and keyed only by the string ecid.
	 */
	public List queryByECId(String ecid) throws Exception;
	
	/**
	 * 查询包总充值日志
	 * @param pageindex
	 * @param pagesize
	 * @param objects
	 * @return
	 * @throws Exception
	 */
	public Page queryEcPrepaidLogByArgs(long pageindex, long pagesize,Object... objects) throws Exception;
	
	/**
	 * 根据包总企业id，用户id查询 
	 * @param pageindex
	 * @param pagesize
	 * @param objects
	 * @return
	 * @throws Exception
	 */
	public Page queryByEcKey(Long pageindex, Long pagesize, Object... objects) throws Exception;
}

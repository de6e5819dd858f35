package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/**
 * <p>
 * EC包月
 * </p>
 * 
 */
public interface ITlEcPrepaidBLL extends IBaseBLL
{
	/**
	 * 根据集团产品查询服务ID
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryByKey(Long pageIndex, Long pageSize, Object... args) throws Exception;
	
	/**
	 * <p>
	 * 根据集团编码获取对象。
	 * </p>
	 * 
	 * @param ecId
	 * @return
	 * @throws Exception
	 */
	public int queryByECId(String ecId) throws Exception;
	
	/**
	 * <p>
	 * 查询流水。
	 * </p>
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryEcPrepaidLogByArgs(long pageIndex, long pageSize, Object... args) throws Exception;

	/**
	 * <p>
	 * 根据集团产品查询服务ID
	 * </p>
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryByRoleKey(Long pageIndex, Long pageSize, Object... args) throws Exception;

	/**
	 * <p>
	 * 根据集团产品查询服务ID
	 * </p>
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryByEcKey(Long pageIndex, Long pageSize, Object... args) throws Exception;

}

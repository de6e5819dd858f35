package com.zalterix.business.ibll.usergroup;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/**
 * Paged log queries whose filters are passed by position in args, so callers and implementation
 * must agree on their order. A pageSize of zero puts every match on one page.
 */
public interface ITlUserGroupOperatorLogBLL extends IBaseBLL {

	/**
	 * <p>
	 * 查询条件：根据用户群组ID、黑白名单 (4黑、5白、不传全部)
	 * 
	 * @param userGroupId 用户群组ID
	 * @param pageSize 每页多少条记录数如果传值为零，则系统查询所有符合条件的记录数放到一页中
	 * @param pageIndex 当前页号
	 * @throws Exception
	 */
	public abstract Page queryUserGroupLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;

	/**
	 * <p>
	 * 查询条件：根据用户群组ID、白名单 (1白)
	 * 
	 * @param userGroupId 用户群组ID
	 * @param pageSize 每页多少条记录数如果传值为零，则系统查询所有符合条件的记录数放到一页中
	 * @param pageIndex 当前页号
	 * @throws Exception
	 */
	public abstract Page queryWhiteLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;
	
	/**
	 * <p>
	 * 查询条件：根据用户群组ID、黑名单 (4黑)
	 * 
	 * @param userGroupId 用户群组ID
	 * @param pageSize 每页多少条记录数如果传值为零，则系统查询所有符合条件的记录数放到一页中
	 * @param pageIndex 当前页号
	 * @throws Exception
	 */
	public abstract Page queryBlackLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;
	
}

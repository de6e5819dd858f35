/*
 * Business contract for user groups, their member partitions and role-based lookups; every method
 * declares throws Exception, so callers must catch or propagate failures.
 */
package com.zalterix.business.ibll.usergroup;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

public interface ITlUsergroupYxtBLL extends IBaseBLL {

	public abstract boolean deleteUserGroupByIds(String ids) throws Exception;
	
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
	 * 根据角色参数和用户群组Id查询
	 */
	public abstract List queryByRole(String roleId, String prodId) throws Exception;

}

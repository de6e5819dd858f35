package com.lxt2.business.ibll.purview;

import com.lxt2.common.base.IBaseBLL;

public interface ITlPermission2BLL extends IBaseBLL {
	void deletePermissionByRoleId(Integer roleId) throws Exception;

	/** The rights stored for the role that are not in rightIds, comma-separated; never null. */
	String queryNotExistsByRoleAndRightId(Integer roleId, String rightIds) throws Exception;

	void deleteRightByRoleId(Integer roleId, String rightIds, String roleIds) throws Exception;
}

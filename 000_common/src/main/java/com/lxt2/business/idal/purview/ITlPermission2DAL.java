package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlPermission2DAL extends IBaseDAL {
	int deleteByRole(Integer roleId) throws Exception;

	/** The rights (NUMRIGHTID) stored for the role that are not in rightIds. */
	List queryNotIn(Integer roleId, String rightIds) throws Exception;

	int deleteRights(String roleIds, String rightIds) throws Exception;
}

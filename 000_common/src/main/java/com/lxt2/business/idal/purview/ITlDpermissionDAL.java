package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlDpermissionDAL extends IBaseDAL {
	int deleteByRoles(String roleIds, int typeId) throws Exception;

	/** The data ids (NUMDATAID) stored for the role and type that are not in dataIds. */
	List queryNotIn(Integer roleId, String dataIds, int typeId) throws Exception;

	List queryData(String roleIds, int typeId) throws Exception;
}

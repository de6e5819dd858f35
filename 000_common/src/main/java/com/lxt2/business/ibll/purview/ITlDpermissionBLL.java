package com.lxt2.business.ibll.purview;

import java.util.List;
import java.util.Map;

import com.lxt2.common.base.IBaseBLL;

public interface ITlDpermissionBLL extends IBaseBLL {
	void deleteByUserRoleType(String roleIds, int typeId) throws Exception;

	/** The data ids stored for the role and type that are not in dataIds, comma-separated; never null. */
	String queryNotExistsByRoleAndDataId(Integer roleId, String dataIds, int typeId) throws Exception;

	List<Map> queryDataByRoleAndType(String roleId, int typeId) throws Exception;
}

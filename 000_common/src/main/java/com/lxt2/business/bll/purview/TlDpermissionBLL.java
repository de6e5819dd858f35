package com.lxt2.business.bll.purview;

import java.util.List;
import java.util.Map;

import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.idal.purview.ITlDpermissionDAL;
import com.lxt2.common.base.BaseBLL;

/** Data permissions: the data items (user groups, products, ECs ...) of each type a role may use. */
public class TlDpermissionBLL extends BaseBLL implements ITlDpermissionBLL {
	private ITlDpermissionDAL iTlDpermissionDAL;

	@Override
	public void initalize() throws Exception {
		iTlDpermissionDAL = (ITlDpermissionDAL) ctx.getBean("TlDpermissionDAO");
		mainDAL = iTlDpermissionDAL;
	}

	@Override
	public void deleteByUserRoleType(String roleIds, int typeId) throws Exception {
		iTlDpermissionDAL.deleteByRoles(IdList.of(roleIds), typeId);
	}

	@Override
	public String queryNotExistsByRoleAndDataId(Integer roleId, String dataIds, int typeId) throws Exception {
		return IdList.column(iTlDpermissionDAL.queryNotIn(roleId, IdList.of(dataIds), typeId), "NUMDATAID");
	}

	/** Rows with NUMDATAID of the role (or roles, comma-separated) and type. */
	@Override
	public List<Map> queryDataByRoleAndType(String roleId, int typeId) throws Exception {
		return iTlDpermissionDAL.queryData(IdList.of(roleId), typeId);
	}
}

/*
 * Checks and removes roles' function rights through the rights DAL, reducing each comma-separated
 * id text to a clean list with IdList.of before the DAL sees it.
 */
package com.lxt2.business.bll.purview;

import com.lxt2.business.ibll.purview.ITlPermission2BLL;
import com.lxt2.business.idal.purview.ITlPermission2DAL;
import com.lxt2.common.base.BaseBLL;

/** The function rights granted to roles. */
public class TlPermission2BLL extends BaseBLL implements ITlPermission2BLL {
	private ITlPermission2DAL iTlPermission2DAL;

	@Override
	public void initalize() throws Exception {
		iTlPermission2DAL = (ITlPermission2DAL) ctx.getBean("TlPermission2DAO");
		mainDAL = iTlPermission2DAL;
	}

	@Override
	public void deletePermissionByRoleId(Integer roleId) throws Exception {
		iTlPermission2DAL.deleteByRole(roleId);
	}

	@Override
	public String queryNotExistsByRoleAndRightId(Integer roleId, String rightIds) throws Exception {
		// Gives the distinct NUMRIGHTID values of the rows queryNotIn returns, comma-separated.
		return IdList.column(iTlPermission2DAL.queryNotIn(roleId, IdList.of(rightIds)), "NUMRIGHTID");
	}

	/** The roles (comma-separated), and the role itself, lose these rights. */
	@Override
	public void deleteRightByRoleId(Integer roleId, String rightIds, String roleIds) throws Exception {
		String rights = IdList.of(rightIds);
		// An empty or blank rightIds removes nothing.
		if (!rights.isEmpty()) {
			// Example: roleId 4 and roleIds "7, 4,9" become "4,7,9"; a null roleIds leaves just
			// "4".
			iTlPermission2DAL.deleteRights(IdList.of(roleId + "," + (roleIds == null ? "" : roleIds)), rights);
		}
	}
}

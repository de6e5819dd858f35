package com.lxt2.business.bll.purview;

import java.util.LinkedHashSet;
import java.util.Set;

import com.lxt2.business.ibll.purview.ITlDepartmentRoleBLL;
import com.lxt2.business.idal.purview.ITlDepartmentRoleDAL;
import com.lxt2.common.base.BaseBLL;

/**
 * Which departments a role belongs to. The roles under a role are those of the departments right
 * under the role's departments, and the roles under those, down the department tree.
 */
public class TlDepartmentRoleBLL extends BaseBLL implements ITlDepartmentRoleBLL {
	private ITlDepartmentRoleDAL iTlDepartmentRoleDAL;

	@Override
	public void initalize() throws Exception {
		iTlDepartmentRoleDAL = (ITlDepartmentRoleDAL) ctx.getBean("TlDepartmentRoleDAO");
		mainDAL = iTlDepartmentRoleDAL;
	}

	/** The role then belongs to the given departments (comma-separated) only. */
	@Override
	public void updateDepartmentRightByRoleId(Integer roleId, String departId, Integer userId) throws Exception {
		boolean ok = false;
		iSession.beginTransaction();
		try {
			iTlDepartmentRoleDAL.deleteByRole(roleId);
			String ids = IdList.of(departId);
			if (!ids.isEmpty()) {
				for (String id : ids.split(",")) {
					iTlDepartmentRoleDAL.insert(Integer.valueOf(id), roleId, userId);
				}
			}
			ok = true;
		} finally {
			iSession.endTransaction(ok);
		}
	}

	@Override
	public StringBuilder getRoleByRole(Integer roleId, StringBuilder sb) throws Exception {
		Set<String> seen = new LinkedHashSet<String>();
		seen.add(String.valueOf(roleId));
		collect(roleId, sb, seen);
		return sb;
	}

	private void collect(Integer roleId, StringBuilder sb, Set<String> seen) throws Exception {
		String children = IdList.column(iTlDepartmentRoleDAL.queryChildRoles(roleId), "NUMROLEID");
		if (children.isEmpty()) {
			return;
		}
		for (String child : children.split(",")) {
			if (seen.add(child)) {
				sb.append(child).append(',');
				collect(Integer.valueOf(child), sb, seen);
			}
		}
	}

	/** The roles under the role lose these data items of the type. */
	@Override
	public void deleteDpermissionByRoleId(Integer roleId, String dataIds, int typeId) throws Exception {
		String roles = getRoleByRole(roleId, new StringBuilder()).toString();
		String data = IdList.of(dataIds);
		if (!roles.isEmpty() && !data.isEmpty()) {
			iTlDepartmentRoleDAL.deleteDpermissions(IdList.of(roles), data, typeId);
		}
	}
}

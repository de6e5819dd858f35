package com.lxt2.business.bll.purview;

import java.util.List;
import java.util.Map;

import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.idal.purview.ITlRoleDAL;
import com.lxt2.common.base.BaseBLL;

/** Roles: their names, their users and the roles a user or a department has. */
public class TlRoleBLL extends BaseBLL implements ITlRoleBLL {
	private ITlRoleDAL iTlRoleDAL;

	@Override
	public void initalize() throws Exception {
		iTlRoleDAL = (ITlRoleDAL) ctx.getBean("TlRoleDAO");
		mainDAL = iTlRoleDAL;
	}

	@Override
	public boolean checkName(String roleName) throws Exception {
		return checkName(roleName, -1);
	}

	@Override
	public boolean checkName(String roleName, Integer excludeRoleId) throws Exception {
		List rows = iTlRoleDAL.countName(roleName, excludeRoleId == null ? -1 : excludeRoleId);
		return ((Number) ((Map) rows.get(0)).get("CNT")).intValue() > 0;
	}

	@Override
	public int deleteUserRoleRelation(String userIds) throws Exception {
		return iTlRoleDAL.deleteUserRoles(IdList.of(userIds));
	}

	/** Deletes the roles with their rights, data permissions, department and user rows, in one unit of work. */
	@Override
	public int deleteRoleIds(String roleIds) throws Exception {
		String ids = IdList.of(roleIds);
		if (ids.isEmpty()) {
			return 0;
		}
		boolean ok = false;
		iSession.beginTransaction();
		try {
			int n = iTlRoleDAL.deleteRoles(ids);
			ok = true;
			return n;
		} finally {
			iSession.endTransaction(ok);
		}
	}

	/** A normal user's own roles; for any other, the roles of the department. Comma-separated, "" for none. */
	@Override
	public String getLocalUserRoleIds(boolean normalManager, Integer userId, Integer departId) throws Exception {
		List rows = normalManager ? iTlRoleDAL.queryUserRoleIds(userId) : iTlRoleDAL.queryDepartmentRoleIds(departId);
		return IdList.column(rows, "NUMROLEID");
	}

	/** The department's roles of that role type, roleId left out, first role first; rows with NUMROLEID. */
	@Override
	public List getRoleInfoListByDepartmentid(int departId, int roleId, int type) throws Exception {
		return iTlRoleDAL.queryRolesOfDepartment(departId, roleId, type);
	}
}

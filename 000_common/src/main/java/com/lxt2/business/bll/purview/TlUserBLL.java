package com.lxt2.business.bll.purview;

import java.util.List;
import java.util.Map;

import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.ibll.purview.ITlUserBLL;
import com.lxt2.business.idal.purview.ITlUserDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.MD5Class;

public class TlUserBLL extends BaseBLL implements ITlUserBLL {
	private ITlUserDAL iTlUserDAL;

	@Override
	public void initalize() throws Exception {
		iTlUserDAL = (ITlUserDAL) ctx.getBean("TlUserDAO");
		mainDAL = iTlUserDAL;
	}

	/** Passwords are stored as their MD5, so the given one is hashed before it is compared. */
	@Override
	public Object checkPassword(TlUser probe) throws Exception {
		if (probe.getVc2username() == null || probe.getVc2upassword() == null) {
			return null;
		}
		List rows = iTlUserDAL.queryByPassword(probe.getVc2username(), MD5Class.toMD5(probe.getVc2upassword()),
				probe.getNumstate());
		if (rows.isEmpty()) {
			return null;
		}
		return queryByID(TlUser.class, ((Number) ((Map) rows.get(0)).get("NUMUSERID")).intValue());
	}

	@Override
	public TlUser getUserById(Integer userId) throws Exception {
		return queryByID(TlUser.class, userId);
	}

	@Override
	public boolean checkUserAccount(String account, String excludeUserId) throws Exception {
		Integer exclude = IdList.filter(excludeUserId) == null ? -1 : Integer.valueOf(excludeUserId.trim());
		List rows = iTlUserDAL.countAccount(account, exclude);
		return ((Number) ((Map) rows.get(0)).get("CNT")).intValue() > 0;
	}

	/** The users of the department, the logged-in one left out. */
	@Override
	public List queryUserInfoByDepartmentId(int departId, Integer loginUserId) throws Exception {
		return iTlUserDAL.queryByDepartment(departId, loginUserId);
	}

	/** The users of the department that hold the role (inRole) or do not; columnList names the columns. */
	@Override
	public List queryAuthorizeByDepartIdWithRoleId(int departId, Integer roleId, boolean inRole, String columnList)
			throws Exception {
		return iTlUserDAL.queryAuthorize(columns(columnList), departId, roleId, inRole);
	}

	@Override
	public List queryUserInfoById(String columns, Integer userId) throws Exception {
		return iTlUserDAL.queryById(columns(columns), userId);
	}

	/**
	 * The user grid. departIds "0" means no department chosen: the system manager then sees every
	 * department, any other user their own and those under it. The default manager is never listed.
	 */
	@Override
	public Page QueryUserByArgs(String username, String departIds, String uaccount, String extendcode,
			String ordercode, Integer nowLoginUserId, String defaultManagerId, int start, int limit) throws Exception {
		String departs = IdList.of(departIds);
		if ("0".equals(departs)) {
			TlUser me = getUserById(nowLoginUserId);
			departs = Integer.valueOf(-1).equals(me.getNumtype()) ? null
					: ((ITlDepartmentBLL) ctx.getBean("TlDepartmentBLL")).getAllDepartmentIDByParentID(me.getNumdepartid());
		}
		return iTlUserDAL.queryByArgs(IdList.filter(username), departs, IdList.filter(uaccount),
				IdList.filter(extendcode), IdList.filter(ordercode), Integer.valueOf(defaultManagerId.trim()), start,
				limit);
	}

	/** The users of the department, or of every department when it is null. */
	@Override
	public List queryUserByDepartidForCombox(Integer departId) throws Exception {
		return iTlUserDAL.queryForCombox(departId);
	}

	/** Logical delete: the users get numstate 0, so they can no longer log in and are listed nowhere. */
	@Override
	public int updateUserDeleteFlag(String ids) throws Exception {
		return iTlUserDAL.updateDeleteFlag(IdList.of(ids));
	}

	/** A column list is SQL text; only names, dots, stars and commas are taken. */
	private static String columns(String columnList) {
		String columns = IdList.filter(columnList) == null ? "*" : columnList.trim();
		if (!columns.matches("[A-Za-z0-9_.*, ]+")) {
			throw new IllegalArgumentException("列名有误: " + columnList);
		}
		return columns;
	}
}

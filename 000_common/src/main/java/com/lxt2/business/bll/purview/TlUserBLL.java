package com.lxt2.business.bll.purview;

import java.util.List;
import java.util.Map;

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
		throw new UnsupportedOperationException();
	}

	@Override
	public List queryUserInfoByDepartmentId(int departId, Integer loginUserId) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public List queryAuthorizeByDepartIdWithRoleId(int departId, Integer roleId, boolean inRole, String columnList)
			throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public List queryUserInfoById(String columns, Integer userId) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public Page QueryUserByArgs(String username, String departIds, String uaccount, String extendcode,
			String ordercode, Integer nowLoginUserId, String defaultManagerId, int start, int limit) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public List queryUserByDepartidForCombox(Integer departId) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public int updateUserDeleteFlag(String ids) throws Exception {
		throw new UnsupportedOperationException();
	}
}

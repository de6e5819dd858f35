package com.lxt2.business.ibll.purview;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.TlUser;

public interface ITlUserBLL extends IBaseBLL {
	/** The user of that name, password and state, or null; the password is given in plain text. */
	Object checkPassword(TlUser probe) throws Exception;

	TlUser getUserById(Integer userId) throws Exception;

	/** true when another user than excludeUserId holds the account. */
	boolean checkUserAccount(String account, String excludeUserId) throws Exception;

	List queryUserInfoByDepartmentId(int departId, Integer loginUserId) throws Exception;

	List queryAuthorizeByDepartIdWithRoleId(int departId, Integer roleId, boolean inRole, String columnList) throws Exception;

	List queryUserInfoById(String columns, Integer userId) throws Exception;

	Page QueryUserByArgs(String username, String departIds, String uaccount, String extendcode, String ordercode,
			Integer nowLoginUserId, String defaultManagerId, int start, int limit) throws Exception;

	List queryUserByDepartidForCombox(Integer departId) throws Exception;

	int updateUserDeleteFlag(String ids) throws Exception;
}

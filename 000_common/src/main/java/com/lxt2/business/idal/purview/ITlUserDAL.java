package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface ITlUserDAL extends IBaseDAL {
	/** The user ids of that user name, MD5 password and state. */
	List queryByPassword(String username, String md5Password, Integer state) throws Exception;

	/** Rows (CNT) counting the users not deleted, other than excludeUserId, that hold the account. */
	List countAccount(String account, Integer excludeUserId) throws Exception;

	List queryByDepartment(int departId, Integer loginUserId) throws Exception;

	List queryAuthorize(String columns, int departId, Integer roleId, boolean inRole) throws Exception;

	List queryById(String columns, Integer userId) throws Exception;

	/** Filters that are null select all; departIds null means every department. */
	Page queryByArgs(String username, String departIds, String uaccount, String extendcode, String ordercode,
			Integer excludeUserId, long start, long limit) throws Exception;

	List queryForCombox(Integer departId) throws Exception;

	int updateDeleteFlag(String ids) throws Exception;
}

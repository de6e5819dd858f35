package com.zalterix.business.ibll.usergroup;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlUsergroupMemberYxtBLL extends IBaseBLL {

	/*
	 * 根据条件 用户电话 用户群组Id、用户角色Id分页查询黑白名单
	 */
	public abstract Page queryUserGroupBlackWhiteByMobile(String productId, Long start, Long limit, int type, Object... parms) throws Exception;

	/**
	 * Takes start before limit, as the DAL method of the same name does.
	 */
	public abstract Page queryUserGroupByMobile(Integer start, Integer limit, String vc2UserType, Integer userID, String productId, Object... parms) throws Exception;
	
	public abstract List queryLogDetail(Integer id, Integer successType) throws Exception;

	
}

package com.zalterix.business.ibll.usergroup;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlUsergroupMemberYxtBLL extends IBaseBLL {

	/*
	 * 根据条件 用户电话 用户群组Id、用户角色Id分页查询黑白名单
	 */
	public abstract Page queryUserGroupBlackWhiteByMobile(String mobile, Long userGroupId, Long role, int partitionIndex, Object... parms) throws Exception;

	/**
	 * Page size comes before page index here, while the DAL method of the same name takes index
	 * first. Keep this in mind when forwarding.
	 */
	public abstract Page queryUserGroupByMobile(Integer pageSize, Integer pageIndex, String mobile, Integer role, String type, Object... parms) throws Exception;
	
	public abstract List queryLogDetail(Integer id, Integer memberId) throws Exception;

	
}

package com.zalterix.business.idal.usergroup;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

/**
 * Data access for operation logs. The BLL of the same name exposes these three paged queries with
 * identical signatures.
 */
public interface ITlUserGroupOperatorLogDAL extends IBaseDAL {

	/**
	 * Filters arrive by position in args, so changing their order here means changing every caller
	 * too.
	 */
	public abstract Page queryUserGroupLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;

	/**
	 * <p>
	 * 查询条件：根据用户群组ID、创建者、创建时间、操作人
	 * 
	 * @param userGroupId  用户群组Id
	 * @param memberId 用户Id或名称
	 * @param memberRole 用户角色
	 * @param createStartDate 创建开始时间
	 * @param createEndDate 创建结束时间
	 * @param operatorId 操作人id
	 * @param operatorStartDate 操作开始时间
	 * @param operatoEndDate 操作结束时间
	 * @param description 导入描述
	 * @param importType 导入类型 加入；撤离；刷新
	 * @param pageSize 每页多少条记录数如果传值为零，则系统查询所有符合条件的记录数放到一页中
	 * @param pageIndex 当前页号
	 * @throws Exception
	 */
	public abstract Page queryWhiteLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;
	
	/**
	 * <p>
	 * 查询条件：根据黑名单用户群组ID
	 * 
	 * @param userGroupId  用户群组Id
	 * @param memberId 用户Id或名称
	 * @param memberRole 用户角色
	 * @param createStartDate 创建开始时间
	 * @param createEndDate 创建结束时间
	 * @param operatorId 操作人id
	 * @param operatorStartDate 操作开始时间
	 * @param operatoEndDate 操作结束时间
	 * @param description 导入描述(手机号)
	 * @param importType 导入类型 加入；撤离；刷新
	 * @param pageSize 每页多少条记录数如果传值为零，则系统查询所有符合条件的记录数放到一页中
	 * @param pageIndex 当前页号
	 * @throws Exception
	 */
	public abstract Page queryBlackLogByArgs(Long pageIndex, Long pageSize, Object... args) throws Exception;
	
}

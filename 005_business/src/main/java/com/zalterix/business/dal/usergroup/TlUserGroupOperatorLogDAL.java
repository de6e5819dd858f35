/*
 * Runs paged queries over user-group operation logs in three variants: every log, white-list logs
 * and black-list logs. Each query method passes its injected PageSQL4PartList, together with
 * start, limit and args exactly as received, to the inherited queryPageByArgs and returns the
 * resulting Page. The SQL objects arrive only through the setters, so each must be set before its
 * query method is called.
 */
package com.zalterix.business.dal.usergroup;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.zalterix.business.idal.usergroup.ITlUserGroupOperatorLogDAL;

public class TlUserGroupOperatorLogDAL
extends BaseDAL
implements ITlUserGroupOperatorLogDAL
{

	private static final long serialVersionUID = 6700289839471148948L;

	/**
	 * 根据传入条件查询用户组所有操作日志
	 */
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupLogByArgsSQL;

	/**
	 * 根据传入条件查询用户组白名单操作日志
	 */
	private com.lxt2.common.common.model.PageSQL4PartList queryWhiteLogByArgsSQL;

	/**
	 * 根据传入条件查询用户组黑名单操作日志
	 */
	private com.lxt2.common.common.model.PageSQL4PartList queryBlackLogByArgsSQL;

	/**
	 * 根据传入条件查询用户组所有操作日志
	 */
	public void setQueryUserGroupLogByArgsSQL(com.lxt2.common.common.model.PageSQL4PartList queryUserGroupLogByArgsSQL)
	{
		this.queryUserGroupLogByArgsSQL = queryUserGroupLogByArgsSQL;
	}

	/**
	 * 根据传入条件查询用户组白名单操作日志
	 */
	public void setQueryWhiteLogByArgsSQL(com.lxt2.common.common.model.PageSQL4PartList queryWhiteLogByArgsSQL)
	{
		this.queryWhiteLogByArgsSQL = queryWhiteLogByArgsSQL;
	}

	/**
	 * 根据传入条件查询用户组黑名单操作日志
	 */
	public void setQueryBlackLogByArgsSQL(com.lxt2.common.common.model.PageSQL4PartList queryBlackLogByArgsSQL)
	{
		this.queryBlackLogByArgsSQL = queryBlackLogByArgsSQL;
	}
	
	public com.lxt2.common.common.model.PageSQL4PartList getQueryUserGroupLogByArgsSQL() {
		return queryUserGroupLogByArgsSQL;
	}

	public com.lxt2.common.common.model.PageSQL4PartList getQueryWhiteLogByArgsSQL() {
		return queryWhiteLogByArgsSQL;
	}

	public com.lxt2.common.common.model.PageSQL4PartList getQueryBlackLogByArgsSQL() {
		return queryBlackLogByArgsSQL;
	}

	/**
	 * 根据传入条件查询用户组所有操作日志,可分页
	 */
	@Override
	public Page queryUserGroupLogByArgs(Long start, Long limit, Object ... args) throws Exception
	{
		// start and limit go through unchanged, and the varargs array is forwarded whole, so
		// callers must order args to match the placeholders of the injected SQL.
		return queryPageByArgs(queryUserGroupLogByArgsSQL, start, limit, args);
	}
	
	/**
	 * 根据传入条件查询用户组白名单操作日志,可分页
	 */
	@Override
	public Page queryWhiteLogByArgs(Long start, Long limit, Object ... args) throws Exception
	{
		// This uses the same pass-through as the all-log query, and only the SQL object differs.
		return queryPageByArgs(queryWhiteLogByArgsSQL, start, limit, args);
	}
	
	/**
	 * 根据传入条件查询用户组黑名单操作日志,可分页
	 */
	@Override
	public Page queryBlackLogByArgs(Long start, Long limit, Object ... args) throws Exception
	{
		// This uses the same pass-through with the black-list SQL object.
		return queryPageByArgs(queryBlackLogByArgsSQL, start, limit, args);
	}	

}

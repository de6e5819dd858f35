/*
 * Declares statistics queries that take Long start and limit ahead of untyped varargs filters and
 * return raw Lists, plus a boolean check and a list query keyed by a user id string.
 */
package com.zalterix.business.idal.sms;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

public interface IYXTMtStaticDAL extends IBaseDAL{
	
	
	/**
	 * 根据产品ID、时间统计发送信息
	 */
	@SuppressWarnings("unchecked")
	public List countByProduct(Long start,Long limit,Object... obj)throws Exception;
	
	@SuppressWarnings("unchecked")
	public List countByDepartment(Long start,Long limit,Object... obj)throws Exception;
	
	@SuppressWarnings("unchecked")
	public List loadByDepartmentAllDayReader(Long start,Long limit,Object... obj)throws Exception;

	
	@SuppressWarnings("unchecked")
	public List countByCustomer(Long start,Long limit,Object... obj)throws Exception;
	
	
	/**
	 * Takes the same userId string as queryProductbyCurrentUser.
	 */
	public boolean isSecondDepartbyCurrentUser(String userId) throws Exception;
	
	
	/**
	 * Returns a raw List, so callers cast its elements themselves.
	 */
	public List queryProductbyCurrentUser(String userId) throws Exception ;
}

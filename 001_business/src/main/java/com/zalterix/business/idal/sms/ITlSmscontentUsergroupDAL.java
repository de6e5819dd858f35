/*
 * Declares two lookups and one update over content-to-user-group links, each taking untyped
 * varargs filters.
 */
package com.zalterix.business.idal.sms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlSmscontentUsergroupDAL extends IBaseDAL{
	
	public List  queryByName(Object... obj) throws Exception;
	
	
	/**
	 * Only this method is paged.
	 */
	public Page  queryByTime(Long pageNo, Long pageCount, Object... obj) throws Exception;
	
	
	public int executeUpdateByName(Object... obj) throws Exception;
	
}

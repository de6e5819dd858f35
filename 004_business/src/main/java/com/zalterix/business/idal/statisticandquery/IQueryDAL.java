package com.zalterix.business.idal.statisticandquery;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * 
 * <p/>
 * description:Report to query, content queries
 */
public interface IQueryDAL extends IBaseDAL {

	/**
	 * 
	 * <p/>
	 * description: the report to query
	 */
	public Page queryReport(Long start, Long limit, Object... objParam) throws Exception;

	/**
	 * 
	 * <p/>
	 * description: query content
	 */
	public Page queryContent(Long start, Long limit, Object... objParam) throws Exception;

	/**
	 * 
	 * <p/>
	 * description: extractnumbers
	 */
	public List queryExtractNumber(Long start, Long limit, Object... objParam) throws Exception;
}

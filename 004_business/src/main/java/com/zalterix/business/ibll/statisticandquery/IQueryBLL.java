package com.zalterix.business.ibll.statisticandquery;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * 
 * <p/>description: Report to query, content queries
 */
public interface IQueryBLL extends IBaseBLL{
	
	/**
	 * 
	 * <p/>description: the report to query
	 */
	public Page queryReport(Long start,Long limit,Object... objParam) throws Exception;
	
	/**
	 * 
	 * <p/>description: query content
	 */
	public Page queryContent(Long start,Long limit,Object... objParam) throws Exception;
	
	/**
	 * 
	 * <p/>description: query extractnumbers
	 */
	public List extractNumberQuery(Long start, Long limit, Object... objParam) throws Exception;

}

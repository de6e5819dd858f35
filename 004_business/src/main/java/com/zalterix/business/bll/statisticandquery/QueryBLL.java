/*
 * Business layer for report, content and extract-number queries; each method passes its paging
 * bounds and parameter array unchanged to the data layer object fetched in initalize.
 */
package com.zalterix.business.bll.statisticandquery;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.statisticandquery.IQueryBLL;
import com.zalterix.business.idal.statisticandquery.IQueryDAL;

import java.util.List;

/**
 * 
 * <p/>description: Report to query, content queries
 */
public class QueryBLL extends BaseBLL implements IQueryBLL {
	private IQueryDAL iQueryDAL;

	/**
	 * Must run before any query method, since iQueryDAL stays null until then; the same object is
	 * also stored in the inherited mainDAL field.
	 */
	public void initalize() throws Exception {
		iQueryDAL = (IQueryDAL) ctx.getBean("QueryDAO");
		this.mainDAL = iQueryDAL;
	}

	/**
	 * 
	 * <p/>description: the report to query
	 */
	public Page queryReport(Long start, Long limit, Object... objParam) throws Exception {
		return iQueryDAL.queryReport(start, limit, objParam);
	}

	/**
	 * 
	 * <p/>description: query content
	 */
	public Page queryContent(Long start, Long limit, Object... objParam) throws Exception {
		return iQueryDAL.queryContent(start, limit, objParam);
	}

	/**
	 * 
	 * <p/>description: extractnumbers
	 */
	public List extractNumberQuery(Long start, Long limit, Object... objParam) throws Exception {
		// Returns only the rows, because the data layer unwraps the Page for this query.
		return iQueryDAL.queryExtractNumber(start, limit, objParam);
	}

}

/*
 * Data access for report, content and extract-number queries, each running one of five paged SQL
 * templates, supplied through setters, via the inherited queryPageByArgs. Reports and extract
 * numbers pick their template from a marker at a fixed position in the parameter array, so callers
 * must keep that layout.
 */
package com.zalterix.business.dal.statisticandquery;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.zalterix.business.idal.statisticandquery.IQueryDAL;

import java.util.List;

public class QueryDAL extends BaseDAL implements IQueryDAL{
	
	private PageSQL4PartList queryReportSql; 
	private PageSQL4PartList queryReportAllSql;
	private PageSQL4PartList queryContentSql;
	private PageSQL4PartList querySMSExtractNumberSql;
	private PageSQL4PartList queryMMSExtractNumberSql;
	
	public void setQueryReportSql(PageSQL4PartList queryReportSql) {
		this.queryReportSql = queryReportSql;
	}

	public void setQueryReportAllSql(PageSQL4PartList queryReportAllSql) {
		this.queryReportAllSql = queryReportAllSql;
	}

	public void setQueryContentSql(PageSQL4PartList queryContentSql) {
		this.queryContentSql = queryContentSql;
	}
	public void setQuerySMSExtractNumberSql(
			PageSQL4PartList querySMSExtractNumberSql) {
		this.querySMSExtractNumberSql = querySMSExtractNumberSql;
	}

	public void setQueryMMSExtractNumberSql(
			PageSQL4PartList queryMMSExtractNumberSql) {
		this.queryMMSExtractNumberSql = queryMMSExtractNumberSql;
	}
	
	

	public Page queryReport(Long start,Long limit,Object... objParam)
			throws Exception {
		// Only the String "all" at index 10 picks the all-records template; null or any other
		// value uses the normal one, and an array shorter than 11 elements throws.
		Page page;
		//根据条件得到查询语句
		if("all".equals(objParam[10])){
			page = queryPageByArgs(queryReportAllSql, start, limit, objParam);
		}else{
			page = queryPageByArgs(queryReportSql, start, limit, objParam);
		}
		return page;
	}

	public Page queryContent(Long start,Long limit,Object... objParam)
			throws Exception {
		Page page = queryPageByArgs(queryContentSql, start, limit, objParam);
		return page;
	}

	public List queryExtractNumber(Long start, Long limit, Object... objParam)
			throws Exception {
		Page page;
		// "1" at index 7 picks the SMS template, and anything else, null included, picks the MMS
		// one; the Page is unwrapped so only its data list reaches the caller.
		if("1".equals(objParam[7])){
			page = queryPageByArgs(querySMSExtractNumberSql, start, limit, objParam);
		}else{
			page = queryPageByArgs(queryMMSExtractNumberSql, start, limit, objParam);
		}
		
		return page.getDataList();
	}
	
}

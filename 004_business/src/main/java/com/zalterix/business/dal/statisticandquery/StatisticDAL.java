/*
 * Data access for the statistic views, holding a daily and a union paged SQL template for each of
 * four groupings (overall, area, customer, service code), all assigned through setters. Every
 * daily method runs its template through the inherited queryPageByArgs with the paging bounds and
 * parameters. Every union method calls a longer overload that also takes the string forms of
 * parameters 1 and 2 ahead of the template.
 */
package com.zalterix.business.dal.statisticandquery;

import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.project.common.base.ProjectBaseDAL;
import com.zalterix.business.idal.statisticandquery.IStatisticDAL;

public class StatisticDAL extends ProjectBaseDAL implements IStatisticDAL {
	private PageSQL4PartList queryByUnionSql;
	private PageSQL4PartList queryByDaliySql;
	private PageSQL4PartList queryAreaByUnionSql;
	private PageSQL4PartList queryAreaByDaliySql;
	private PageSQL4PartList queryCustByUnionSql;
	private PageSQL4PartList queryCustByDaliySql;
	private PageSQL4PartList querySvcByUnionSql;
	private PageSQL4PartList querySvcByDaliySql;

	/**
	 * The setters are the only place the templates are assigned; a method whose template was never
	 * set passes null to queryPageByArgs.
	 */
	public void setQueryByUnionSql(PageSQL4PartList queryByUnionSql) {
		this.queryByUnionSql = queryByUnionSql;
	}

	public void setQueryByDaliySql(PageSQL4PartList queryByDaliySql) {
		this.queryByDaliySql = queryByDaliySql;
	}

	public void setQueryAreaByUnionSql(PageSQL4PartList queryAreaByUnionSql) {
		this.queryAreaByUnionSql = queryAreaByUnionSql;
	}

	public void setQueryAreaByDaliySql(PageSQL4PartList queryAreaByDaliySql) {
		this.queryAreaByDaliySql = queryAreaByDaliySql;
	}

	public void setQueryCustByUnionSql(PageSQL4PartList queryCustByUnionSql) {
		this.queryCustByUnionSql = queryCustByUnionSql;
	}

	public void setQueryCustByDaliySql(PageSQL4PartList queryCustByDaliySql) {
		this.queryCustByDaliySql = queryCustByDaliySql;
	}

	public void setQuerySvcByUnionSql(PageSQL4PartList querySvcByUnionSql) {
		this.querySvcByUnionSql = querySvcByUnionSql;
	}

	public void setQuerySvcByDaliySql(PageSQL4PartList querySvcByDaliySql) {
		this.querySvcByDaliySql = querySvcByDaliySql;
	}

	/**
	 * When called from StatisticBLL, element 0 of the array is the daily/union flag already used
	 * to choose this method, and it is still passed along.
	 */
	public Page queryStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(queryByDaliySql, start, limit, objParam);
	}

	public Page queryStatisticUnion(Long start, Long limit, Object... objParam) throws Exception {
		// Needs at least three parameters with non-null elements at 1 and 2, or toString throws;
		// the full array, including those two, is still passed as the query arguments.
		return queryPageByArgs(objParam[1].toString(), objParam[2].toString(), queryByUnionSql, start, limit, objParam);
	}

	public Page queryByAreaStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(queryAreaByDaliySql, start, limit, objParam);
	}

	public Page queryByAreaStatisticUnion(Long start, Long limit, Object... objParam) throws Exception {
		// Same argument layout and three-element minimum as queryStatisticUnion, with the area
		// template.
		return queryPageByArgs(objParam[1].toString(), objParam[2].toString(), queryAreaByUnionSql, start, limit,
				objParam);
	}

	public Page queryByCustStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(queryCustByDaliySql, start, limit, objParam);
	}

	public Page queryByCustStatisticUnion(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(objParam[1].toString(), objParam[2].toString(), queryCustByUnionSql, start, limit,
				objParam);
	}

	public Page queryBySvcStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(querySvcByDaliySql, start, limit, objParam);
	}

	public Page queryBySvcStatisticUnion(Long start, Long limit, Object... objParam) throws Exception {
		return queryPageByArgs(objParam[1].toString(), objParam[2].toString(), querySvcByUnionSql, start, limit,
				objParam);
	}

}

/*
 * Runs the queries for black/white list logs through SQL templates injected by setters. It covers
 * a paged log listing, the service-ID lookup that the whitelist task uses, and a detail query.
 * That query is filtered by the log's creation date and, optionally, by status 999.
 */
package com.zalterix.business.dal.blackwhitelist;

import com.lxt2.business.model.log.TlLogBwlist;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.blackwhitelist.IBlackWhiteLisYxtDAL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackWhiteListYxtDAL extends BaseDAL implements IBlackWhiteLisYxtDAL {
	private static final long serialVersionUID = 1460392458483413683L;

	static final Logger logger = LoggerFactory
			.getLogger(BlackWhiteListYxtDAL.class);

	private PageSQL selectAll;
	private SimpleSQL querySvcIdsByProId;

	private String queryBWListLogDetailSQL;

	
	public void setQuerySvcIdsByProId(SimpleSQL querySvcIdsByProId) {
		this.querySvcIdsByProId = querySvcIdsByProId;
	}

	public PageSQL getSelectAll() {
		return selectAll;
	}

	public void setSelectAll(PageSQL selectAll) {
		this.selectAll = selectAll;
	}

	public void setQueryBWListLogDetailSQL(String queryBWListLogDetailSQL) {
		this.queryBWListLogDetailSQL = queryBWListLogDetailSQL;
	}

	@Override
	public Page QueryBWListLog(String datcreattimestart, String datcreattimeend, String numsvcid, String typeid,
			String vc2username, int start, int limit) {
		PageSQL sql = new PageSQL();
		// Null becomes an empty string and single quotes are doubled, because the name is
		// formatted straight into the SQL text.
		String name = vc2username == null ? "" : vc2username.replace("'", "''");
		sql.pageSQL = formatString(selectAll.pageSQL,
				new Object[] { datcreattimestart, datcreattimeend, typeid, start, start + limit, name });
		sql.countSQL = formatString(selectAll.countSQL,
				new Object[] { datcreattimestart, datcreattimeend, typeid, start, start + limit, name });
		Page page = null;
		try {
			// Any failure is logged and null is returned instead of a page.
			page = query(sql, Long.valueOf(start), Long.valueOf(start + limit));
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return page;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<?> findSvcIdByProId(String proId) throws Exception {

		// Returns one row per service, which the caller reads as a map with a SVCID key.
		return queryListByArgs(querySvcIdsByProId, new Object[] { proId });
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List QueryBWListLogDetail(int id, int type) throws Exception {
		TlLogBwlist logBwlist = queryByID(TlLogBwlist.class, id);
		Date createDate = logBwlist.getDatcreattime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		String sql = formatString(queryBWListLogDetailSQL,new Object[] {id, sdf.format(createDate)});
		// type 0 excludes status '999', type 1 keeps only '999', and any other value adds no
		// status filter.
		switch(type){
		case 0:sql+=" AND VC2STATUS <> '999'";break;
		case 1:sql+=" AND VC2STATUS = '999'";break;
		}
		return query(sql, SQLType.SQL);
	}

}

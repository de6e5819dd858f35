/*
 * Reads, checks and deletes EC service code rows through configured statements. Deletion by ID
 * list first passes the comma-separated IDs through toIdList, so only parsed numbers reach the SQL
 * template. The edit-time duplicate check adds a numeric exclusion clause as a query argument.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.ecmanage.ITlEcServicecodeDAL;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcServicecodeDAL extends BaseDAL implements ITlEcServicecodeDAL {
	protected static final Log logger = LogFactory.getLog(BaseDAL.class);
	
	public PageSQL4PartList 	queryByECInfoId;
	public SimpleSQL 			queryServiceCode;
	public SimpleSQL 			queryServiceCodeAndEcid;
	public SimpleSQL 			deleteEcProductsServiceSQL;
	public String 				deleteEcServicecode;

	public void setQueryByECInfoId(PageSQL4PartList queryByECInfoId) {
		this.queryByECInfoId = queryByECInfoId;
	}
	
	public void setDeleteEcServicecode(String deleteEcServicecode) {
		this.deleteEcServicecode = deleteEcServicecode;
	}

	public SimpleSQL getQueryServiceCodeAndEcid() {
		return queryServiceCodeAndEcid;
	}

	public void setQueryServiceCodeAndEcid(SimpleSQL queryServiceCodeAndEcid) {
		this.queryServiceCodeAndEcid = queryServiceCodeAndEcid;
	}
	
	public void setDeleteEcProductsServiceSQL(
			SimpleSQL deleteEcProductsServiceSQL) {
		this.deleteEcProductsServiceSQL = deleteEcProductsServiceSQL;
	}

	public void setQueryServiceCode(SimpleSQL queryServiceCode) {
		this.queryServiceCode = queryServiceCode;
	}

	@SuppressWarnings("rawtypes")
	public Page queryByECInfoId(long start, long limit, String ecInfoId) throws Exception {
		Page page = this.queryPageByArgs(queryByECInfoId, start, limit, ecInfoId);
		return page;
	}

	public int deleteEcServicecode(String numSeqIds) throws Exception {
		// Runs as plain SQL and returns the affected row count.
		String sql = this.formatString(deleteEcServicecode, toIdList(numSeqIds));
		int count = this.executeUpdate(sql,SQLType.SQL);
		return count;
	}

	public int deleteEcProductsService(String ecId, String svcId) throws Exception {
		// The EC ID is passed before the service ID.
		int count = this.executeUpdateByArgs(deleteEcProductsServiceSQL, ecId, svcId);
		return count;
	}

	@SuppressWarnings("rawtypes")
	public boolean isExistByServiceCodeID(String servicecodeid)
			throws Exception {
		List list=this.queryListByArgs(this.queryServiceCode, servicecodeid);
		// True when at least one row matches the service code.
		return list.size()>0;
	}
	

	@SuppressWarnings("rawtypes")
	public boolean isExistByServiceCodeAndEcID(String servicecodeid,
			String ecid, String numseqid) throws Exception {
		// 编辑时排除当前记录本身
		String sql = "";
		if (StringUtils.isNotBlank(numseqid)) {
			// With a blank numseqid the clause stays empty, so every row counts. Otherwise " 12"
			// becomes " and numseqid != 12", and a non-numeric value throws NumberFormatException.
			sql = " and numseqid != " + Long.parseLong(numseqid.trim());
		}
		List list = this.queryListByArgs(this.queryServiceCodeAndEcid, servicecodeid, ecid, sql);
		return list.size()>0;
	}

	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		// "3, 5,8" becomes "3,5,8". An empty piece, as in "3,,5", or an empty input makes
		// parseLong throw, so nothing is deleted.
		for (String id : ids.split(",")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(id.trim()));
		}
		return sb.toString();
	}
	
}

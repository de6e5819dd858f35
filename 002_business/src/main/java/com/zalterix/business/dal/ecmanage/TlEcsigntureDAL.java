/*
 * Handles EC signature rows: lists signature types, pages signatures by EC and type, checks
 * whether a signature exists, looks them up by EC and type or by product, and deletes them by ID
 * list. Statements are configured through setters. The existence check picks one of two statements
 * by argument count, and deletion runs toIdList first so only parsed numbers reach the template.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.ecmanage.ITlEcsigntureDAL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcsigntureDAL extends BaseDAL implements ITlEcsigntureDAL {
	protected static final Log logger = LogFactory
			.getLog(BaseDAL.class);
	public SimpleSQL queryAllSignType;
	public PageSQL4PartList querySignByEcidAndTypeId;
	public String deleteEcSignByIds;
	public  SimpleSQL queryIsExistSignByEcIdAndType;
	public SimpleSQL queryIsExistSignByECAndTypeUpdate;
	public SimpleSQL querySignByECAndType;
	public SimpleSQL querySignByProdId;

	public void setQueryAllSignType(SimpleSQL queryAllSignType) {
		this.queryAllSignType = queryAllSignType;
	}

	public void setQuerySignByEcidAndTypeId(
			PageSQL4PartList querySignByEcidAndTypeId) {
		this.querySignByEcidAndTypeId = querySignByEcidAndTypeId;
	}

	public void setDeleteEcSignByIds(String deleteEcSignByIds) {
		this.deleteEcSignByIds = deleteEcSignByIds;
	}

	public void setQueryIsExistSignByEcIdAndType(
			SimpleSQL queryIsExistSignByEcIdAndType) {
		this.queryIsExistSignByEcIdAndType = queryIsExistSignByEcIdAndType;
	}

	public void setQueryIsExistSignByECAndTypeUpdate(
			SimpleSQL queryIsExistSignByECAndTypeUpdate) {
		this.queryIsExistSignByECAndTypeUpdate = queryIsExistSignByECAndTypeUpdate;
	}

	public void setQuerySignByECAndType(SimpleSQL querySignByECAndType) {
		this.querySignByECAndType = querySignByECAndType;
	}

	public void setQuerySignByProdId(SimpleSQL querySignByProdId) {
		this.querySignByProdId = querySignByProdId;
	}

	@SuppressWarnings("rawtypes")
	public List queryAllSignType() throws Exception {
		// Runs the type query with no arguments.
		List list = this.query(queryAllSignType);
		return list;

	}

	public Page querySignByEcidAndTypeId(Long start, Long limit, Object... args)
			throws Exception {
		return this.queryPageByArgs(this.querySignByEcidAndTypeId, start,
				limit, args);

	}

	public int deleteEcSignByIds(String ids) throws Exception {
		// toIdList throws before the delete runs if any piece is not a number. The method returns
		// the affected row count.
		String sql = formatString(deleteEcSignByIds, toIdList(ids));
		int _count = this.executeUpdate(sql, SQLType.SQL);
		return _count;
	}

	@SuppressWarnings("rawtypes")
	public List queryIsExistSign(Object... args) throws Exception {
		// Exactly four arguments select the update variant of the check, and any other count
		// selects the plain EC and type check. The arguments are passed on unchanged.
		if (args.length == 4) {
			return this.queryListByArgs(this.queryIsExistSignByECAndTypeUpdate,
					args);
		}
		return this.queryListByArgs(this.queryIsExistSignByEcIdAndType, args);
	}

	@SuppressWarnings("rawtypes")
	public List querySignByECAndType(Object... argments) throws Exception {
		return this.queryListByArgs(querySignByECAndType, argments);
	}

	@SuppressWarnings("rawtypes")
	public List querySignByProdId(String prodId) throws Exception {
		return this.queryListByArgs(querySignByProdId, prodId);
	}

	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		// " 4,9 " becomes "4,9". An empty input, or an empty piece as in "4,,9", makes parseLong
		// throw NumberFormatException.
		for (String id : ids.split(",")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(id.trim()));
		}
		return sb.toString();
	}

}

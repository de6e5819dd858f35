/*
 * Answers product queries by role, by user or by department through the product DAL bean, which
 * initalize looks up and must set before any query runs. Each role list first goes through ids,
 * which keeps only whole-number pieces so the text can sit in the SQL.
 */
package com.lxt2.business.bll.product;

import java.util.List;

import com.lxt2.business.ibll.product.ITlProductBLL;
import com.lxt2.business.idal.product.ITlProductDAL;
import com.lxt2.common.base.BaseBLL;

public class TlProductBLL extends BaseBLL implements ITlProductBLL {
	private ITlProductDAL iTlProductDAL;

	@Override
	public void initalize() throws Exception {
		iTlProductDAL = (ITlProductDAL) ctx.getBean("BusinessTlProductDAO");
		mainDAL = iTlProductDAL;
	}

	@Override
	public List queryByRole(String roleIds) throws Exception {
		return iTlProductDAL.queryByRole(ids(roleIds));
	}

	@Override
	public List queryProductByUserId(String roleIds, Integer userId) throws Exception {
		return iTlProductDAL.queryProductByUserId(ids(roleIds), userId);
	}

	@Override
	public List queryProductByDepartId(String roleIds, int departId) throws Exception {
		return iTlProductDAL.queryProductByDepartId(ids(roleIds), departId);
	}

	/** A comma-separated list of numbers, as SQL text; an empty list matches no row (-1). */
	private static String ids(String roleIds) {
		StringBuilder sb = new StringBuilder();
		for (String id : (roleIds == null ? "" : roleIds).split(",")) {
			// Example: "3, x,-2" gives "3,-2"; a null or empty roleIds gives "-1".
			if (id.trim().matches("-?\\d+")) {
				sb.append(sb.length() > 0 ? "," : "").append(id.trim());
			}
		}
		return sb.length() == 0 ? "-1" : sb.toString();
	}
}

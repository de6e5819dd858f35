/*
 * Finds the user-group or the product permission type by its fixed code: the DAL's code query
 * gives the type id, then the base class's queryByID loads the whole type.
 */
package com.lxt2.business.bll.purview;

import java.util.List;
import java.util.Map;

import com.lxt2.business.ibll.purview.ITlDpermissionTypeBLL;
import com.lxt2.business.idal.purview.ITlDpermissionTypeDAL;
import com.lxt2.business.model.purview.TlDpermissionType;
import com.lxt2.common.base.BaseBLL;

/** The kinds of data permission; a type's code is the name of its data's table. */
public class TlDpermissionTypeBLL extends BaseBLL implements ITlDpermissionTypeBLL {
	private ITlDpermissionTypeDAL iTlDpermissionTypeDAL;

	@Override
	public void initalize() throws Exception {
		iTlDpermissionTypeDAL = (ITlDpermissionTypeDAL) ctx.getBean("TlDpermissionTypeDAO");
		mainDAL = iTlDpermissionTypeDAL;
	}

	@Override
	public TlDpermissionType findByUserGroup() throws Exception {
		return findByCode("TL_USERGROUP");
	}

	@Override
	public TlDpermissionType findByProduct() throws Exception {
		return findByCode("TL_PRODUCT");
	}

	private TlDpermissionType findByCode(String code) throws Exception {
		List rows = iTlDpermissionTypeDAL.queryByCode(code);
		// When no type has the code, the result is null, so callers must handle a missing type.
		if (rows.isEmpty()) {
			return null;
		}
		// Only the first row counts; NUMTYPEID is read as a Number, so any numeric column type
		// converts.
		return queryByID(TlDpermissionType.class, ((Number) ((Map) rows.get(0)).get("NUMTYPEID")).intValue());
	}
}

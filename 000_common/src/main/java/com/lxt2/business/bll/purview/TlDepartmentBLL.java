/*
 * Gives a department's id followed by the ids of the departments below it, walking the tree one
 * level per child query and joining the result with commas.
 */
package com.lxt2.business.bll.purview;

import java.util.LinkedHashSet;
import java.util.Set;

import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.idal.purview.ITlDepartmentDAL;
import com.lxt2.common.base.BaseBLL;

public class TlDepartmentBLL extends BaseBLL implements ITlDepartmentBLL {
	private ITlDepartmentDAL iTlDepartmentDAL;

	@Override
	public void initalize() throws Exception {
		iTlDepartmentDAL = (ITlDepartmentDAL) ctx.getBean("TlDepartmentDAO");
		mainDAL = iTlDepartmentDAL;
	}

	/** The department first, then every department under it, level by level. */
	@Override
	public String getAllDepartmentIDByParentID(Integer departId) throws Exception {
		Set<String> all = new LinkedHashSet<String>();
		String level = String.valueOf(departId);
		while (!level.isEmpty()) {
			Set<String> next = new LinkedHashSet<String>();
			for (String id : level.split(",")) {
				// Only ids not yet in all go on to the next query, so a repeated or looping parent
				// link ends the walk; e.g. 5 with children 7 and 8, and 9 under 7, gives
				// "5,7,8,9".
				if (all.add(id)) {
					next.add(id);
				}
			}
			level = next.isEmpty() ? "" : IdList.column(iTlDepartmentDAL.queryChildren(IdList.join(next)), "NUMDEPARTID");
		}
		return IdList.join(all);
	}
}

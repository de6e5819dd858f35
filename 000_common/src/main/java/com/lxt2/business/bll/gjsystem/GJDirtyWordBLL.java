/*
 * Reports which global dirty words occur in a text as one string; the package-level words helper
 * is shared with DirtyWordGwBLL.
 */
package com.lxt2.business.bll.gjsystem;

import java.util.List;
import java.util.Map;

import com.lxt2.business.ibll.gjsystem.IGJDirtyWordBLL;
import com.lxt2.business.idal.gjsystem.IDirtyWordDAL;
import com.lxt2.common.base.BaseBLL;

public class GJDirtyWordBLL extends BaseBLL implements IGJDirtyWordBLL {
	private IDirtyWordDAL iDirtyWordDAL;

	@Override
	public void initalize() throws Exception {
		iDirtyWordDAL = (IDirtyWordDAL) ctx.getBean("DirtyWordDAO");
		mainDAL = iDirtyWordDAL;
	}

	@Override
	public String queryFromContent(String text) throws Exception {
		// An empty or null text skips the query and gives the same null as a text with no dirty
		// word.
		if (text == null || text.isEmpty()) {
			return null;
		}
		return words(iDirtyWordDAL.queryGlobalInText(text));
	}

	/** The VC2WORD values of the rows joined with "、", or null for no rows. */
	static String words(List rows) {
		if (rows.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Object row : rows) {
			// The separator goes only between values: rows A and B give "A、B".
			if (sb.length() > 0) {
				sb.append("、");
			}
			sb.append(((Map) row).get("VC2WORD"));
		}
		return sb.toString();
	}
}

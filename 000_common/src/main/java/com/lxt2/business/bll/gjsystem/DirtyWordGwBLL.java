/*
 * Reports which gateway dirty words of one product occur in a text, and joins them with
 * GJDirtyWordBLL.words.
 */
package com.lxt2.business.bll.gjsystem;

import com.lxt2.business.ibll.gjsystem.IDirtyWordGwBLL;
import com.lxt2.business.idal.gjsystem.IDirtyWordDAL;
import com.lxt2.common.base.BaseBLL;

public class DirtyWordGwBLL extends BaseBLL implements IDirtyWordGwBLL {
	private IDirtyWordDAL iDirtyWordDAL;

	@Override
	public void initalize() throws Exception {
		iDirtyWordDAL = (IDirtyWordDAL) ctx.getBean("DirtyWordDAO");
		mainDAL = iDirtyWordDAL;
	}

	@Override
	public String queryDirtyWordGwByProdId(Integer prodId, String text) throws Exception {
		// Missing input returns null without a query, the same answer as "no word found".
		if (prodId == null || text == null || text.isEmpty()) {
			return null;
		}
		return GJDirtyWordBLL.words(iDirtyWordDAL.queryGatewayInText(prodId, text));
	}
}

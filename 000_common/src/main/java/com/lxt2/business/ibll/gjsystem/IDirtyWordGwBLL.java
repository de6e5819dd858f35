package com.lxt2.business.ibll.gjsystem;

import com.lxt2.common.base.IBaseBLL;

/** The dirty words of each gateway; a product sends through the gateways linked to it. */
public interface IDirtyWordGwBLL extends IBaseBLL {
	/** The dirty words of the product's gateways that the text holds, joined with "、"; null when none (or no product). */
	String queryDirtyWordGwByProdId(Integer prodId, String text) throws Exception;
}

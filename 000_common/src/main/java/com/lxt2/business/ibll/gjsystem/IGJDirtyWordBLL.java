package com.lxt2.business.ibll.gjsystem;

import com.lxt2.common.base.IBaseBLL;

/** The global dirty words. */
public interface IGJDirtyWordBLL extends IBaseBLL {
	/** The dirty words the text holds, joined with "、"; null when it holds none. */
	String queryFromContent(String text) throws Exception;
}

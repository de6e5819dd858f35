package com.lxt2.business.blf.blackwhitelist;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/** Base of the white-list servlets: the servlet base and the check of one mobile line. */
public abstract class WhiteListSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = 1L;

	/** true when the text is one or more digits. */
	public boolean isNumeric(String s) {
		return s != null && s.trim().matches("\\d+");
	}
}

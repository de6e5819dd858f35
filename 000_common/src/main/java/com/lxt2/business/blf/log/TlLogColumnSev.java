package com.lxt2.business.blf.log;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/** The column-log servlet of the platform; the parts reach the program's context through its static ctx. */
public abstract class TlLogColumnSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = 1L;
}

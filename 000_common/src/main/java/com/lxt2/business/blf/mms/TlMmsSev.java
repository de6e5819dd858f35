package com.lxt2.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/**
 * Base of the MMS library's servlets. The parts use only its context (TlMmsSev.ctx), the program's one
 * Spring context.
 */
public abstract class TlMmsSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = 1L;
}

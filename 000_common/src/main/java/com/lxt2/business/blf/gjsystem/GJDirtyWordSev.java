package com.lxt2.business.blf.gjsystem;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/**
 * The dirty-word servlet of the platform. The parts use only the program's context it inherits
 * (GJDirtyWordSev.ctx); it has no jobs of its own here.
 */
public abstract class GJDirtyWordSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = 1L;
}

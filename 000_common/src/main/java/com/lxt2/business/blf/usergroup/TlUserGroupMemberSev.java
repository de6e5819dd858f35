package com.lxt2.business.blf.usergroup;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/** The user-group member servlet of the platform; the parts reach the program's context through its static ctx. */
public abstract class TlUserGroupMemberSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = 1L;
}

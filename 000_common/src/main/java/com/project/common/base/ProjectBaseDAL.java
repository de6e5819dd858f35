package com.project.common.base;

import com.lxt2.common.base.BaseDAL;

/** The platform's DAL base; it works as the framework's. */
public class ProjectBaseDAL extends BaseDAL {
	private static final long serialVersionUID = 1L;
}

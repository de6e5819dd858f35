package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlDpermissionTypeDAL extends IBaseDAL {
	/** Rows (NUMTYPEID) of the type whose code is the name of the data's table. */
	List queryByCode(String code) throws Exception;
}

package com.lxt2.business.idal.purview;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface ITlDepartmentDAL extends IBaseDAL {
	/** The departments right under the given ones (comma-separated ids), as rows with NUMDEPARTID. */
	List queryChildren(String departIds) throws Exception;
}

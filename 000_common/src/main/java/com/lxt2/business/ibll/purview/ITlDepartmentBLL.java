package com.lxt2.business.ibll.purview;

import com.lxt2.common.base.IBaseBLL;

public interface ITlDepartmentBLL extends IBaseBLL {
	/** The department and every department under it, comma-separated. */
	String getAllDepartmentIDByParentID(Integer departId) throws Exception;
}

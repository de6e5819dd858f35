/*
 * Declares five list lookups: by industry, branch company, sign, gateway area and enterprise. Each
 * takes untyped varargs and returns a raw List, so callers must know the argument order and the
 * row shape.
 */
package com.zalterix.business.idal.common;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

public interface IDataDAL extends IBaseDAL {
	public List queryByIndustry(Object... objects) throws Exception;

	public List queryByBranchcompany(Object... objects) throws Exception;

	public List queryBySign(Object... objects) throws Exception;

	public List queryByGatewayArea(Object... objects) throws Exception;

	public List queryByEC(Object... objects) throws Exception;
}

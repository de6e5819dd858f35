package com.lxt2.business.idal.gjsystem;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;

public interface IDirtyWordDAL extends IBaseDAL {
	/** Rows (VC2WORD) of the global dirty words found in the text. */
	List queryGlobalInText(String text) throws Exception;

	/** Rows (VC2WORD) of the dirty words of the product's gateways found in the text. */
	List queryGatewayInText(Integer prodId, String text) throws Exception;
}

/*
 * Looks for dirty words in a text with two statements set through the setters, one for the global
 * list and one for a product's gateway list; each must be set before its query runs.
 */
package com.lxt2.business.dal.gjsystem;

import java.util.List;

import com.lxt2.business.idal.gjsystem.IDirtyWordDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class DirtyWordDAL extends BaseDAL implements IDirtyWordDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryGlobalInTextSQL;
	private SimpleSQL queryGatewayInTextSQL;

	public void setQueryGlobalInTextSQL(SimpleSQL queryGlobalInTextSQL) {
		this.queryGlobalInTextSQL = queryGlobalInTextSQL;
	}

	public void setQueryGatewayInTextSQL(SimpleSQL queryGatewayInTextSQL) {
		this.queryGatewayInTextSQL = queryGatewayInTextSQL;
	}

	@Override
	public List queryGlobalInText(String text) throws Exception {
		return queryListByArgs(queryGlobalInTextSQL, text);
	}

	@Override
	public List queryGatewayInText(Integer prodId, String text) throws Exception {
		// The product id comes before the text, in the order the statement takes them.
		return queryListByArgs(queryGatewayInTextSQL, prodId, text);
	}
}

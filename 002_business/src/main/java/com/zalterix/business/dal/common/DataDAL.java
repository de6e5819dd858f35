/*
 * Groups five lookup queries, each backed by its own SimpleSQL that is set through a setter or the
 * public field. Every query method passes its varargs unchanged to queryListByArgs with the
 * matching SQL, so the number and order of the arguments must fit that statement's placeholders.
 */
package com.zalterix.business.dal.common;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.common.IDataDAL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataDAL extends BaseDAL implements IDataDAL {

	protected static final Log logger = LogFactory.getLog(DataDAL.class);
	/**
	 * These fields stay null until they are injected; each one is used only by its same-named
	 * query method.
	 */
	public SimpleSQL queryByIndustrySQL;
	public SimpleSQL queryByBranchcompanySQL;
	public SimpleSQL queryBySignSQL;
	public SimpleSQL queryByGatewayAreaSQL;
	public SimpleSQL queryByECSQL;
	
	@Override
	public List queryByIndustry(Object... args) throws Exception {

		// The arguments are bound in the order given, so callers must supply the values in the
		// order of the statement's placeholders.
		return queryListByArgs(queryByIndustrySQL,args);
	}

	@Override
	public List queryByBranchcompany(Object... args) throws Exception {

		return queryListByArgs(queryByBranchcompanySQL,args);
	}

	@Override
	public List queryBySign(Object... args) throws Exception {

		return queryListByArgs(queryBySignSQL,args);
	}

	public void setQueryByIndustrySQL(SimpleSQL queryByIndustrySQL) {
		this.queryByIndustrySQL = queryByIndustrySQL;
	}

	public void setQueryByBranchcompanySQL(SimpleSQL queryByBranchcompanySQL) {
		this.queryByBranchcompanySQL = queryByBranchcompanySQL;
	}

	public void setQueryBySignSQL(SimpleSQL queryBySignSQL) {
		this.queryBySignSQL = queryBySignSQL;
	}

	public void setQueryByGatewayAreaSQL(SimpleSQL queryByGatewayAreaSQL) {
		this.queryByGatewayAreaSQL = queryByGatewayAreaSQL;
	}

	public SimpleSQL getQueryByECSQL() {
		return queryByECSQL;
	}

	public void setQueryByECSQL(SimpleSQL queryByECSQL) {
		this.queryByECSQL = queryByECSQL;
	}

	@Override
	public List queryByGatewayArea(Object... args) throws Exception {

		return queryListByArgs(queryByGatewayAreaSQL,args);
	}

	@Override
	public List queryByEC(Object... args) throws Exception {

		return queryListByArgs(queryByECSQL,args);
	}

}

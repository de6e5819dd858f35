/*
 * Runs the EC information lookups whose SQL is configured through setters: a paged list, checks by
 * short or full name with or without an ID, a general query, and a department lookup by parent.
 * Each method hands its arguments straight to one configured statement, so argument order must
 * match that statement's placeholders.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.ecmanage.ITlEcInfoDAL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcInfoDAL extends BaseDAL implements ITlEcInfoDAL {
	/**
	 * Created from BaseDAL.class, so entries appear under BaseDAL's logger name.
	 */
	protected static final Log logger = LogFactory.getLog(BaseDAL.class);
	
	public SimpleSQL queryByNameSS;
	public SimpleSQL queryByFullName;
	public SimpleSQL queryByNameAndID;
	public SimpleSQL queryByFullNameAndID;
	public SimpleSQL queryByECSQL;
	public PageSQL4PartList queryECListSQL;
	public String queryByArgsString;
	public String queryListByDepartmentidByparentid;
	
	

	public SimpleSQL getQueryByFullName() {
		return queryByFullName;
	}

	public void setQueryByFullName(SimpleSQL queryByFullName) {
		this.queryByFullName = queryByFullName;
	}

	public SimpleSQL getQueryByECSQL() {
		return queryByECSQL;
	}

	public void setQueryByECSQL(SimpleSQL queryByECSQL) {
		this.queryByECSQL = queryByECSQL;
	}

	public SimpleSQL getQueryByFullNameAndID() {
		return queryByFullNameAndID;
	}

	public void setQueryByFullNameAndID(SimpleSQL queryByFullNameAndID) {
		this.queryByFullNameAndID = queryByFullNameAndID;
	}

	public SimpleSQL getQueryByNameAndID() {
		return queryByNameAndID;
	}

	public void setQueryByNameAndID(SimpleSQL queryByNameAndID) {
		this.queryByNameAndID = queryByNameAndID;
	}

	public PageSQL4PartList getQueryECListSQL() {
		return queryECListSQL;
	}

	public void setQueryECListSQL(PageSQL4PartList queryECListSQL) {
		this.queryECListSQL = queryECListSQL;
	}

	public void setQueryByNameSS(SimpleSQL queryByNameSS) {
		this.queryByNameSS = queryByNameSS;
	}
	

	public void setQueryByArgsString(String queryByArgsString) {
		this.queryByArgsString = queryByArgsString;
	}
	
	public void setQueryListByDepartmentidByparentid(String queryListByDepartmentidByparentid) {
		this.queryListByDepartmentidByparentid = queryListByDepartmentidByparentid;
	}

	public Page queryECListByArgments(Long start, Long limit,
			Object... args) throws Exception {
		// start and limit pick the page, and args fill the configured paged query.
		return this.queryPageByArgs(this.queryECListSQL, start, limit, args);
	}

	@SuppressWarnings("rawtypes")
	public List queryByName(Integer flag, Object... args) throws Exception {
		List list = null;
		
		// flag 1 matches args[0] against the full name, and flag 2 matches args[1] against the
		// short name, so flag 2 needs at least two arguments. Any other flag returns null, and a
		// null flag throws NullPointerException.
		if (flag.equals(1)) {
			list = this.queryListByArgs(this.queryByFullName, args[0]);
		} else if (flag.equals(2)) {
			list = this.queryListByArgs(this.queryByNameSS, args[1]);
		} 
		
		return list;
	}

	@SuppressWarnings("rawtypes")
	public List queryByNameAndID(String ecname, String numecid)
			throws Exception {
		// The ID is passed before the name, the reverse of this method's parameter order.
		List list = this.queryListByArgs(this.queryByNameAndID, numecid,
				ecname);
		return list;
	}

	@SuppressWarnings("rawtypes")
	public List queryByFullNameAndID(String fullecname, String numecid)
			throws Exception {
		List list = this.queryListByArgs(this.queryByFullNameAndID, numecid,
				fullecname);
		return list;
	}

	@SuppressWarnings("rawtypes")
	public List queryByEC(Object... args) throws Exception {
		return this.queryListByArgs(this.queryByECSQL, args);
	}
	

	@SuppressWarnings("rawtypes")
	public List getDepartmentIdByParentId(Integer departmentid) throws Exception {
		// The template string is filled with the department ID by formatString and run as HQL,
		// rather than through a SimpleSQL with bound arguments.
		String queryString=formatString(this.queryListByDepartmentidByparentid, departmentid);
		return this.query(queryString, SQLType.HQL);
		
	}
}

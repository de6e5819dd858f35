/*
 * Looks up "other EC" data through SQL text that is supplied from outside through setters: one
 * paged search and two list lookups. Each method wraps or passes its statement to the query
 * helpers inherited from BaseDAL. Each statement must be set before its method is called. The
 * class only supplies parameters in the order each statement expects.
 */
package com.zalterix.business.dal.otherec;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.otherec.IOtherDataDAL;
import com.zalterix.business.model.otherec.PKOtherData;

import java.util.List;

public class OtherDataDAL extends BaseDAL implements IOtherDataDAL {
	
	private PageSQL4PartList queryOtherDataSql;
	
	private String queryOtherDataByIdSql;
	
	
	private String queryOtherECByECIdSql;
	
	public void setQueryOtherDataSql(PageSQL4PartList queryOtherDataSql) {
		this.queryOtherDataSql = queryOtherDataSql;
	}
	

	public void setQueryOtherDataByIdSql(String queryOtherDataByIdSql) {
		this.queryOtherDataByIdSql = queryOtherDataByIdSql;
	}

	
	
	public void setQueryOtherECByECIdSql(String queryOtherECByECIdSql) {
		this.queryOtherECByECIdSql = queryOtherECByECIdSql;
	}


	@Override
	public Page queryOtherData(Long start, Long limit, Object... args)
			throws Exception {
		Page page = queryPageByArgs(queryOtherDataSql, start,limit,args);
		return page;
	}


	@Override
	public List queryOtherDataById(PKOtherData pkOtherData) throws Exception {
		// The five key fields are bound by position as vc2ecid, vc2servcode, vc2month, numsvctype,
		// then numopid, so the configured statement's placeholders must follow the same order.
		List list = queryListByArgs(new SimpleSQL(queryOtherDataByIdSql),new Object[]{pkOtherData.getVc2ecid(),pkOtherData.getVc2servcode(),
				pkOtherData.getVc2month(),pkOtherData.getNumsvctype(),pkOtherData.getNumopid()});
		return list;
	}

	
	@Override
	public List queryOtherECByECId(String ecid) throws Exception {
		List list = queryListByArgs(new SimpleSQL(queryOtherECByECIdSql), ecid);
		return list;
	}


}

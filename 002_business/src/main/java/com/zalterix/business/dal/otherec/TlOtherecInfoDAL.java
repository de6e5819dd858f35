/*
 * Reads and renames "other EC" records using SQL set from outside: a paged list query, a name
 * lookup by EC id, and a name update. Each method hands its statement and arguments to BaseDAL
 * helpers, so the matching setter must run first.
 */
package com.zalterix.business.dal.otherec;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.otherec.ITlOtherecInfoDAL;

import java.util.List;

public class TlOtherecInfoDAL extends BaseDAL implements ITlOtherecInfoDAL {

	private PageSQL4PartList queryOtherEcListSql;

	private String queryOtherECNameByECIdSql;
	
	private String updateOtherECNameByECId;
	

	
	public void setQueryOtherEcListSql(PageSQL4PartList queryOtherEcListSql) {
		this.queryOtherEcListSql = queryOtherEcListSql;
	}


	public void setQueryOtherECNameByECIdSql(String queryOtherECNameByECIdSql) {
		this.queryOtherECNameByECIdSql = queryOtherECNameByECIdSql;
	}


	public void setUpdateOtherECNameByECId(String updateOtherECNameByECId) {
		this.updateOtherECNameByECId = updateOtherECNameByECId;
	}


	@Override
	public Page queryOtherEcList(Long start, Long limit, Object... args)
			throws Exception {
		
		Page page = queryPageByArgs(queryOtherEcListSql, start,limit,args);
		return page;
	}


	@Override
	public List queryOtherECNameByECId(String ecId) throws Exception {
		List list = queryListByArgs(new SimpleSQL(queryOtherECNameByECIdSql), ecId);
		return list;
	}


	@Override
	public int updateOtherECNameByECId(String ecId,String fullName,String shortName) throws Exception {
		// The arguments go in the order full name, short name, then EC id. The update statement
		// must therefore expect the two names first and the EC id last. The returned int is
		// whatever executeUpdateByArgs reports.
		return executeUpdateByArgs(new SimpleSQL(updateOtherECNameByECId), fullName, shortName, ecId);
	}


}

/*
 * Thin business layer over the content user-group DAL. initalize fetches the DAO bean and stores
 * it both in its own field and as the inherited mainDAL. Each of the three query and update
 * methods passes its arguments straight through, with no checks added here.
 */
package com.zalterix.business.bll.mms;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.mms.ITlMmscontentUsergroupBLL;
import com.zalterix.business.idal.mms.ITlMmscontentUsergroupDAL;

import java.util.List;

public class TlMmscontentUsergroupBLL  extends BaseBLL implements ITlMmscontentUsergroupBLL{
	ITlMmscontentUsergroupDAL iTlMmscontentUsergroupDAL ;
	@Override
	public void initalize() {
		 // The field stays null until this runs, so initalize must precede any other call.
		 iTlMmscontentUsergroupDAL=(ITlMmscontentUsergroupDAL) ctx.getBean("TlMmscontentUsergroupDAO");
		mainDAL=iTlMmscontentUsergroupDAL;
	}
	@Override
	public List queryByName(Object... args) throws Exception {		
		return iTlMmscontentUsergroupDAL.queryByName(args);
	}
	@Override
	public Page queryByTime(Long start, Long limit, Object... args) throws Exception {		
		return iTlMmscontentUsergroupDAL.queryByTime(start, limit, args);
	}
	@Override
	public int executeUpdateByName(Object... args) throws Exception {
		return iTlMmscontentUsergroupDAL.executeUpdateByName(args);
	}
	
}

/*
 * Loads the content record whose id arrives as a string argument, then runs a paged user-group
 * query keyed on that record's type list. Both steps go through the DAL that initalize also
 * installs as mainDAL.
 */
package com.zalterix.business.bll.mms;

import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.mms.ITlMmsCheckContentBLL;
import com.zalterix.business.idal.mms.ITlMmsCheckContentDAL;

public class TlMmsCheckContentBLL extends BaseBLL implements ITlMmsCheckContentBLL{
	ITlMmsCheckContentDAL iTlMmsCheckContentDAL;
	@Override
	public void initalize() {
		iTlMmsCheckContentDAL =(ITlMmsCheckContentDAL) ctx.getBean("YXTTlMmsCheckContentDAO");
		mainDAL=iTlMmsCheckContentDAL;
	}
	@Override
	public Page queryContentUserGroupsByContentID(Long start, Long limit,Object... args) throws Exception {
		// args[0] must be a numeric String; another type throws ClassCastException, and
		// non-numeric text throws NumberFormatException.
		Integer contentid=Integer.parseInt((String)args[0]);
		TlMmsContent tlmmscontent=iTlMmsCheckContentDAL.queryByID(TlMmsContent.class, contentid);
		
		return iTlMmsCheckContentDAL.queryContentUserGroupsByContentID(start, limit,tlmmscontent.getVc2typelist());
	}
	
}

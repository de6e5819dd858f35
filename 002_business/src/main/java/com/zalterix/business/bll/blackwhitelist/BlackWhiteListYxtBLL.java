/*
 * Business-layer service for black/white list logs in which every operation passes straight to the
 * blackWhiteListYxtDAL bean with its arguments unchanged. initalize must run first to fetch that
 * bean.
 */
package com.zalterix.business.bll.blackwhitelist;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.blackwhitelist.IBlackWhiteListYxtBLL;
import com.zalterix.business.idal.blackwhitelist.IBlackWhiteLisYxtDAL;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackWhiteListYxtBLL extends BaseBLL 
implements IBlackWhiteListYxtBLL {
	
	static final Logger logger = LoggerFactory.getLogger(BlackWhiteListYxtBLL.class);

	IBlackWhiteLisYxtDAL blackWhiteListYxtDAL;
	String strTotalSuffix = ".tmp";
	String strNewSuffix = "";

	public void initalize() {
		// The bean is also assigned to mainDAL, so the inherited BaseBLL operations work on the
		// same DAL. Until this runs the field is null, and every method here would throw
		// NullPointerException.
		blackWhiteListYxtDAL = (IBlackWhiteLisYxtDAL) ctx.getBean("blackWhiteListYxtDAL");
		mainDAL = blackWhiteListYxtDAL;
	}

	@Override
	public Page QueryBWListLog(String datcreattimestart, String datcreattimeend,
			String numsvcid, String typeid, String vc2username, int start,
			int limit) {
		
		return blackWhiteListYxtDAL.QueryBWListLog(datcreattimestart, 
				datcreattimeend, numsvcid, typeid, vc2username, start, limit);
	}
	
	@Override
	public List<?> getSvcIdByProId(String proId) throws Exception{
		return blackWhiteListYxtDAL.findSvcIdByProId(proId);
	}
	
	@Override
	public List QueryBWListLogDetail(int id, int type) throws Exception{
		return blackWhiteListYxtDAL.QueryBWListLogDetail(id, type);
	}
}

/*
 * Runs two paged SMS queries. Each one picks between an argument-based template and a
 * mobile-number template, depending on whether args[3] is blank. It then passes the chosen
 * template, the paging bounds and the full argument array to queryPageByArgs. All four templates
 * are set through setters.
 */
package com.zalterix.business.dal.sms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.zalterix.business.idal.sms.IYXTTlSmsSendQueryDAL;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class YXTTlSmsSendQueryDAL extends BaseDAL implements IYXTTlSmsSendQueryDAL{
	
    /**
     * Logs under the BaseDAL category rather than this class.
     */
    protected static final Log logger = LogFactory.getLog(BaseDAL.class);
    public PageSQL4PartList querySMSMOByArgsSQL;
    public PageSQL4PartList querySMSMOByMobileSQL;
    public PageSQL4PartList querySMSEcMOByArgsSQL;
    public PageSQL4PartList querySMSEcMOByMobileSQL;
    
    
    public void setQuerySMSMOByMobileSQL(PageSQL4PartList querySMSMOByMobileSQL) {
		this.querySMSMOByMobileSQL = querySMSMOByMobileSQL;
	}
	public void setQuerySMSMOByArgsSQL(PageSQL4PartList querySMSMOByArgsSQL) {
		this.querySMSMOByArgsSQL = querySMSMOByArgsSQL;
	}
    
    
    @Override
	public Page querySMSMOByArgs(Long start, Long limit,Object...args) throws Exception {
    	Page page;
    	// A null or blank args[3] selects the argument template; anything else selects the mobile
    	// template. Both receive the same args array, so it needs at least four entries.
    	if(args[3] == null || StringUtils.isBlank(args[3].toString())){
    		page = this.queryPageByArgs(querySMSMOByArgsSQL, start, limit, args);
    	}else{
    		page = this.queryPageByArgs(querySMSMOByMobileSQL, start, limit, args);
    	}
    	return page ;
	}
    public void setQuerySMSEcMOByMobileSQL(PageSQL4PartList querySMSEcMOByMobileSQL) {
		this.querySMSEcMOByMobileSQL = querySMSEcMOByMobileSQL;
	}
	public void setQuerySMSEcMOByArgsSQL(PageSQL4PartList querySMSEcMOByArgsSQL) {
		this.querySMSEcMOByArgsSQL = querySMSEcMOByArgsSQL;
	}
	@Override
	public Page querySMSEcMOByArgs(Long start, Long limit, Object...args) throws Exception {
    	Page page;
    	// Same selection rule as querySMSMOByArgs, applied to the Ec template pair.
    	if(args[3] == null || StringUtils.isBlank(args[3].toString())){
    		page = this.queryPageByArgs(querySMSEcMOByArgsSQL, start, limit, args);
    	}else{
    		page = this.queryPageByArgs(querySMSEcMOByMobileSQL, start, limit, args);
    	}
    	return page ;
	}
}

package com.zalterix.business.idal.blackwhitelist;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface IBlackWhiteLisYxtDAL extends IBaseDAL {

	/**
	 * Unlike the other methods here, this takes int paging and all filters as strings, and it
	 * declares no checked exception.
	 */
	public Page QueryBWListLog(String logid, String operatype, String proid,	String status, String sendtime, int pageindex, int pagesize);
	
	public List<?> findSvcIdByProId(String proId) throws Exception;
	
	/**
	 * <p> API黑白名单操作日志显示详情 </p>
	 * @param pageindex 页码
	 * @param pagesize 页面大小
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public List QueryBWListLogDetail(int pageindex, int pagesize)throws Exception;

}

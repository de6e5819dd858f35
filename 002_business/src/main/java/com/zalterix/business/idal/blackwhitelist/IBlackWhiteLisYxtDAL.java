package com.zalterix.business.idal.blackwhitelist;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface IBlackWhiteLisYxtDAL extends IBaseDAL {

	/**
	 * Unlike the other methods here, this takes int paging and all filters as strings, and it
	 * declares no checked exception.
	 */
	public Page QueryBWListLog(String datcreattimestart, String datcreattimeend, String numsvcid, String typeid, String vc2username, int start, int limit);
	
	public List<?> findSvcIdByProId(String proId) throws Exception;
	
	/**
	 * <p> API黑白名单操作日志显示详情 </p>
	 * @param id 日志 id
	 * @param type 成功状态
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public List QueryBWListLogDetail(int id, int type)throws Exception;

}

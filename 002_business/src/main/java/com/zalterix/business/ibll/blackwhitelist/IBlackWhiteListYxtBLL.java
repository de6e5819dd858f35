package com.zalterix.business.ibll.blackwhitelist;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * QueryBWListLog takes both start and limit. QueryBWListLogDetail is not paged: successType picks
 * all, the failed or the successful numbers of the log.
 */
public interface IBlackWhiteListYxtBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 查询过滤日志
	 * </p>
	 * 
	 * @param startDate
	 * @param endDate
	 * @param svcId
	 * @param typeId
	 * @param userName
	 * @param start
	 * @param limit
	 * @return
	 */
	public Page QueryBWListLog(String startDate, String endDate, String svcId, String typeId, String userName, int start, int limit);

	/**
	 * 根据产品ID获取所有的服务ID
	 * 
	 * @param proId
	 * @return
	 * @throws Exception
	 */
	public List<?> getSvcIdByProId(String proId) throws Exception;

    /** 
    * @Title: QueryBWListLogDetail 
    * @Description: (查看黑白名单日志信息) 
    * @param @param logId
    * @param @param successType
    * @param @return
    * @param @throws Exception    
    * @return List
    * @throws 
    */
    public List QueryBWListLogDetail(int logId,int successType) throws Exception;
}

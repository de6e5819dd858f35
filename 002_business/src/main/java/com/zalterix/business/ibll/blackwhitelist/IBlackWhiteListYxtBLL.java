package com.zalterix.business.ibll.blackwhitelist;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * QueryBWListLog takes both pageIndex and pageSize. QueryBWListLogDetail takes only pageIndex, so
 * its page size is decided by the implementation.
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
	 * @param operator
	 * @param keyword
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public Page QueryBWListLog(String startDate, String endDate, String svcId, String operator, String keyword, int pageIndex, int pageSize);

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
    * @param @param pageIndex
    * @param @return
    * @param @throws Exception    
    * @return List
    * @throws 
    */
    public List QueryBWListLogDetail(int logId,int pageIndex) throws Exception;
}

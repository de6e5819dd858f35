package com.zalterix.business.idal.task;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

/**
 * 写批量日志表和黑白名单
 * 
 *
 */
public interface ITlLogBwlistYxtDao extends IBaseDAL {

	/**
	 * <p> 查询黑白名单表和黑白名单LOG表中的相同数据插入黑白名单LOG表</p>
	 * @param logid
	 * @throws Exception
	 */
	void deleteTmpByLogID(String logid) throws Exception;

	/**
	 * Every add and exit method here is keyed only by logid. The batch rows must already be stored
	 * under that logid before the call.
	 */
	void addWhiteList(String logid) throws Exception;

	/**
	 * Separate force variants exist for adding to and leaving the white list. The black list has
	 * no force variant.
	 */
	void forceAddWhiteList(String logid) throws Exception;

	void exitWhiteList(String logid) throws Exception;
	
	void forceExitWhiteList(String logid) throws Exception;

	void addBlackList(String logid) throws Exception;

	/** mms的添加黑名单走专门的黑名单业务规则
	 * @param logid
	 * @throws Exception
	 */
	void mmsAddBlackList(String logid)throws Exception;
	
	/** mms的移除黑名单走专门的黑名单业务规则
	 * @param logid
	 * @throws Exception
	 */
	void mmsExitBlackList(String logid)throws Exception;
	
	void exitBlackList(String logid)throws Exception;

	/**
	 * Svc variants take a gateway id string as well as the logid, unlike the plain add and exit
	 * methods.
	 */
	void addSvcBlackList(String logid, String numgwId) throws Exception;

	void exitSvcBlackList(String logid, String numgwId) throws Exception;

	/**
	 * <p> 根据logid查询黑名单详情下的企业和服务代码 </p>
	 * @param logId
	 * @return
	 * @throws Exception
	 */
	List<?> queryServiceCodeAndBusinessCodeByLogId(String logId) throws Exception;

	/**
	 * 根据logid统计黑名单日志表数据条数总记录
	 * @param logid
	 * @return
	 * @throws Exception
	 */
	int getDetailTotalCount(String logid) throws Exception;
	
	/**
	 * Counts the white list log rows for one logid. getDetailTotalCount is the matching count for
	 * the black list log.
	 */
	int getWhiteLogTotalCount(String logid) throws Exception;
	
	/**
	 * 根据logid统计zqsb专用表的数据条数
	 * @param logid
	 * @return
	 * @throws Exception
	 */
	int getPendingCompletionNum(String logid) throws Exception;
	
	
	/**
	 * 更新deataillog数据表的状态
	 * @param logid
	 * @throws Exception
	 */
	void modifyStatus(String logid) throws Exception;
	
	/**
	 * 删除temp表的数据 -- 行业特服黑名单
	 * @param logid
	 * @throws Exception
	 */
	void deleteBlackListTmpByLogID(String logid) throws Exception;
	
	/**
	 * <p> 更新所有LOG数据表的END_TIME和STATUS字段 -- 移除行业特服</p>
	 * @param logid
	 * @param state 批次状态
	 * @throws Exception
	 */
	public void updateLogBWList1(String logid, String state)throws Exception;
	
	/**
	 * <p> 查询黑名单下数据操作成功的数据的set -- 行业特服黑名单</p>
	 * <p> 返回值list &lt; map &lt; FILED_NAME, FILED_BLACK, FILED_BUSINESSCODE, MOBILE, NUMECID, STATUS &gt; &gt;</p>
	 * @param logid
	 * @return
	 * @throws Exception
	 */
	public List findSuccessfulDatas(String logid) throws Exception;

	/**
	 * <p> 定时查询为错误的白名单数据</p>
	 * @return
	 */
	public List<?> queryErrorWhiteListRecords() throws Exception;
	
	/**
	 * <p> 查询定时出来的错误MOBILE和LOGID</p>
	 * @return
	 */
	public List<?> queryErrorMobileAndProIdSQL() throws Exception;

}

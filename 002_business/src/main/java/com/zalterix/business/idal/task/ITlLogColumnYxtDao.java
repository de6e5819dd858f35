package com.zalterix.business.idal.task;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;
import java.util.Map;

/**
 * Batch logids are passed as String in most methods, but as Integer in getTotalByDetail and
 * getTotalByLog.
 */
public interface ITlLogColumnYxtDao extends IBaseDAL{
	
	/**
	 * <p> 操作变更类型和状态：导入成功</p>
	 * @param logid 批任务id
	 * @param userGroupId 加入的用户组 id
	 * @return int 执行结果
	 * @throws Exception
	 */
	public int updateUserGroupTempDataOperate(String logid, String userGroupId)throws Exception;
	
	/**
	 * <p> 操作变更类型和状态：导入成功</p>
	 * @param logid 批任务id
	 * @param userGroupId 退出的用户组 id
	 * @return int 执行结果
	 * @throws Exception
	 */
	public int updateUserGroupTempDataOperateExit(String logid, String userGroupId)throws Exception;
	
	/**
	 * 操作删除无效数据
	 * @param logid 批任务id
	 * @return
	 * @throws Exception
	 */
	public int updateUserGroupTempDel(String logid)throws Exception ;
	
	/**
	 * 查询临时数据表中扣费错误的号码
	 * <p>queryUserGroupTempLogOtherNums</p>
	 * @param logid
	 * @param i 要查询的跟踪号状态
	 */
	@SuppressWarnings({ "rawtypes"})
	public List queryUserGroupTempLogOtherNums(String logid, Integer i)throws Exception;
	/**
	 * <p> 查询临时数据表中需要加入黑名单的数据</p>
	 * <p> queryUserGroupTempAddWhite </p>
	 * @param logid
	 */
	@SuppressWarnings({ "rawtypes"})
	public List queryUserGroupTempAddWhite(String logid)throws Exception;
	
	
	/**
	 * <p>下发指定跟踪状态短信再次操作临时表数据</p>
	 * <p>updateUserGroupTempDataOperateAgain</p>
	 * @param cmid
	 */
	public void updateUserGroupTempDataOperateAgain(String logid,String cmid) throws Exception;
	/**
	 * <p> 该update语句涉及到的相关表：
	 *	</br>LOG_COLUMN    主操作日志表 修改批量操作 END_TIME 字段
	 *	</br>LOG_COLUMN_DETAIL   主操作日志表 修改批量操作 END_TIME 字段
	 *	</br>LOG_BWLIST 黑名单和白名单客户操作日志表 修改批量操作 END_TIME 字段
	 *	</br>LOG_BWLIST_DETAIL 黑名单和白名单客户操作日志详情表 修改批量操作 END_TIME 字段
	 * </p>
	 * <p> updateLogColumn</p>
	 */
	public void updateLogColumn() throws Exception;
	
	/**
	 * <p> getTotalByDetail</p>
	 * <p> 根据总日志查询操作的结束时间 NVL(END_TIME,0)</p>
	 * @param logid 总日志主键
	 * @throws Exception 
	 */
	public int getTotalByDetail(Integer logid) throws Exception;	
	
	/**
	 * Takes an Integer logid, so a String logid from the other methods must be converted first.
	 */
	public int getTotalByLog(Integer logid) throws Exception;
	
	/**
	 * Returns one Map rather than a List, so only one user and department pair comes back per
	 * logid.
	 */
	public Map<String, Object> queryUserIdAndDepartIdByLogId(String logid) throws Exception;
	
	/**
	 * <p> 根据上级业务代码查询下级是否存在，并判断是否在网关下添加了黑名单</p>
	 * @param svcid
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	List queryGateWayBlackFlagByServiceId(String svcid)throws Exception;
	
	/**
	 * <p> 根据批任务logid查询临时表相同操作下对应改操作总的客户量</p>
	 * @param logid
	 * @return
	 * @throws Exception
	 */
	public int queryNumsFromTEMPByLogId(String logid) throws Exception;
}

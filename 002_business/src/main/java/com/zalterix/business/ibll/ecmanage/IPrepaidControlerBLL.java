package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;

/**
 * <p>
 * 预付费Job功能接口
 * </p>
 * 
 */
public interface IPrepaidControlerBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 初始化内存数据
	 * </p>
	 * 
	 * @throws Exception
	 */
	void InitMemData() throws Exception;

	/**
	 * @Title: Run
	 * @Description: (设置业务状态)
	 * @throws Exception
	 */
	void Run() throws Exception;

	/**
	 * <p>
	 * 把数据库中需要断开的EC ID 加载到内存中
	 * </p>
	 * 
	 * @throws Exception
	 */
	void DataToMem() throws Exception;

}

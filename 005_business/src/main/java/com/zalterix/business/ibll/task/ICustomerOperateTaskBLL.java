/*
 * Task contract: call init with a task id, then start.
 */
package com.zalterix.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

public interface ICustomerOperateTaskBLL extends IBaseBLL{
	public void init(String taskId) throws Exception;
	public void start() throws Exception;
}

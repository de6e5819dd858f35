package com.lxt2.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

/** The customer load task: init with the task id once, then start every period. */
public interface ICustomerTaskBLL extends IBaseBLL {
	void init(String taskId) throws Exception;

	void start() throws Exception;
}

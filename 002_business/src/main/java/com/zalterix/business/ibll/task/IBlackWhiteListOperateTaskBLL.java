package com.zalterix.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

/**
 * Declared as an init and start pair that takes the task id. Both calls may throw any
 * checked Exception.
 */
public interface IBlackWhiteListOperateTaskBLL extends IBaseBLL {

	public void init(String id) throws Exception;

	public void start() throws Exception;
	
}

/*
 * Declares a task's two calls: init with an id, and start.
 */
package com.lxt2.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

public interface IWhiteListErrorTaskBLL extends IBaseBLL {
	void init(String id) throws Exception;

	void start() throws Exception;
}

package com.lxt2.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

/** The work of the SMS check-list task: turns the number lists of approved contents into send rows. */
public interface ISMSCheckListOperateTaskBLL extends IBaseBLL {
	/** Reads the task's settings (id: the task's declared id). */
	void init(String id) throws Exception;

	/** One run over the list files waiting in the list folder. */
	void start() throws Exception;
}

/*
 * Runs an SMS check-list operation as a task: init fetches the business bean, initializes it with
 * this task's id and reads the re-init flag; start optionally re-runs init, then delegates to the
 * bean, logging failures instead of rethrowing. init must run first, or start reaches a null bean.
 */
package com.zalterix.business.tasks.sms;

import com.lxt2.business.ibll.task.ISMSCheckListOperateTaskBLL;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;

import org.hibernate.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SMSCheckListSvrOpationTask extends BaseTask{
	private static final Logger logger = LoggerFactory.getLogger(SMSCheckListSvrOpationTask.class);
	
	ISMSCheckListOperateTaskBLL task;
	/**
	 * Stays false unless the "isneedinit" value parses as "true", ignoring case; null or anything
	 * else gives false.
	 */
	private boolean isNeedInit = false;
	public void init() throws Exception {
		logger.info(this.getClass().getName() + " init");
		task = (ISMSCheckListOperateTaskBLL) AppContextHelp.getBean("projectSmsCheckListTaskBLL");
		String id = String.valueOf(getId());
		task.init(id);
		isNeedInit = Boolean.parseBoolean(ConfigHelper.getValueByArgs(id, null, "isneedinit"));
	}
	
	@Override
	public void start() throws Exception {
		try {
			logger.info(this.getClass().getName() + " start");
			// Re-initialize before each run when configured to do so
	        if (this.isNeedInit) {
	        	init();
	        }
	        task.start();
		} catch (SessionException ex) {
			logger.error(this.getClass() + ":网络或其他原因Session失效，重新加载。");
		} catch (Exception ex) {
			logger.error(this.getClass().getName() + "服务异常: "+ex.getMessage());
		}
	}
}

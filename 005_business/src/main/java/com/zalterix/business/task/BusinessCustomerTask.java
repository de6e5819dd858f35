/*
 * Task wrapper that fetches the customer business bean, initialises it with this task's id, and
 * hands each start call to it. When isneedinit is true, a closed session rebuilds the bean.
 */
package com.zalterix.business.task;

import com.lxt2.business.ibll.task.ICustomerTaskBLL;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;

import org.hibernate.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessCustomerTask extends BaseTask {
	private static final Logger logger = LoggerFactory.getLogger(BusinessCustomerTask.class);
	/**
	 * Null until init runs; the failure from an early start is caught and logged.
	 */
	private ICustomerTaskBLL task;
	private boolean isNeedInit = false;

	@Override
	public void init() throws Exception {
		logger.info(getClass().getName() + " init");
		String id = String.valueOf(this.getId());
		this.task = (ICustomerTaskBLL) AppContextHelp.getBean("yxtCustomerTaskBLL");
		this.task.init(id);
		// Read after task.init, so if that throws, the previous flag is kept.
		this.isNeedInit = Boolean.parseBoolean(ConfigHelper.getValueByArgs(id, null, "isneedinit"));
	}

	@Override
	public void start() throws Exception {
		try {
			logger.info(getClass().getName() + " start");
			this.task.start();
		}  catch(SessionException ex){
			// Re-init happens only for this message with isneedinit on. Other SessionExceptions
			// are logged, and this start is not retried.
			if(this.isNeedInit && ex.getMessage().contains("Session is closed!")){
				// An exception from this init leaves start uncaught.
				this.init();
				logger.debug(getClass() + ":网络或其他原因Session失效，重新加载。");
			} else {
				logger.info(getClass().getName() + ": " + ex.getMessage());
			}
		}catch (Exception ex) {
			// Only the message is logged here, with no stack trace.
			logger.info(getClass().getName() + ": " + ex.getMessage());
		}
	}

}

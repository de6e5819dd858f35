/*
 * Task wrapper that fetches the customer-operate business bean, initialises it with this task's
 * id, and hands each start call to it. A closed-session failure rebuilds the bean only when the
 * task's isneedinit setting is true.
 */
package com.zalterix.business.task;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;
import com.zalterix.business.ibll.task.ICustomerOperateTaskBLL;

import org.hibernate.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessCustomerOperateTask extends BaseTask {
	private static final Logger logger = LoggerFactory.getLogger(BusinessCustomerOperateTask.class);
	/**
	 * Set by init; a start before init fails on null, and that failure is caught and only logged.
	 */
	private ICustomerOperateTaskBLL task;
	private boolean isNeedInit = false;

	@Override
	public void init() throws Exception {
		logger.info(getClass().getName() + " init #########################");
		String id = String.valueOf(this.getId());
		this.task = (ICustomerOperateTaskBLL) AppContextHelp.getBean("yxtCustomerOperateTaskBLL");
		this.task.init(id);
		// parseBoolean is true only for "true" in any case, so a missing setting keeps re-init
		// off.
		this.isNeedInit = Boolean.parseBoolean(ConfigHelper.getValueByArgs(id, null, "isneedinit"));
	}

	@Override
	public void start() throws Exception {
		try {
			logger.info(getClass().getName() + " start #########################");
			this.task.start();
		} catch(SessionException ex){
			// Only this session message triggers init. Other SessionExceptions are logged.
			// Re-init does not rerun this start; the next start call uses the fresh task.
			if(this.isNeedInit && ex.getMessage().contains("Session is closed!")){
				// Anything init throws here escapes start, since the Exception clause below does
				// not catch it.
				this.init();
				logger.debug(getClass() + ":网络或其他原因Session失效，重新加载。");
			} else {
				logger.info(getClass().getName() + ": " + ex.getMessage());
			}
		} catch (Exception ex) {
			logger.info(getClass().getName() + ": " + ex.getMessage());
			ex.printStackTrace(System.err);
		}
	}

}

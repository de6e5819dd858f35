/*
 * Runs the prepaid control job as a scheduled task. init only stores the task id, and start hands
 * the real work to the PrepaidControlerBLL bean. initalize binds the TlEcPrepaidDAO bean as
 * mainDAL for the base class.
 */
package com.zalterix.business.bll.task;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.AppContextHelp;
import com.zalterix.business.ibll.ecmanage.IPrepaidControlerBLL;
import com.zalterix.business.ibll.task.IPrePaidOperaterYxtTaskBLL;
import com.zalterix.business.idal.ecmanage.ITlEcPrepaidDAL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 预付费控制任务，调用PrepaidControlerBLL执行
 */
public class PrePaidOperaterYxtTaskBLL extends BaseBLL implements IPrePaidOperaterYxtTaskBLL {

	static final Logger logger = LoggerFactory.getLogger(PrePaidOperaterYxtTaskBLL.class);

	/**
	 * 任务ID
	 */
	private String id;
	IPrepaidControlerBLL iPrepaidControlerBLL;
	ITlEcPrepaidDAL tlEcPrepaidDAL;

	public void initalize() throws Exception {

		tlEcPrepaidDAL = (ITlEcPrepaidDAL) ctx.getBean("TlEcPrepaidDAO");
		mainDAL = tlEcPrepaidDAL;
	}

	@Override
	public void init(String id) throws Exception {
		try {
			this.id = id;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	@Override
	public void start() throws Exception {
		try {
			// The bean is looked up on every start rather than in initalize. An exception from the
			// lookup or from Run is logged and not rethrown, so the caller sees start return
			// normally.
			iPrepaidControlerBLL = (IPrepaidControlerBLL) AppContextHelp.getBean("PrepaidControlerBLL");
			iPrepaidControlerBLL.Run();
		} catch (Exception ex) {

			logger.error(ex.getMessage(), ex);
		}
	}

}

/*
 * Connects a BaseTask to a business bean. init fetches the bean named prePaidOperaterYxtTaskBLL,
 * casts it to IPrePaidOperaterYxtTaskBLL and initialises it with this task's id as a String. start
 * then delegates to the bean, so init must run first.
 */
package com.zalterix.business.task;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.framework.base.BaseTask;
import com.zalterix.business.ibll.task.IPrePaidOperaterYxtTaskBLL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 前后付费处理任务类
 */
public class BusinessPrePaidOperaterTask extends BaseTask
{

    /** 日志记录 */

    private static final Logger logger = LoggerFactory
            .getLogger(BusinessPrePaidOperaterTask.class);

    IPrePaidOperaterYxtTaskBLL   task;

    @Override
    public void init() throws Exception
    {
        logger.info(getClass().getName() + " init");
        task = (IPrePaidOperaterYxtTaskBLL) AppContextHelp.getBean("prePaidOperaterYxtTaskBLL");
        task.init(String.valueOf(getId()));
    }

    @Override
    public void start() throws Exception
    {
        try
        {
            logger.info(getClass().getName() + " start");
            task.start();
        }
        catch (Exception e)
        {
          // Every exception is logged at info with only its message, not its stack trace, and is
          // not rethrown. That includes the NullPointerException raised when start runs before
          // init, so start still returns normally.
          logger.info(getClass().getName() + ": " + e.getMessage());
        }
    }
}

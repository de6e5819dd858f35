/*
 * Connects a BaseTask to the bean named yxtWhiteListErrorTaskBLL. init looks the bean up, casts it
 * to IWhiteListErrorTaskBLL and initialises it with this task's id as text; start then calls the
 * bean's start, so init must come first.
 */
package com.zalterix.business.task;

import com.lxt2.business.ibll.task.IWhiteListErrorTaskBLL;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.framework.base.BaseTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 白名单异常信息处理任务
 */
public class BusinessWhiteListErrorTask extends BaseTask
{

    /** 日志记录 */

    private static final Logger logger = LoggerFactory
            .getLogger(BusinessWhiteListErrorTask.class);

    private IWhiteListErrorTaskBLL   task;

    @Override
    public void init() throws Exception
    {
        logger.info(getClass().getName() + " init");
        task = (IWhiteListErrorTaskBLL) AppContextHelp.getBean("yxtWhiteListErrorTaskBLL");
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
          // The exception is swallowed after an info log of its message alone, so a failure here,
          // or a null task before init, never propagates out of start.
          logger.info(getClass().getName() + ": " + e.getMessage());
        }
    }

}

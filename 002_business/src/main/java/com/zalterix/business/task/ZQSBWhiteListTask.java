/*
 * Connects a BaseTask to the bean named ZQSBWhiteListBLL. init fetches the bean, initialises it
 * with this task's id and reads the isneedinit setting for that id. start delegates to the bean
 * and, on a SessionException saying the session is closed, reruns init when the setting allows.
 */
package com.zalterix.business.task;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;
import com.zalterix.business.ibll.task.IZQSBWhiteListBLL;

import org.hibernate.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Silences the compiler's missing-serialVersionUID warning that applies because BaseTask is
 * serializable.
 */
@SuppressWarnings("serial")
public class ZQSBWhiteListTask extends BaseTask{
	/** 日志记录 */
    private static final Logger logger = LoggerFactory.getLogger(ZQSBWhiteListTask.class);

    private IZQSBWhiteListBLL task;

    private boolean isNeedInit = false;
    
	@Override
	public void init() throws Exception {
        logger.info(getClass().getName() + " init");
        task = (IZQSBWhiteListBLL) AppContextHelp.getBean("ZQSBWhiteListBLL");
        task.init(String.valueOf(getId()));          
        // Only "true", ignoring case, enables reloading; null or any other text yields false.
        isNeedInit = Boolean.parseBoolean(ConfigHelper.getValueByArgs(String.valueOf(getId()), null, "isneedinit"));
	}

	@Override
	public void start() throws Exception {
        try
        {
            logger.info(getClass().getName() + " start");
            task.start();
        }
        catch (SessionException se)
        {
            logger.error(getClass().getName() + ": " + se.getMessage());
            // A reload happens only when isNeedInit is true and the message contains the exact
            // text.
            if (isNeedInit)
            {
                if (se.getMessage().contains("Session is closed!"))
                {
                    // Reinitialising does not rerun task.start, so this call ends without doing
                    // the work. If init throws, the exception leaves start, since the catch below
                    // does not handle exceptions from a sibling catch.
                    init();
                    logger.debug(getClass() + ":网络或其他原因Session失效，重新加载。");
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions other than SessionException are logged at error with only their message
            // and not rethrown.
            logger.error(getClass().getName() + ": " + e.getMessage());
        }
	}

}

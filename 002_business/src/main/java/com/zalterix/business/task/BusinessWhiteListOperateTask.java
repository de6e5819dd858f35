/*
 * Connects a BaseTask to the bean yxtBlackWhiteListOperateTaskBLL and can rebuild that link after
 * a closed Hibernate session. init fetches and initialises the bean with this task's id and reads
 * the per-id isneedinit setting. start delegates to the bean; on a matching SessionException it
 * reruns init when the setting allows.
 */
package com.zalterix.business.task;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;
import com.zalterix.business.ibll.task.IBlackWhiteListOperateTaskBLL;

import org.hibernate.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 黑白名单处理任务
 */
public class BusinessWhiteListOperateTask extends BaseTask
{
    /** 日志记录 */
    private static final Logger logger = LoggerFactory.getLogger(BusinessWhiteListOperateTask.class);
    
    private IBlackWhiteListOperateTaskBLL task;

    private boolean isNeedInit = false;

    @Override
    public void init() throws Exception
    {
        logger.info(getClass().getName() + " init");
        String id = String.valueOf(getId());
        task = (IBlackWhiteListOperateTaskBLL) AppContextHelp.getBean("yxtBlackWhiteListOperateTaskBLL");
        task.init(id);

        // parseBoolean gives true only for "true" in any letter case; a null result or text such
        // as "yes" or "1" gives false, which turns reloading off.
        isNeedInit = Boolean.parseBoolean(ConfigHelper.getValueByArgs(id, null, "isneedinit"));
    }

    @Override
    public void start() throws Exception
    {
        try
        {
            logger.info(getClass().getName() + " start");
            task.start();
        }
        catch (SessionException se)
        {
            // SessionException must be caught before Exception; in the reverse order the compiler
            // rejects this catch as unreachable.
            logger.error(getClass().getName() + ": " + se.getMessage());
            // Session关闭时按配置重新初始化
            if (isNeedInit)
            {
                // Only this exact message text triggers a reload.
                if (se.getMessage().contains("Session is closed!"))
                {
                    // init fetches the bean again and rereads isneedinit but does not retry start,
                    // so work resumes on the next start call. An exception from this init, or a
                    // null message in the check above, leaves start, because the catch below does
                    // not cover its sibling.
                    init();
                    logger.debug(getClass() + ":网络或其他原因Session失效，重新加载。");
                }
            }
        }
        catch (Exception e)
        {
            // All other exceptions are logged at error with their message only and swallowed.
            logger.error(getClass().getName() + ": " + e.getMessage());
        }
    }

}

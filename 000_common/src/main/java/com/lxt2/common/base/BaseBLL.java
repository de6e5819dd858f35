package com.lxt2.common.base;

import java.io.Serializable;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Base of every BLL: the program's context, the main DAL and the unit of work. The container
 * calls initalize() once, when the bean has been created.
 */
public abstract class BaseBLL implements IBaseBLL, ApplicationContextAware, InitializingBean {
	protected static ApplicationContext ctx;

	protected IBaseDAL mainDAL;

	protected DBSession iSession;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		ctx = applicationContext;
		iSession = applicationContext.getBean("dbSession", DBSession.class);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		initalize();
	}

	public abstract void initalize() throws Exception;

	public Object save(Object o) throws Exception {
		return mainDAL.save(o);
	}

	public boolean update(Object o) throws Exception {
		return mainDAL.update(o);
	}

	public void delete(Object o) throws Exception {
		mainDAL.delete(o);
	}

	public <T> T queryByID(Class<T> c, Serializable id) throws Exception {
		return mainDAL.queryByID(c, id);
	}
}

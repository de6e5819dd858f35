package com.lxt2.common.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;

/** Holds the program's one context; declared first among the beans, it hands it to the servlets too. */
public class AppContextHelp implements ApplicationContextAware {
	private static ApplicationContext ctx;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		ctx = applicationContext;
		BaseHttpServletByLogin.setContext(applicationContext);
	}

	public static ApplicationContext getContext() {
		return ctx;
	}

	public static Object getBean(String name) {
		return ctx.getBean(name);
	}
}

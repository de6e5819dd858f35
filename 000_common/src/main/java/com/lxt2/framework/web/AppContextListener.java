/*
 * Ties the Spring context and the task runner to the web application's start and stop, in mirrored
 * order.
 */
package com.lxt2.framework.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.lxt2.framework.base.TaskRunner;

/** Builds the program's one Spring context before any servlet is made, then starts the declared tasks. */
public class AppContextListener implements ServletContextListener {
	private ClassPathXmlApplicationContext context;
	private TaskRunner runner;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The context is built before the runner so it already exists when the tasks start.
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		runner = new TaskRunner();
		try {
			runner.start();
		} catch (Exception e) {
			// Rethrown unchecked, which makes the container fail the application's start.
			throw new IllegalStateException("tasks not started", e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// Stops the tasks first and closes the context after, the reverse of the start order.
		runner.stop();
		context.close();
	}
}

/*
 * Each declared task is built by reflection through its no-argument constructor and scheduled on
 * one shared pool, kept until stop() shuts it down. Init runs as a one-shot job, and the repeating
 * job is set up only if it succeeds. Failures are logged, not rethrown, so a failing task stops
 * neither its own later runs nor other tasks.
 */
package com.lxt2.framework.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.lxt2.common.common.util.ConfigHelper;

/**
 * Starts the tasks the settings declare, each as task.&lt;id&gt;.class with task.&lt;id&gt;.period in
 * seconds: creates the task, calls init() once, then start() every period on a background thread.
 */
public class TaskRunner {
	private static final Log log = LogFactory.getLog(TaskRunner.class);
	private ScheduledExecutorService executor;

	public List<BaseTask> start() throws Exception {
		return start(ConfigHelper.getProperties());
	}

	public List<BaseTask> start(Properties settings) throws Exception {
		List<BaseTask> tasks = new ArrayList<BaseTask>();
		// Two threads serve all tasks, so at most two init or start calls run at once.
		executor = Executors.newScheduledThreadPool(2);
		for (String name : settings.stringPropertyNames()) {
			if (!name.startsWith("task.") || !name.endsWith(".class")) {
				continue;
			}
			String id = name.substring("task.".length(), name.length() - ".class".length());
			// The period defaults to 60 seconds when absent; a non-numeric value throws
			// NumberFormatException and ends start, leaving tasks declared before it already
			// scheduled.
			long period = Long.parseLong(settings.getProperty("task." + id + ".period", "60").trim());
			final BaseTask task = (BaseTask) Class.forName(settings.getProperty(name).trim()).getDeclaredConstructor()
					.newInstance();
			task.setId(id);
			tasks.add(task);
			executor.schedule(() -> {
				try {
					log.info("task " + id + " init");
					task.init();
				} catch (Throwable e) {
					log.error("task " + id + " init failed", e);
					return;
				}
				// With a fixed delay, each run begins period seconds after the previous one ends,
				// so runs of one task never overlap.
				executor.scheduleWithFixedDelay(() -> {
					try {
						log.info("task " + id + " run");
						task.start();
					} catch (Throwable e) {
						log.error("task " + id + " run failed", e);
					}
				}, 0, period, TimeUnit.SECONDS);
			}, 0, TimeUnit.SECONDS);
			log.info("task " + id + " declared: " + task.getClass().getName() + " every " + period + "s");
		}
		return tasks;
	}

	public void stop() {
		if (executor != null) {
			executor.shutdownNow();
		}
	}
}

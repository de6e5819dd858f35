/*
 * Checks TaskRunner against a settings object. A task declared as task.77.class with a one-second
 * period must be found, given id 77, initialised once and started repeatedly. CountingTask reports
 * through two static counters, which the test reads after the runs.
 */
package com.lxt2.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TaskRunnerTest {
	/**
	 * Static, so the instance TaskRunner creates by class name reports to the test. The latch
	 * waits for three starts.
	 */
	static final AtomicInteger inits = new AtomicInteger();
	static final CountDownLatch runs = new CountDownLatch(3);

	public static class CountingTask extends BaseTask {
		private static final long serialVersionUID = 1L;

		@Override
		public void init() throws Exception {
			inits.incrementAndGet();
		}

		@Override
		public void start() throws Exception {
			runs.countDown();
		}
	}

	@Test
	public void declaredTaskIsInitialisedOnceAndStartedEveryPeriod() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("task.77.class", CountingTask.class.getName());
		settings.setProperty("task.77.period", "1");
		// A key outside task.* that must not produce a task.
		settings.setProperty("77.somekey", "not a task");
		TaskRunner runner = new TaskRunner();
		long begin = System.nanoTime();
		List<BaseTask> tasks = runner.start(settings);
		try {
			assertEquals(1, tasks.size());
			assertEquals("77", tasks.get(0).getId());
			assertTrue("three runs", runs.await(10, TimeUnit.SECONDS));
			// Starts at 0, 1 and 2 seconds take at least two seconds, so less time means the
			// period was not kept.
			assertTrue("runs a period apart", System.nanoTime() - begin >= TimeUnit.SECONDS.toNanos(2));
			assertEquals(1, inits.get());
		} finally {
			// Stops the runner even when an assertion fails, so its schedule does not outlive the
			// test.
			runner.stop();
		}
	}
}

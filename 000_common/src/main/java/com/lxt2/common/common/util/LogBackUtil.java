package com.lxt2.common.common.util;

import org.slf4j.LoggerFactory;

/** The task log: one logger per task class, under "task.". */
public class LogBackUtil {
	public static void writeTaskInfoLog(Class<?> c, String info) {
		LoggerFactory.getLogger("task." + c.getName()).info(info);
	}
}

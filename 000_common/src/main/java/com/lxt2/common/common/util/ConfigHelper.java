package com.lxt2.common.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings file: config.properties on the class path, or the file named by the system property
 * lxt.config. A value is kept under "id.section.key", or "id.key" where there is no section.
 */
public class ConfigHelper {
	private static Properties props;

	public static synchronized Properties getProperties() {
		if (props == null) {
			Properties p = new Properties();
			String file = System.getProperty("lxt.config");
			try (InputStream in = file != null ? new FileInputStream(file)
					: ConfigHelper.class.getClassLoader().getResourceAsStream("config.properties")) {
				if (in != null) {
					p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			} catch (java.io.IOException e) {
				throw new IllegalStateException("settings not readable: " + file, e);
			}
			props = p;
		}
		return props;
	}

	public static String getValueByArgs(String id, String section, String key) {
		String name = id + "." + (section == null || section.isEmpty() ? "" : section + ".") + key;
		String value = getProperties().getProperty(name);
		if (value != null && key.toLowerCase().endsWith("dir")) {
			new java.io.File(value.trim()).mkdirs();
		}
		return value == null ? null : value.trim();
	}
}

package com.lxt2.common.common.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the bulk loader (SQL*Loader: the command, then its key=value arguments separated by blanks)
 * and waits for it to end; the loader writes its own .log and .bad files.
 */
public class SqlLoader {
	private static final Log log = LogFactory.getLog(SqlLoader.class);
	private final String command;
	private final String args;

	public SqlLoader(String command, String args) {
		this.command = command;
		this.args = args;
	}

	/** True when the loader ended with exit code 0. */
	public boolean DataImport() throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(command);
		if (args != null && !args.trim().isEmpty()) {
			cmd.addAll(Arrays.asList(args.trim().split("\\s+")));
		}
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			String line;
			while ((line = r.readLine()) != null) {
				log.info("loader: " + line);
			}
		}
		int code = p.waitFor();
		if (code != 0) {
			log.error("loader ended with exit code " + code + ": " + cmd);
		}
		return code == 0;
	}
}

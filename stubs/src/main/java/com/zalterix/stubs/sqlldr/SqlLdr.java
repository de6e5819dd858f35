package com.zalterix.stubs.sqlldr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Oracle's SQL*Loader (sqlldr), the program SqlLoader runs. Arguments as sqlldr takes them:
 * userid=user/password@database (here the JDBC URL of the database), control=, data=, log=, bad=.
 * The control file's subset read: APPEND/INSERT/REPLACE/TRUNCATE, INTO TABLE name, FIELDS TERMINATED BY 'c'
 * and the column list in parentheses (missing trailing fields load as null, as with TRAILING NULLCOLS).
 * Each data line becomes one row; a row the database refuses goes to the bad file. The log file ends with
 * the counts sqlldr reports. Exit code 0, or 1 when the load could not run at all.
 */
public class SqlLdr {
	public static void main(String[] argv) throws Exception {
		Map<String, String> args = new LinkedHashMap<String, String>();
		for (String a : argv) {
			int eq = a.indexOf('=');
			if (eq > 0) {
				args.put(a.substring(0, eq).toLowerCase(), a.substring(eq + 1));
			}
		}
		String logName = args.containsKey("log") ? args.get("log") : base(args.get("control")) + ".log";
		File logFile = new File(logName);
		if (logFile.getParentFile() != null) {
			logFile.getParentFile().mkdirs();
		}
		try (PrintWriter log = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile), Charset.defaultCharset()))) {
			log.println("SQL*Loader stand-in");
			log.println("Control File:   " + args.get("control"));
			log.println("Data File:      " + args.get("data"));
			log.println("Bad File:       " + args.get("bad"));
			try {
				// Rejected rows still give exit code 0 here, whereas real sqlldr exits with its
				// warning code.
				load(args, log);
			} catch (Exception e) {
				log.println("SQL*Loader-500: load not run: " + e.getMessage());
				log.flush();
				System.err.println(e.getMessage());
				System.exit(1);
			}
		}
	}

	private static String base(String path) {
		return path == null ? "sqlldr" : path.replaceAll("\\.[^./\\\\]*$", "");
	}

	private static void load(Map<String, String> args, PrintWriter log) throws Exception {
		String control = new String(Files.readAllBytes(new File(args.get("control")).toPath()), Charset.defaultCharset());
		Matcher table = Pattern.compile("(?i)INTO\\s+TABLE\\s+([\\w.\"]+)").matcher(control);
		if (!table.find()) {
			throw new IllegalArgumentException("no INTO TABLE in the control file");
		}
		String tableName = table.group(1);
		Matcher term = Pattern.compile("(?i)TERMINATED\\s+BY\\s+'([^']+)'").matcher(control);
		String separator = term.find() ? term.group(1) : ",";
		String cols = control.substring(control.lastIndexOf('(') + 1, control.lastIndexOf(')'));
		List<String> columns = new ArrayList<String>();
		for (String c : cols.split(",")) {
			if (!c.trim().isEmpty()) {
				columns.add(c.trim().split("\\s+")[0]);
			}
		}
		String data = args.get("data");
		if (data == null) {
			Matcher infile = Pattern.compile("(?i)INFILE\\s+'([^']+)'").matcher(control);
			data = infile.find() ? infile.group(1) : null;
		}
		String userid = args.get("userid");
		int at = userid == null ? -1 : userid.indexOf('@');
		if (at < 0) {
			throw new IllegalArgumentException("userid must be user/password@jdbc-url");
		}
		String[] account = userid.substring(0, at).split("/", 2);
		StringBuilder sql = new StringBuilder("insert into " + tableName + " (" + String.join(", ", columns) + ") values (");
		for (int i = 0; i < columns.size(); i++) {
			sql.append(i == 0 ? "?" : ", ?");
		}
		sql.append(")");
		int read = 0, loaded = 0, rejected = 0;
		try (Connection con = DriverManager.getConnection(userid.substring(at + 1), account[0], account.length > 1 ? account[1] : "");
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(data), Charset.defaultCharset()))) {
			con.setAutoCommit(false);
			// Either word, found anywhere in the control file, empties the table with one delete.
			// Real sqlldr truncates for TRUNCATE. For INSERT, its default mode, it refuses a table
			// that already has rows, which this stub never checks.
			if (Pattern.compile("(?i)\\b(TRUNCATE|REPLACE)\\b").matcher(control).find()) {
				try (PreparedStatement del = con.prepareStatement("delete from " + tableName)) {
					del.executeUpdate();
				}
			}
			PrintWriter bad = null;
			try (PreparedStatement ps = con.prepareStatement(sql.toString())) {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().isEmpty()) {
						continue;
					}
					read++;
					String[] fields = line.split(Pattern.quote(separator), -1);
					for (int i = 0; i < columns.size(); i++) {
						String v = i < fields.length ? fields[i].trim() : "";
						ps.setString(i + 1, v.isEmpty() ? null : v);
					}
					try {
						// This stub puts no limit on rejected rows and commits everything once at
						// the end. Real sqlldr stops after 50 errors by default and commits after
						// each batch of rows.
						ps.executeUpdate();
						loaded++;
					} catch (SQLException e) {
						rejected++;
						log.println("Record " + read + ": Rejected - Error on table " + tableName + ". " + e.getMessage().split("\n")[0]);
						if (bad == null) {
							bad = new PrintWriter(new OutputStreamWriter(new FileOutputStream(args.containsKey("bad")
									? args.get("bad") : base(data) + ".bad"), Charset.defaultCharset()));
						}
						bad.println(line);
					}
				}
			} finally {
				if (bad != null) {
					bad.close();
				}
			}
			con.commit();
		}
		log.println();
		log.println("Table " + tableName.toUpperCase() + ":");
		log.println("  " + loaded + " Rows successfully loaded.");
		log.println("  " + rejected + " Rows not loaded due to data errors.");
		log.println();
		log.println("Total logical records read:      " + read);
		log.println("Total logical records rejected:  " + rejected);
	}
}

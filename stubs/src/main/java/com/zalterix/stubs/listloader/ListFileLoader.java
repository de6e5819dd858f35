package com.zalterix.stubs.listloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside loader (an SQL*Loader run) that puts the lines of an uploaded list file into a
 * temp table and writes a .log the program's tasks wait for. For each list file: every non-blank line
 * becomes one row of the table (the line split on the delimiter into the given columns, plus the
 * constant columns); lines the database refuses go to a .bad file; then {@code <log-dir>/<name>.log}
 * (the file name without its extension) tells how many rows were loaded. The .log is written last,
 * under a temporary name first, once the rows are committed.
 *
 * <pre>
 * java -cp stubs.jar:h2.jar com.zalterix.stubs.listloader.ListFileLoader
 *   --url jdbc:h2:./work/db/lxt2;MODE=Oracle;AUTO_SERVER=TRUE   the database (user sa, or --user/--password)
 *   --table tl_bwlist_temp --columns vc2mobile                  where a line goes, its fields in order
 *   [--delimiter "|"]                                           fields of a line (none: the line is one field)
 *   [--set COL=VALUE]...                                        a constant column
 *   [--lookup "COL=select ... where x like '%' || ?"]...        a constant column read from the database,
 *                                                               each ? bound to the list file's name
 *   [--encoding UTF-8]                                          of the list file (default: the platform's)
 *   --log-dir work/bwlist/loadlog [--bad-dir dir]               where the .log (and .bad) go
 *   file...
 * </pre>
 * Exit status 0 when every file was loaded, 1 when a file could not be (no .log is written for it).
 */
public class ListFileLoader {
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	/** The counts of one file's load. */
	public static class Result {
		public int loaded;
		public int rejected;
		public int blank;
	}

	private String table;
	private final List<String> columns = new ArrayList<String>();
	private final Map<String, String> constants = new LinkedHashMap<String, String>();
	private final Map<String, String> lookups = new LinkedHashMap<String, String>();
	private String delimiter;
	private Charset charset = Charset.defaultCharset();
	private File logDir;
	private File badDir;

	public ListFileLoader(String table, List<String> columns) {
		this.table = name(table);
		for (String c : columns) {
			this.columns.add(name(c));
		}
	}

	public ListFileLoader delimiter(String delimiter) {
		this.delimiter = delimiter == null || delimiter.isEmpty() ? null : delimiter;
		return this;
	}

	public ListFileLoader constant(String column, String value) {
		constants.put(name(column), value);
		return this;
	}

	/** A constant column whose value the query gives; each ? of the query is bound to the list file's name. */
	public ListFileLoader lookup(String column, String query) {
		lookups.put(name(column), query);
		return this;
	}

	public ListFileLoader charset(Charset charset) {
		this.charset = charset;
		return this;
	}

	public ListFileLoader logDir(File logDir, File badDir) {
		this.logDir = logDir;
		this.badDir = badDir == null ? logDir : badDir;
		return this;
	}

	/** Loads one list file on the connection, commits, then writes its .log (and its .bad when lines were refused). */
	public Result load(Connection con, File data) throws SQLException, IOException {
		Date began = new Date();
		Map<String, Object> values = new LinkedHashMap<String, Object>(constants);
		for (Map.Entry<String, String> e : lookups.entrySet()) {
			values.put(e.getKey(), lookup(con, e.getValue(), data.getName()));
		}
		List<String> all = new ArrayList<String>(columns);
		all.addAll(values.keySet());
		StringBuilder sql = new StringBuilder("insert into ").append(table).append(" (").append(String.join(", ", all))
				.append(") values (");
		for (int i = 0; i < all.size(); i++) {
			sql.append(i == 0 ? "?" : ", ?");
		}
		sql.append(")");

		Result result = new Result();
		StringWriter bad = new StringWriter();
		StringWriter errors = new StringWriter();
		boolean autoCommit = con.getAutoCommit();
		con.setAutoCommit(false);
		try (PreparedStatement ps = con.prepareStatement(sql.toString());
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(data), charset))) {
			String line;
			int number = 0;
			while ((line = in.readLine()) != null) {
				number++;
				if (line.trim().isEmpty()) {
					result.blank++;
					continue;
				}
				String[] fields = delimiter == null ? new String[] { line } : line.split(Pattern.quote(delimiter), -1);
				int i = 1;
				for (int c = 0; c < columns.size(); c++) {
					ps.setString(i++, c < fields.length ? fields[c] : null);
				}
				for (Object v : values.values()) {
					ps.setObject(i++, v);
				}
				Savepoint sp = con.setSavepoint();
				try {
					ps.executeUpdate();
					result.loaded++;
				} catch (SQLException e) {
					con.rollback(sp);
					result.rejected++;
					bad.write(line + "\r\n");
					errors.write("Record " + number + ": Rejected - " + e.getMessage().split("\n")[0] + "\r\n");
				}
			}
			con.commit();
		} catch (SQLException | IOException | RuntimeException e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(autoCommit);
		}

		String base = data.getName().contains(".") ? data.getName().substring(0, data.getName().lastIndexOf('.'))
				: data.getName();
		if (result.rejected > 0) {
			badDir.mkdirs();
			Files.write(new File(badDir, base + ".bad").toPath(), bad.toString().getBytes(charset));
		}
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder log = new StringBuilder();
		log.append("List file loader (stand-in for the outside loader)\r\n\r\n");
		log.append("Data File:      ").append(data.getPath()).append("\r\n");
		log.append("Table ").append(table.toUpperCase()).append(", columns ").append(String.join(", ", all).toUpperCase());
		log.append("\r\n");
		for (Map.Entry<String, Object> e : values.entrySet()) {
			log.append("  ").append(e.getKey().toUpperCase()).append(" = ").append(e.getValue()).append("\r\n");
		}
		log.append("\r\n").append(errors);
		log.append("\r\n  ").append(result.loaded).append(" Rows successfully loaded.\r\n");
		log.append("  ").append(result.rejected).append(" Rows not loaded due to data errors.\r\n");
		log.append("  ").append(result.blank).append(" Blank lines skipped.\r\n\r\n");
		log.append("Run began on ").append(time.format(began)).append("\r\n");
		log.append("Run ended on ").append(time.format(new Date())).append("\r\n");
		logDir.mkdirs();
		File part = new File(logDir, base + ".log.part");
		Files.write(part.toPath(), log.toString().getBytes(charset));
		Files.move(part.toPath(), new File(logDir, base + ".log").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return result;
	}

	private static Object lookup(Connection con, String query, String fileName) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(query)) {
			for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++) {
				ps.setString(i, fileName);
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SQLException("no row for " + fileName + ": " + query);
				}
				return rs.getObject(1);
			}
		}
	}

	private static String name(String identifier) {
		String n = identifier == null ? "" : identifier.trim();
		if (!NAME.matcher(n).matches()) {
			throw new IllegalArgumentException("not a table or column name: " + identifier);
		}
		return n;
	}

	public static void main(String[] args) throws Exception {
		String url = null, user = "sa", password = "", table = null, columns = null, logDir = null, badDir = null;
		String delimiter = null, encoding = null;
		List<String[]> sets = new ArrayList<String[]>(), lookups = new ArrayList<String[]>();
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (!a.startsWith("--")) {
				files.add(new File(a));
				continue;
			}
			if (i + 1 >= args.length) {
				usage("no value for " + a);
			}
			String v = args[++i];
			switch (a) {
				case "--url": url = v; break;
				case "--user": user = v; break;
				case "--password": password = v; break;
				case "--table": table = v; break;
				case "--columns": columns = v; break;
				case "--delimiter": delimiter = v; break;
				case "--encoding": encoding = v; break;
				case "--log-dir": logDir = v; break;
				case "--bad-dir": badDir = v; break;
				case "--set": sets.add(pair(v)); break;
				case "--lookup": lookups.add(pair(v)); break;
				default: usage("unknown option " + a);
			}
		}
		if (url == null || table == null || columns == null || logDir == null || files.isEmpty()) {
			usage("--url, --table, --columns, --log-dir and a file are needed");
		}
		List<String> cols = new ArrayList<String>();
		for (String c : columns.split(",")) {
			cols.add(c.trim());
		}
		ListFileLoader loader = new ListFileLoader(table, cols).delimiter(delimiter)
				.logDir(new File(logDir), badDir == null ? null : new File(badDir));
		if (encoding != null) {
			loader.charset(Charset.forName(encoding));
		}
		for (String[] s : sets) {
			loader.constant(s[0], s[1]);
		}
		for (String[] l : lookups) {
			loader.lookup(l[0], l[1]);
		}
		int failed = 0;
		try (Connection con = DriverManager.getConnection(url, user, password)) {
			for (File f : files) {
				try {
					Result r = loader.load(con, f);
					System.out.println(f + ": " + r.loaded + " rows loaded, " + r.rejected + " rejected");
				} catch (SQLException | IOException e) {
					failed++;
					System.err.println(f + ": not loaded: " + e.getMessage());
				}
			}
		}
		System.exit(failed == 0 ? 0 : 1);
	}

	private static String[] pair(String v) {
		int eq = v.indexOf('=');
		if (eq <= 0) {
			usage("COL=VALUE expected: " + v);
		}
		return new String[] { v.substring(0, eq), v.substring(eq + 1) };
	}

	private static void usage(String why) {
		System.err.println(why);
		System.err.println("usage: ListFileLoader --url <jdbc url> --table <table> --columns <c1,c2> [--delimiter <d>]"
				+ " [--set COL=VALUE]... [--lookup \"COL=<select; ? = the file's name>\"]... [--encoding <cs>]"
				+ " [--user sa] [--password <pw>] --log-dir <dir> [--bad-dir <dir>] <file>...");
		System.exit(2);
	}
}

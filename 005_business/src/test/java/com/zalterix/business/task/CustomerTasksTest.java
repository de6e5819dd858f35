/*
 * Runs the customer load task and the customer apply task against the member files the member
 * servlet writes. After each run it checks the files, log rows, member rows and white-list
 * exports. loader() rewires the loader settings in the shared ConfigHelper properties before any
 * task is built, and clears the work directories once so files from earlier runs do not count. A
 * member log row moves from state 0 after upload, to 2 after loading into tl_usergroup_temp, to 1
 * after the members are applied, so the tasks run in that order. Files that match no log row or no
 * expected name are moved to a dated error folder.
 */
package com.zalterix.business.task;

import static com.zalterix.business.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.util.FileSystemUtils;

import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.blf.usergroup.TlUserGroupMemberYxtSev;
import com.zalterix.business.blf.usergroup.TlUserGroupYxtSev;

/**
 * Both customer tasks as declared in the settings; the loader is the SQL*Loader stand-in of stubs/, run as its own
 * program and reaching the tests' in-memory database through an H2 TCP server.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CustomerTasksTest {
	/**
	 * Started once for the class and stopped after it, and the loader command reads its port.
	 */
	static Server tcp;

	@Autowired
	DataSource dataSource;

	@BeforeClass
	public static void loader() throws Exception {
		// Port 0 lets the server pick a free port, which is read back through getPort below.
		tcp = Server.createTcpServer("-tcpPort", "0").start();
		Properties p = ConfigHelper.getProperties();
		// The loader runs under the same JVM binary and classpath as the tests.
		p.setProperty("customer.commandFile", System.getProperty("java.home") + "/bin/java");
		// {0} and {1} stay as placeholders for the control file and the data file.
		p.setProperty("customer.comandArg", "-cp " + System.getProperty("java.class.path")
				+ " com.zalterix.stubs.sqlldr.SqlLdr userid=sa/@jdbc:h2:tcp://localhost:" + tcp.getPort()
				+ "/mem:lxt2;MODE=Oracle control={0} data={1}");
		p.setProperty("customer.crlGMTemp", "loader/usergroup_temp.ctl");
		// Removing these directories means the file counts and listings below see only files made
		// in this class.
		FileSystemUtils.deleteRecursively(new File("work/usergroup"));
		FileSystemUtils.deleteRecursively(new File("work/bwlist"));
	}

	@AfterClass
	public static void stop() {
		tcp.stop();
	}

	/**
	 * Runs the load first, then the apply, because the apply task works on the rows the load task
	 * put in tl_usergroup_temp.
	 */
	static void runBoth() throws Exception {
		BusinessCustomerTask load = new BusinessCustomerTask();
		// The ids customer and customeroperate name the tasks' settings, as
		// loadDataMaxEmptyFileNumber is read under customer below.
		load.setId("customer");
		load.init();
		load.start();
		BusinessCustomerOperateTask apply = new BusinessCustomerOperateTask();
		apply.setId("customeroperate");
		apply.init();
		apply.start();
	}

	/**
	 * The dated backup, error and log-backup folders are named by the current day in this format.
	 */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void loadsMemberListsIntoTheGroupAndOutAgain() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", "2", "vc2usergroupname", "task-g", "vc2usergroupdesc", "");
		int g = db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = 'task-g'", Integer.class);
		// The list has three lines: a mobile with a name, a bare mobile, and a line that is not a
		// mobile.
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", String.valueOf(g),
				"mobilelist", "13900000041,张三丰收获\n13900000042\nbad-line");
		// The only log row of the fresh group gives the member file's path.
		String memberFile = db.queryForObject("select vc2backuppath from tl_log_column where numdataid = ?", String.class, g);
		String name = new File(memberFile).getName();

		BusinessCustomerTask load = new BusinessCustomerTask();
		load.setId("customer");
		load.init();
		load.start();
		Map<String, Object> log = db.queryForMap("select * from tl_log_column where numdataid = ?", g);
		// After loading, the state is 2, three lines are counted, and none are applied yet.
		assertEquals("2/3/0", log.get("NUMSTATE") + "/" + log.get("NUMTOTALNUM") + "/" + log.get("NUMSUCCESSNUM"));
		// The member file is moved into today's backup folder, and the log row now points there.
		assertEquals("work/usergroup/backup/" + today() + "/" + name, log.get("VC2BACKUPPATH"));
		assertFalse(new File(memberFile).exists());
		// The _new.txt loader input beside it turns each line into pipe-separated mobile, name and
		// log id, followed by two empty fields.
		assertEquals("13900000041|张三丰收获|" + log.get("NUMLOGID") + "||", Files.readAllLines(
				new File("work/usergroup/backup/" + today() + "/" + name.replace(".txt", "_new.txt")).toPath(), Charset.defaultCharset()).get(0));
		// All three lines reach the temp table, including the bad one.
		assertEquals(3, (int) db.queryForObject("select count(*) from tl_usergroup_temp where numlogid = ?", Integer.class, log.get("NUMLOGID")));
		File loaderLog = new File("work/usergroup/loadlog/" + name.replace(".txt", ".log"));
		// The loader log, named after the file with .log, reports the three rows.
		assertTrue(new String(Files.readAllBytes(loaderLog.toPath()), Charset.defaultCharset()).contains("3 Rows successfully loaded."));

		BusinessCustomerOperateTask apply = new BusinessCustomerOperateTask();
		apply.setId("customeroperate");
		apply.init();
		apply.start();
		assertEquals("[13900000041, 13900000042]", db.queryForList(
				"select vc2mobile from tl_usergroup_member where numusergroupid = ? order by vc2mobile", String.class, g).toString());
		log = db.queryForMap("select * from tl_log_column where numdataid = ?", g);
		// After applying, the state is 1, and 2 of the 3 lines became members.
		assertEquals("1/3/2", log.get("NUMSTATE") + "/" + log.get("NUMTOTALNUM") + "/" + log.get("NUMSUCCESSNUM"));
		// Ordered by mobile, the two numbers come before bad-line, which alone failed.
		assertEquals("[成功, 成功, 失败]", db.queryForList("select vc2state from tl_usergroup_temp where numlogid = ? order by vc2mobile",
				String.class, log.get("NUMLOGID")).toString());
		assertFalse(loaderLog.exists());
		// The loader log moves to today's folder under loadlogbak.
		assertTrue(new File("work/usergroup/loadlogbak/" + today() + "/" + loaderLog.getName()).exists());
		// product 2 sends through service 4, which takes white lists: one white-list file and its log row
		File[] white = new File("work/bwlist/up").listFiles();
		assertEquals(1, white.length);
		// The name holds 14 digits and the service id 4 between fixed prefix fields and a
		// four-digit tail.
		assertTrue(white[0].getName(), white[0].getName().matches("0_0_\\d{14}_4_\\d{4}\\.txt"));
		assertTrue(Files.readAllLines(white[0].toPath(), Charset.defaultCharset()).contains("13900000042"));
		// Its tl_log_bwlist row is looked up by the relative path and records source 2, service 4,
		// product 2 and state 0.
		assertEquals("2/4/2/0", db.queryForObject("select numsrc || '/' || numsvcid || '/' || numprodid || '/' || numstate from tl_log_bwlist"
				+ " where vc2filename = ?", String.class, "work/bwlist/up/" + white[0].getName()));

		// Removing one member by list, then running both tasks, takes that member out of the
		// group.
		call(new TlUserGroupMemberYxtSev(), "flag", "deletebylist", "numusergroupid", String.valueOf(g), "mobilelist", "13900000041");
		runBoth();
		assertEquals("[13900000042]", db.queryForList(
				"select vc2mobile from tl_usergroup_member where numusergroupid = ?", String.class, g).toString());
		// The removal log (type 6) ends in state 1, with one line counted and applied.
		assertEquals("1/1/1", db.queryForObject("select numstate || '/' || numtotalnum || '/' || numsuccessnum from tl_log_column"
				+ " where numdataid = ? and numtype = 6", String.class, g));
	}

	@Test
	public void loadsMembersOfAGroupWithoutProduct() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// A group inserted straight into the table has no product. Loading and applying still
		// work, and the log ends in state 1.
		db.update("insert into tl_usergroup (numusergroupid, vc2usergroupname, vc2validflag, numdepartid, numuserid)"
				+ " values (9501, 'no-prod', '1', 1, 1)");
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", "9501", "mobilelist", "13900000051");
		runBoth();
		assertEquals("[13900000051]", db.queryForList(
				"select vc2mobile from tl_usergroup_member where numusergroupid = 9501", String.class).toString());
		assertEquals(1, (int) db.queryForObject("select numstate from tl_log_column where numdataid = 9501", Integer.class));
	}

	@Test
	public void loadsAMemberFileWithUpperCaseExtension() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		db.update("insert into tl_usergroup (numusergroupid, vc2usergroupname, vc2validflag, numdepartid, numuserid)"
				+ " values (9502, 'upper', '1', 1, 1)");
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", "9502", "mobilelist", "13900000061");
		String memberFile = db.queryForObject("select vc2backuppath from tl_log_column where numdataid = 9502", String.class);
		// The member file is renamed to .TXT and the log row is updated to match, so the task must
		// accept the upper-case extension.
		assertTrue(new File(memberFile).renameTo(new File(memberFile.replace(".txt", ".TXT"))));
		db.update("update tl_log_column set vc2backuppath = ? where numdataid = 9502", memberFile.replace(".txt", ".TXT"));
		runBoth();
		assertEquals("[13900000061]", db.queryForList(
				"select vc2mobile from tl_usergroup_member where numusergroupid = 9502", String.class).toString());
	}

	@Test
	public void exportsTheWhiteListOfALoadWhoseBackupPathHasBackslashes() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		db.update("insert into tl_usergroup (numusergroupid, vc2usergroupname, vc2validflag, numdepartid, numuserid, numprodid)"
				+ " values (9503, 'backslash', '1', 1, 1, 2)");
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", "9503", "mobilelist", "13900000062");
		BusinessCustomerTask load = new BusinessCustomerTask();
		load.setId("customer");
		load.init();
		load.start();
		// After loading, the backup path is rewritten with backslashes, and the apply run must
		// still find the file and export its white list.
		db.update("update tl_log_column set vc2backuppath = replace(vc2backuppath, '/', '\\') where numdataid = 9503");
		runBoth();
		assertEquals(1, (int) db.queryForObject("select numstate from tl_log_column where numdataid = 9503", Integer.class));
		int exported = 0;
		for (File white : new File("work/bwlist/up").listFiles()) {
			// Each matching file is deleted so it cannot be counted again, and exactly one must
			// match.
			if (Files.readAllLines(white.toPath(), Charset.defaultCharset()).contains("13900000062") && white.delete()) {
				exported++;
			}
		}
		assertEquals(1, exported);
	}

	@Test
	public void setsEmptyListsDoneAndMovesFilesWithoutLogRowAside() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", "1", "vc2usergroupname", "task-e", "vc2usergroupdesc", "");
		int g = db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = 'task-e'", Integer.class);
		// An empty list still makes a log row and a member file.
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", String.valueOf(g), "mobilelist", "");
		// This file is named like a member file of this group but has no log row behind it.
		File stray = new File("work/usergroup/member/2_0_20200101000000_" + g + "_0000.txt");
		Files.write(stray.toPath(), "13900000051".getBytes());
		// A name prefix the task does not take.
		File other = new File("work/usergroup/member/9_x.txt");
		Files.write(other.toPath(), "13900000052".getBytes());
		// Too few fields follow the 2_0_ prefix.
		File shortName = new File("work/usergroup/member/2_0_x.txt");
		Files.write(shortName.toPath(), "13900000053".getBytes());

		runBoth();
		// The empty list ends done, with zero lines counted and applied.
		assertEquals("1/0/0", db.queryForObject("select numstate || '/' || numtotalnum || '/' || numsuccessnum from tl_log_column"
				+ " where numdataid = ?", String.class, g));
		// All three stray files leave the member folder and turn up in today's error folder.
		assertFalse(stray.exists() || other.exists() || shortName.exists());
		assertTrue(new File("work/usergroup/error/" + today() + "/" + stray.getName()).exists());
		assertTrue(new File("work/usergroup/error/" + today() + "/" + other.getName()).exists());
		assertTrue(new File("work/usergroup/error/" + today() + "/" + shortName.getName()).exists());
		assertEquals(0, (int) db.queryForObject("select count(*) from tl_usergroup_member where numusergroupid = ?", Integer.class, g));
	}

	@Test
	public void skipsRunsWhileTooManyEmptyLoaderLogsLieAround() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", "1", "vc2usergroupname", "task-s", "vc2usergroupdesc", "");
		int g = db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = 'task-s'", Integer.class);
		// loadDataMaxEmptyFileNumber caps the empty loader logs allowed. One more than that blocks
		// the tasks, for example 4 files for a setting of 3.
		int most = Integer.parseInt(ConfigHelper.getValueByArgs("customer", null, "loadDataMaxEmptyFileNumber"));
		File[] empty = new File[most + 1];
		for (int i = 0; i < empty.length; i++) {
			empty[i] = new File("work/usergroup/loadlog/empty_" + i + ".log");
			// The parent may be missing, since loader() removed work/usergroup.
			empty[i].getParentFile().mkdirs();
			empty[i].createNewFile();
		}
		call(new TlUserGroupMemberYxtSev(), "flag", "insertbylist", "numusergroupid", String.valueOf(g), "mobilelist", "");
		String memberFile = db.queryForObject("select vc2backuppath from tl_log_column where numdataid = ?", String.class, g);
		try {
			runBoth();
			// While the empty logs lie there, the member file stays put and its log row stays at
			// state 0.
			assertTrue(new File(memberFile).exists());
			assertEquals(0, (int) db.queryForObject("select numstate from tl_log_column where numdataid = ?", Integer.class, g));
		} finally {
			// The empty logs are removed even on failure, so the run below is not blocked.
			for (File f : empty) {
				f.delete();
			}
		}
		runBoth();
		// Once the empty logs are gone, the same file is processed and its row reaches state 1.
		assertEquals(1, (int) db.queryForObject("select numstate from tl_log_column where numdataid = ?", Integer.class, g));
	}
}

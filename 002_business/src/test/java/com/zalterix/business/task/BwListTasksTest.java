/*
 * Runs three black and white list tasks over temporary folders and rows written straight to the
 * database, then checks tables, output files and where the input files went.
 * BusinessWhiteListOperateTask applies a loaded batch. It writes the list table, copies the
 * numbers to the MAS and EC folders and moves the loader's .log to a dated backup; when a step
 * fails the batch stays waiting, and a later start applies it. ZQSBWhiteListTask turns an incoming
 * file per product into one list file and log row per flagged service. BusinessWhiteListErrorTask
 * writes a product's failed numbers, and a second start on the same day writes no new file. Each
 * test uses its own ids.
 */
package com.zalterix.business.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.framework.base.BaseTask;

/** Each list task's start on the files and rows it is given; its folders are set under a task id of its own. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BwListTasksTest {
	@Autowired
	private DataSource dataSource;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String dir(String name) {
		// The trailing slash lets callers append a file or a date folder directly, as dir("bak") +
		// date does below.
		return new File(tmp.getRoot(), name).getPath() + "/";
	}

	/**
	 * Settings come in key and value pairs and are stored as "<id>.<key>" in ConfigHelper's
	 * properties before init runs; an odd count would throw ArrayIndexOutOfBoundsException.
	 */
	private <T extends BaseTask> T task(T task, String id, String... settings) throws Exception {
		Properties p = ConfigHelper.getProperties();
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(id + "." + settings[i], settings[i + 1]);
		}
		task.setId(id);
		task.init();
		return task;
	}

	private BusinessWhiteListOperateTask operateTask(String id) throws Exception {
		// Every output folder gets its own name under the temporary root; S1 and M1 prefix the
		// copies in smsmas and mmsmas.
		return task(new BusinessWhiteListOperateTask(), id, "loadLogFileDir", dir("log"), "loadLogBackUpDir", dir("bak"),
				"SMSMAS.dir", dir("smsmas"), "SMSMAS.ecid", "S1", "MMSMAS.dir", dir("mmsmas"), "MMSMAS.ecid", "M1",
				"SMSEC.dir", dir("smsec"), "MMSEC.dir", dir("mmsec"));
	}

	/** A waiting batch with its list file, the loaded rows and the loader's .log; returns the .log. */
	private File batch(JdbcTemplate db, int logId, int listType, int svcId, String name, String... mobiles) throws Exception {
		File list = new File(dir("up"), name + ".txt");
		list.getParentFile().mkdirs();
		Files.write(list.toPath(), Arrays.asList(mobiles));
		// State 0 marks the batch as waiting; both path columns point at the list file, and the
		// product is always 7201.
		db.update("insert into tl_log_bwlist (numlogid, numprodid, numsvcid, numlisttype, vc2mode, numstate, datcreattime,"
				+ " vc2backuppath, vc2filename) values (?, 7201, ?, ?, '2', 0, sysdate, ?, ?)", logId, svcId, listType,
				list.getPath(), list.getPath());
		for (String mobile : mobiles) {
			db.update("insert into tl_bwlist_temp (numlogid, vc2mobile) values (?, ?)", logId, mobile);
		}
		File log = new File(dir("log"), name + ".log");
		log.getParentFile().mkdirs();
		// The .log reports the count of lines given, e.g. "5 Rows successfully loaded." for five
		// numbers.
		Files.write(log.toPath(), Arrays.asList(mobiles.length + " Rows successfully loaded."));
		return log;
	}

	@Test
	public void operateTaskAppliesALoadedWhiteListBatch() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Service 7201 with code 1065720 and black flag 1; 13900007203 is on the black list.
		db.update("insert into tl_servicecode (numsvcid, vc2servcode, numblackflag) values (7201, '1065720', 1)");
		db.update("insert into tl_blacklist (vc2mobile) values ('13900007203')");
		// Five lines: one repeated with a leading space, one blacklisted and the five-digit 12345;
		// only two numbers end up whitelisted.
		File log = batch(db, 7201, 0, 7201, "0_0_20240101120000_7201_0001", "13900007201", " 13900007201",
				"13900007202", "13900007203", "12345");
		operateTask("bwop1").start();

		assertEquals(Arrays.asList("13900007201", "13900007202"), db.queryForList(
				"select vc2mobile from tl_whitelist where numsvcid = 7201 order by 1", String.class));
		// Five lines give four temp1 rows, in vc2mobile order; the total of 4 and the 2 successes
		// below match them.
		assertEquals(Arrays.asList("001", "999", "999", "002"), db.queryForList(
				"select vc2status from tl_bwlist_temp1 where numlogid = 7201 order by vc2mobile", String.class));
		Map<String, Object> row = db.queryForMap("select * from tl_log_bwlist where numlogid = 7201");
		assertEquals(1, ((Number) row.get("NUMSTATE")).intValue());
		assertEquals(4, ((Number) row.get("NUMTOTALNUM")).intValue());
		assertEquals(2, ((Number) row.get("NUMSUCCESSNUM")).intValue());
		List<String> done = Arrays.asList("13900007201", "13900007202");
		// Each output holds only the two applied numbers: the .upload beside the list file, one
		// copy per MAS ECID, and the EC copies named 7201_1065720_1_7201.
		assertEquals(done, Files.readAllLines(new File(dir("up"), "0_0_20240101120000_7201_0001.upload").toPath()));
		assertEquals(done, Files.readAllLines(new File(dir("smsmas"), "S1_7201.txt").toPath()));
		assertEquals(done, Files.readAllLines(new File(dir("mmsmas"), "M1_7201.txt").toPath()));
		assertEquals(done, Files.readAllLines(new File(dir("smsec"), "7201_1065720_1_7201.txt").toPath()));
		assertEquals(done, Files.readAllLines(new File(dir("mmsec"), "7201_1065720_1_7201.txt").toPath()));
		assertFalse(log.exists());
		// The .log moved into a bak subfolder named with today's date as yyyy-MM-dd.
		assertTrue(new File(dir("bak") + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), log.getName()).exists());
	}

	@Test
	public void operateTaskLeavesAFailedBatchAndMarksAnEmptyOneDone() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// a service black list batch whose file name holds no service id: the list update fails
		File failed = batch(db, 7211, 6, 7211, "6_0_20240101120000_x_0001", "13900007211");
		// A batch with no numbers: it is still marked done and its .log removed.
		File empty = batch(db, 7212, 2, 7211, "2_0_20240101120000_7211_0002");
		BusinessWhiteListOperateTask task = operateTask("bwop2");
		task.start();
		// The failed batch stays at state 0 and keeps its .log, so the next start retries it.
		assertEquals(0, db.queryForObject("select numstate from tl_log_bwlist where numlogid = 7211", Integer.class).intValue());
		assertTrue(failed.exists());
		assertEquals(1, db.queryForObject("select numstate from tl_log_bwlist where numlogid = 7212", Integer.class).intValue());
		assertFalse(empty.exists());

		// With the service id put back into the path and the .log renamed to match, the second
		// start applies the batch: one service black list row and state 1.
		db.update("update tl_log_bwlist set vc2backuppath = replace(vc2backuppath, '_x_', '_7211_') where numlogid = 7211");
		assertTrue(failed.renameTo(new File(dir("log"), "6_0_20240101120000_7211_0001.log")));
		task.start();
		assertEquals(1, db.queryForObject("select count(*) from tl_svc_blacklist where numsvcid = 7211", Integer.class).intValue());
		assertEquals(1, db.queryForObject("select numstate from tl_log_bwlist where numlogid = 7211", Integer.class).intValue());
	}

	@Test
	public void operateTaskLeavesABatchWhoseUploadFails() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		File log = batch(db, 7241, 1, 7241, "1_0_20240101120000_7241_0001", "13900007241");
		BusinessWhiteListOperateTask task = operateTask("bwop3");
		// a folder where the upload copy goes: the copy fails
		File blocked = new File(dir("smsmas"), "S1_7241.txt");
		// A directory at the path of the SMS MAS copy makes that copy fail.
		assertTrue(blocked.mkdirs());
		task.start();
		// A failed copy leaves the batch waiting with its .log in place.
		assertEquals(0, db.queryForObject("select numstate from tl_log_bwlist where numlogid = 7241", Integer.class).intValue());
		assertTrue(log.exists());

		// With the directory gone, the same task's next start completes the batch and writes the
		// copy as a file.
		assertTrue(blocked.delete());
		task.start();
		assertEquals(1, db.queryForObject("select numstate from tl_log_bwlist where numlogid = 7241", Integer.class).intValue());
		assertEquals(Arrays.asList("13900007241"), Files.readAllLines(blocked.toPath()));
		assertFalse(log.exists());
	}

	@Test
	public void zqsbTaskMakesAListFilePerServiceAskingForWhiteLists() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Services 7221 and 7222 have black flag 1, 7223 has 0; all three belong to product 7221.
		db.update("insert into tl_servicecode (numsvcid, vc2servcode, numblackflag) values (7221, '1065721', 1), "
				+ "(7222, '1065722', 1), (7223, '1065723', 0)");
		db.update("insert into tl_product_service (numprodid, numsvcid) values (7221, 7221), (7221, 7222), (7221, 7223)");
		// The name begins with product 7221 and 5; the log rows below carry that 5 as NUMUSERID.
		File in = new File(dir("zqsb"), "7221_5_a.txt");
		in.getParentFile().mkdirs();
		Files.write(in.toPath(), Arrays.asList("13900007221", "13900007222"), StandardCharsets.UTF_8);
		// Product 7299 has no services, yet its file is still taken out of the input folder.
		File other = new File(dir("zqsb"), "7299_5_b.txt");
		Files.write(other.toPath(), Arrays.asList("13900007229"));
		task(new ZQSBWhiteListTask(), "zqsb1", "localFilePathDir", dir("zqsb"), "backPathDir", dir("zqsbbak"),
				"moteFilePathDir", dir("out"), "errorDir", dir("zqsberr")).start();

		assertFalse(in.exists());
		assertFalse(other.exists());
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(new File(dir("zqsbbak") + day, in.getName()).exists());
		List<Map<String, Object>> logs = db.queryForList(
				"select * from tl_log_bwlist where numprodid = 7221 order by numsvcid");
		// One log row and one list file per service with black flag 1, so 7223 gets none.
		assertEquals(2, logs.size());
		for (int i = 0; i < 2; i++) {
			Map<String, Object> log = logs.get(i);
			assertEquals(7221 + i, ((Number) log.get("NUMSVCID")).intValue());
			assertEquals(5, ((Number) log.get("NUMUSERID")).intValue());
			File out = new File((String) log.get("VC2BACKUPPATH"));
			// Names are 0_0_, a 14-digit time, the service id and a 4-digit number.
			assertTrue(out.getName(), out.getName().matches("0_0_\\d{14}_" + (7221 + i) + "_\\d{4}\\.txt"));
			assertEquals(Arrays.asList("13900007221", "13900007222"), Files.readAllLines(out.toPath()));
		}
		assertEquals(2, new File(dir("out")).list().length);

		// "x" in the second part of the name sends the file to the dated error folder.
		File bad = new File(dir("zqsb"), "7221_x_c.txt");
		Files.write(bad.toPath(), Arrays.asList("13900007223"));
		// A new task instance under the same id, reading the same settings.
		task(new ZQSBWhiteListTask(), "zqsb1", "localFilePathDir", dir("zqsb"), "backPathDir", dir("zqsbbak"),
				"moteFilePathDir", dir("out"), "errorDir", dir("zqsberr")).start();
		assertFalse(bad.exists());
		assertTrue(new File(dir("zqsberr") + day, bad.getName()).exists());
	}

	@Test
	public void errorTaskWritesTodaysFailuresOnceADay() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		db.update("insert into tl_product_service (numprodid, numsvcid) values (7231, 7231)");
		// Product 7231 has a service, and product 7232 has none; both log rows are done and
		// created today.
		db.update("insert into tl_log_bwlist (numlogid, numprodid, numsvcid, numlisttype, numstate, datcreattime)"
				+ " values (7231, 7231, 7231, 0, 1, sysdate), (7232, 7232, 7232, 0, 1, sysdate)");
		// Of these rows only 13900007231, product 7231's DB0140 row, reaches the written file.
		db.update("insert into tl_bwlist_temp1 values (7231, '13900007231', 'DB0140', sysdate),"
				+ " (7231, '13900007232', '999', sysdate), (7232, '13900007233', 'DB0140', sysdate)");
		BusinessWhiteListErrorTask task = task(new BusinessWhiteListErrorTask(), "bwerr1", "ftperrorDir", dir("err"));
		task.start();

		File[] files = new File(dir("err")).listFiles();
		assertEquals(1, files.length);
		// The name is 0_1_, a 14-digit time, 7231 and a 4-digit number.
		assertTrue(files[0].getName(), files[0].getName().matches("0_1_\\d{14}_7231_\\d{4}\\.txt"));
		assertEquals(Arrays.asList("13900007231"), Files.readAllLines(files[0].toPath()));
		Map<String, Object> log = db.queryForMap("select * from tl_log_bwlist where numuserid = -98 and numprodid = 7231");
		// The stored path uses forward slashes, so the expected path is converted on Windows.
		assertEquals(files[0].getPath().replace('\\', '/'), log.get("VC2BACKUPPATH"));
		assertEquals(0, ((Number) log.get("NUMSTATE")).intValue());
		// the product without a service gets a done row without a file
		assertEquals(1, db.queryForObject("select numstate from tl_log_bwlist where numuserid = -98 and numprodid = 7232",
				Integer.class).intValue());

		// A second start on the same day writes no new file.
		task.start();
		assertEquals(1, new File(dir("err")).listFiles().length);
	}
}

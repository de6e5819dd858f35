/*
 * Spring-context tests of YXTWhiteListSev's white-list actions: adding or exiting numbers from a
 * typed list or an uploaded file, paging the operation log, and exporting one log's numbers as a
 * spreadsheet. Each test seeds a product and its services through JdbcTemplate with product. It
 * then drives the servlet with Calls.call, using a flag parameter to pick the action. Finally it
 * checks the JSON answer and the tl_log_bwlist rows read back by logs. Files are written into a
 * JUnit temporary folder by upload.
 */
package com.zalterix.business.blf.blackwhitelist;

import static com.zalterix.business.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.zalterix.business.Calls;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class YXTWhiteListSevTest {
	/**
	 * Used for direct JDBC reads and writes that bypass the servlet.
	 */
	@Autowired
	private DataSource dataSource;
	/**
	 * Gives each test a fresh folder and removes it afterwards, so uploaded files don't pile up
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A product sending through the given services. */
	private JdbcTemplate product(int prodId, int... svcIds) {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Inserts the product row plus one tl_product_service row per service id. With no ids, the
		// product has no service, and refusesWhatCannotBeQueued relies on that.
		db.update("insert into tl_product (numprodid, vc2name) values (?, ?)", prodId, "p" + prodId);
		for (int svcId : svcIds) {
			db.update("insert into tl_product_service (numprodid, numsvcid) values (?, ?)", prodId, svcId);
		}
		return db;
	}

	private List<Map<String, Object>> logs(JdbcTemplate db, int prodId) {
		// Ordering by service id keeps the per-service rows in a stable order.
		return db.queryForList("select * from tl_log_bwlist where numprodid = ? order by numsvcid", prodId);
	}

	private String upload(String... lines) throws Exception {
		File f = tmp.newFile();
		// Writes one number per line in UTF-8, the way the servlet reads an uploaded list.
		Files.write(f.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return f.getPath();
	}

	@Test
	public void listAddWritesAListFileAndALogRowPerService() throws Exception {
		JdbcTemplate db = product(7101, 1, 2);
		// The list mixes a comma and a newline as separators; the check at 107 shows both split,
		// giving three numbers.
		String json = call(new YXTWhiteListSev(), "flag", "insertbylist", "numproductid", "7101", "mobilelist",
				"13800000001,13800000002\n13800000003");
		assertEquals("{\"success\":true,\"info\":\"whitelist add success\"}", json);
		List<Map<String, Object>> logs = logs(db, 7101);
		// Product 7101 has services 1 and 2, so the servlet writes one log row and one file for
		// each.
		assertEquals(2, logs.size());
		for (Map<String, Object> log : logs) {
			File file = new File((String) log.get("VC2BACKUPPATH"));
			// The file name holds a 0_0_ prefix, fourteen digits, the row's service id and four
			// more digits. The leading digit differs on exit, where the name starts 1_0_.
			assertTrue(file.getName().matches("0_0_\\d{14}_" + log.get("NUMSVCID") + "_\\d{4}\\.txt"));
			assertEquals(Arrays.asList("13800000001", "13800000002", "13800000003"), Files.readAllLines(file.toPath()));
			assertEquals(0, ((Number) log.get("NUMSTATE")).intValue());
			assertEquals("1", log.get("VC2MODE"));
			assertEquals(1, ((Number) log.get("NUMUSERID")).intValue());
		}
	}

	@Test
	public void fileExitChecksEveryLineThenQueuesTheFile() throws Exception {
		JdbcTemplate db = product(7102, 3);
		// The second line is not a valid number. The whole file is refused, and no log row is
		// written (120), so every line is checked before anything is queued.
		String bad = call(new YXTWhiteListSev(), "flag", "deletebyfile", "proId", "7102", "mobilefile",
				upload("13800000001", "1380000000x"));
		assertEquals("{\"success\":false,\"info\":\"手机号不正确\"}", bad);
		assertEquals(0, logs(db, 7102).size());

		String ok = call(new YXTWhiteListSev(), "flag", "deletebyfile", "proId", "7102", "mobilefile",
				upload("13800000004", "13800000005"));
		assertEquals("{\"success\":true,\"info\":\"whitelist exit success \"}", ok);
		// The refused call left no row and product 7102 has the single service 3, so get(0) is the
		// exit row.
		Map<String, Object> log = logs(db, 7102).get(0);
		assertEquals(1, ((Number) log.get("NUMLISTTYPE")).intValue());
		assertEquals("2", log.get("VC2MODE"));
		assertTrue(new File((String) log.get("VC2FILENAME")).getName().startsWith("1_0_"));
	}

	@Test
	public void closesTheUploadedFile() throws Exception {
		product(7106, 3);
		// Canonical paths are used so they compare equal to the resolved targets of /proc/self/fd.
		String bad = new File(upload("13800000001", "1380000000x")).getCanonicalPath();
		String ok = new File(upload("13800000002")).getCanonicalPath();
		call(new YXTWhiteListSev(), "flag", "insertbyfile", "numproductid", "7106", "mobilefile", bad);
		call(new YXTWhiteListSev(), "flag", "insertbyfile", "numproductid", "7106", "mobilefile", ok);
		// On Linux, /proc/self/fd holds one link per open descriptor of this process. A link
		// resolving to either upload means the servlet left that file open after a refused or an
		// accepted request.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			String open = fd.getCanonicalPath();
			assertFalse(open, open.equals(bad) || open.equals(ok));
		}
	}

	@Test
	public void refusesWhatCannotBeQueued() throws Exception {
		// Product 7103 is seeded with no services.
		product(7103);
		// A product without services and a missing product id both give the add failure. An empty
		// file is refused as having no number. A valid number for a product with no service ends
		// in the generic failure.
		assertEquals("{\"success\":false,\"info\":\"whitelist add failure \"}", call(new YXTWhiteListSev(), "flag",
				"insertbylist", "numproductid", "7103", "mobilelist", "13800000001"));
		assertEquals("{\"success\":false,\"info\":\"whitelist add failure \"}",
				call(new YXTWhiteListSev(), "flag", "insertbylist", "mobilelist", "13800000001"));
		assertEquals("{\"success\":false,\"info\":\"手机号码为空\"}", call(new YXTWhiteListSev(), "flag", "insertbyfile",
				"numproductid", "7103", "mobilefile", tmp.newFile().getPath()));
		assertEquals("{\"success\":false,\"info\":\"异常\"}", call(new YXTWhiteListSev(), "flag", "insertbyfile",
				"numproductid", "7103", "mobilefile", upload("13800000001")));
	}

	@Test
	public void pagesTheLogByDateTypeAndOperator() throws Exception {
		JdbcTemplate db = product(7104, 1);
		// Creates a log row dated today with the session's operator, so the page below has at
		// least one match.
		call(new YXTWhiteListSev(), "flag", "deletebylist", "numproductid", "7104", "mobilelist", "13800000009");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// The operator filter adm matches a part of the name, as admin in the answer shows; limit
		// 1 still reports the full total.
		String page = call(new YXTWhiteListSev(), "flag", "selectlog", "start", "0", "limit", "1", "numtypeid", "1",
				"datcreattimestart", today, "datcreattimeend", today, "vc2username", "adm");
		assertTrue(page, page.startsWith("{\"totalCount\":"));
		assertTrue(page, page.contains("\"NUMPRODID\":7104"));
		assertTrue(page, page.contains("\"VC2USERNAME\":\"admin\""));
		// The total is counted straight from the table for type 1 and user 1, so rows left by
		// earlier runs are included on both sides.
		int total = db.queryForObject("select count(*) from tl_log_bwlist where numlisttype = 1 and numuserid = 1", Integer.class);
		assertTrue(page, page.startsWith("{\"totalCount\":" + total + ","));
		String none = call(new YXTWhiteListSev(), "flag", "selectlog", "start", "0", "limit", "10", "numtypeid", "1",
				"datcreattimestart", today, "datcreattimeend", today, "vc2username", "nobody");
		// An operator name that matches nobody gives a total of 0.
		assertTrue(none, none.startsWith("{\"totalCount\":0,"));
	}

	@Test
	public void exportsTheNumbersOfALogByResult() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// The log row is inserted directly with type 0 and state 1, without going through the
		// servlet.
		db.update("insert into tl_log_bwlist (numlogid, numlisttype, datcreattime, numstate) values (7105, 0, sysdate, 1)");
		// Two numbers are stored for log 7105, each with its own result code.
		db.update("insert into tl_bwlist_temp1 values (7105, '13800000001', '999', sysdate), (7105, '13800000002', 'DB0140', sysdate)");
		// respond is used because the answer is a binary .xls file, read from the response bytes
		// rather than as text.
		MockHttpServletResponse response = Calls.respond(new YXTWhiteListSev(), Calls.admin(), "flag", "selectdesc", "id",
				"7105", "successtype", "0");
		assertTrue(response.getHeader("Content-Disposition").contains(".xls"));
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// Row 0 is the header, so a last row index of 1 means that with successtype 0 only one
		// number, the second one, is exported.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("13800000002", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("白名单添加失败", sheet.getRow(1).getCell(1).getStringCellValue());

		// An unknown log id gives a JSON failure instead of a file.
		String missing = call(new YXTWhiteListSev(), "flag", "selectdesc", "id", "7999", "successtype", "-1");
		assertTrue(missing, missing.startsWith("{\"success\":false"));
	}
}

/*
 * Checks the count and export flags of the MT statistics servlet over two daily rows of
 * tl_sms_stat_day for product 900, department 1 and user 1. Every call gets start, limit and the
 * two-day range through with(). Count flags answer JSON, and load flags answer a workbook that is
 * read with sheet() and cell().
 */
package com.zalterix.business.blf.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

import com.zalterix.business.Calls;

/** Statistics rows of 2001-02-03/04 (no other test uses these days). */
public class YXTStatisticMtQuerySevTest extends SmsTestBase {
	/**
	 * The range passed to every call, as name/value pairs.
	 */
	private static final String[] DAYS = { "datcreattimestart", "2001-02-03", "datcreattimeend", "2001-02-04" };

	@Before
	public void statistics() {
		// Clearing the two days first lets the @Before run for every test without doubling the
		// counts.
		jdbc().update("delete from tl_sms_stat_day where datstat between date '2001-02-03' and date '2001-02-04'");
		String insert = "insert into tl_sms_stat_day (datstat, numprodid, vc2prodname, numdepartid, vc2departname, numorder,"
				+ " numuserid, vc2username, numoptype, vc2opname, nummessageformat, numall, numsuccess, numfailed, numnoreport,"
				+ " num_all_fee) values (?, 900, '测试产品', 1, '总部', 1, 1, 'admin', 1, '移动', 1, ?, ?, ?, 0, ?)";
		// First day: 10 sent, 8 succeeded, 2 failed, fee 0.5. Second day: 4 sent, all succeeded,
		// fee 0.2.
		jdbc().update(insert, java.sql.Date.valueOf("2001-02-03"), 10, 8, 2, 0.5);
		jdbc().update(insert, java.sql.Date.valueOf("2001-02-04"), 4, 4, 0, 0.2);
	}

	private String[] with(String... more) {
		// Four slots for start and limit, then the range, then the extra pairs; with("flag",
		// "loadbyproduct") gives ten entries ending in those two.
		String[] all = new String[DAYS.length + more.length + 4];
		System.arraycopy(new String[] { "start", "0", "limit", "20" }, 0, all, 0, 4);
		System.arraycopy(DAYS, 0, all, 4, DAYS.length);
		System.arraycopy(more, 0, all, 4 + DAYS.length, more.length);
		return all;
	}

	@Test
	public void countsByProduct() throws Exception {
		String out = json(new YXTStatisticMtQuerySev(), with("flag", "countbyproduct", "numsmstype", "1"));
		// One row per day; the first day's rate is 8 of 10, shown as 80.00% with two decimals.
		assertTrue(out, out.startsWith("{\"totalCount\":2,") && out.contains("\"NUM_RATE\":\"80.00%\""));
	}

	@Test
	public void exportsByProduct() throws Exception {
		Sheet sheet = sheet(call(new YXTStatisticMtQuerySev(), with("flag", "loadbyproduct")));
		assertEquals("通道组名称", cell(sheet, 0, 0));
		assertEquals("测试产品", cell(sheet, 1, 0));
		assertEquals("2001-02-03", cell(sheet, 1, 1));
		assertEquals("移动", cell(sheet, 1, 2));
		// The first data row shows the first day's total of 10.
		assertEquals("10", cell(sheet, 1, 3));
	}

	@Test
	public void countsByDepartment() throws Exception {
		// The department name matches on a part, so 总 finds 总部.
		String out = json(new YXTStatisticMtQuerySev(), with("flag", "countbydepartment", "vc2departname", "总"));
		assertTrue(out, out.startsWith("{\"totalCount\":2,") && out.contains("\"DATSTAT\":\"2001-02-04\""));
		assertTrue(json(new YXTStatisticMtQuerySev(), with("flag", "countbydepartment", "vc2departname", "无此部门"))
				.startsWith("{\"totalCount\":0,"));
		// a department manager's rows are those of their departments
		assertTrue(Calls.callAs(new YXTStatisticMtQuerySev(), Calls.user(1, 1, 1), with("flag", "countbydepartment"))
				.startsWith("{\"totalCount\":2,"));
	}

	@Test
	public void exportsByDepartmentPerDay() throws Exception {
		Sheet sheet = sheet(call(new YXTStatisticMtQuerySev(), with("flag", "loadbydepartment")));
		assertEquals("总部", cell(sheet, 1, 1));
		// 0.5 is the first day's fee, and lastRowNum 2 means a header plus one row per day.
		assertEquals("0.5", cell(sheet, 1, 9));
		assertEquals(2, sheet.getLastRowNum());
	}

	@Test
	public void exportsByDepartmentOverTheDays() throws Exception {
		Sheet sheet = sheet(call(new YXTStatisticMtQuerySev(), with("flag", "loadbydepartmentallday")));
		assertEquals("总部", cell(sheet, 1, 2));
		// The all-days export folds both days into a single data row.
		assertEquals("12", cell(sheet, 1, 3));
		assertEquals(1, sheet.getLastRowNum());
	}

	@Test
	public void countsByUser() throws Exception {
		String out = json(new YXTStatisticMtQuerySev(), with("flag", "countbycustomer", "vc2username", "adm"));
		assertTrue(out, out.startsWith("{\"totalCount\":2,") && out.contains("\"VC2USERNAME\":\"admin\""));
		// without a user name every user counts
		assertTrue(json(new YXTStatisticMtQuerySev(), with("flag", "countbycustomer")).startsWith("{\"totalCount\":2,"));
		assertTrue(Calls.callAs(new YXTStatisticMtQuerySev(), Calls.user(1, 1, 1), with("flag", "countbycustomer"))
				.startsWith("{\"totalCount\":2,"));
	}

	@Test
	public void exportsByUser() throws Exception {
		Sheet sheet = sheet(call(new YXTStatisticMtQuerySev(), with("flag", "loadbycustomer")));
		assertEquals("admin", cell(sheet, 1, 1));
		// 100.00% is the second day's rate, 4 of 4.
		assertEquals("100.00%", cell(sheet, 2, 9));
	}

	@Test
	public void everyFlagNeedsStartAndLimit() throws Exception {
		String out = json(new YXTStatisticMtQuerySev(), "flag", "countbyproduct");
		// A missing start is reported by name.
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：缺少参数 start\"}", out);
	}
}

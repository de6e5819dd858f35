/*
 * Checks the MO query servlet over two rows seeded before each test: listing by long code, listing
 * by exact mobile and client id, a department-restricted list, and a workbook export.
 */
package com.zalterix.business.blf.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

public class TlSmsMOQuerySevTest extends SmsTestBase {

	@Before
	public void moRows() {
		// merge into ... key (nummoid) upserts, so this @Before runs for every test without
		// duplicate-key errors; the two rows differ in mobile, text, ninth value (1 versus 77) and
		// client id.
		jdbc().update("merge into tl_sms_mo key (nummoid) values (12001, '13912001001', '好的', '1069000112', '短信业务', 3,"
				+ " sysdate, 900, 1, 'c1')");
		jdbc().update("merge into tl_sms_mo key (nummoid) values (12002, '13912001002', '收到', '1069000112', '短信业务', 3,"
				+ " sysdate, 900, 77, 'c2')");
	}

	@Test
	public void listsMoRecordsByPartOrWholeNumber() throws Exception {
		String part = json(new TlSmsMOQuerySev(), "flag", "selectbykey", "start", "0", "limit", "20",
				"longcode", "1069000112");
		// The long code filter matches both rows.
		assertTrue(part, part.startsWith("{\"totalCount\":2,"));
		String one = json(new TlSmsMOQuerySev(), "flag", "selectbykey", "start", "0", "limit", "20",
				"vc2mobile", "13912001002", "clientid", "c2");
		assertTrue(one, one.startsWith("{\"totalCount\":1,") && one.contains("收到"));
	}

	@Test
	public void listsTheMoRecordsOfTheUsersDepartments() throws Exception {
		String out = json(new TlSmsMOQuerySev(), "flag", "selectbyselfdepartment", "start", "0", "limit", "20",
				"longcode", "1069000112");
		// The department query returns only the row whose ninth value is 1.
		assertTrue(out, out.startsWith("{\"totalCount\":1,") && out.contains("13912001001"));
	}

	@Test
	public void exportsMoRecordsAsWorkbook() throws Exception {
		Sheet sheet = sheet(call(new TlSmsMOQuerySev(), "flag", "expot", "start", "0", "limit", "20",
				"longcode", "1069000112"));
		assertEquals("手机号码", cell(sheet, 0, 0));
		assertEquals("13912001001", cell(sheet, 1, 0));
		assertEquals("好的", cell(sheet, 1, 1));
		assertEquals("1069000112", cell(sheet, 1, 2));
		assertEquals("短信业务", cell(sheet, 1, 3));
		// getLastRowNum is zero-based, so 1 means the header row plus one data row.
		assertEquals(1, sheet.getLastRowNum());
	}
}

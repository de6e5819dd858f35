/*
 * Imports spreadsheets of per-customer monthly send counts through OtherDataSev, then queries,
 * exports and edits them. Each step checks the JSON reply and the stored rows of
 * tl_stat_otherec_mtinfo. book writes a workbook into the folder up() returns, importFile hands
 * its path to the import flag, and query pages through 2026. The customers must exist before an
 * import, so each test first adds them through TlOtherecInfoSevTest.add. The second test feeds an
 * unknown customer, a bad month, a wrong extension, empty and oversized files and a path outside
 * the upload folder, and expects a failure reply for each.
 */
package com.zalterix.business.blf.otherec;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.respond;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Calls;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class OtherDataSevTest {

	/** The user's upload folder, where the files to import lie. */
	private static File up() {
		// The configured tempDir value gets "1" appended as a string, with no separator added
		// here; mkdirs creates the folder when needed, and its result is not checked.
		File up = new File(ConfigHelper.getValueByArgs("11", "3", "tempDir") + 1);
		up.mkdirs();
		return up;
	}

	/** Each sheet: rows of ECID, service code, month, type, operator, count after a title row; numbers as numbers in .xls. */
	private File book(String suffix, Object[][]... sheets) throws Exception {
		// ".xls" gives the binary HSSF format; any other suffix, here ".xlsx", gives XSSF.
		Workbook wb = suffix.equals(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
		for (Object[][] rowsOfSheet : sheets) {
			Sheet sheet = wb.createSheet();
			// Row 0 holds a single title cell, so data start at index 1 and array row r lands on
			// sheet row r + 1.
			sheet.createRow(0).createCell(0).setCellValue("客户ID");
			for (int r = 0; r < rowsOfSheet.length; r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < rowsOfSheet[r].length; c++) {
					Object v = rowsOfSheet[r][c];
					// Numbers become numeric cells holding doubles; anything else is cast to
					// String, so another type would throw ClassCastException.
					if (v instanceof Number) {
						row.createCell(c).setCellValue(((Number) v).doubleValue());
					} else {
						row.createCell(c).setCellValue((String) v);
					}
				}
			}
		}
		// Created inside up(), because the import refuses paths outside that folder, as the second
		// test shows.
		File f = File.createTempFile("other", suffix, up());
		try (OutputStream out = new FileOutputStream(f)) {
			wb.write(out);
		}
		return f;
	}

	private String importFile(File f) throws Exception {
		return call(new OtherDataSev(), "flag", "importotherdata", "filepath", f.getPath());
	}

	private String query(String ecname) throws Exception {
		return call(new OtherDataSev(), "flag", "otherdataquery", "start", "0", "limit", "10", "startdate", "2026-01",
				"enddate", "2026-12", "ecname", ecname, "servicecode", "", "servicetype", "", "operatortype", "");
	}

	@Test
	public void importsQueriesExportsAndChangesCounts() throws Exception {
		TlOtherecInfoSevTest.add("OD001", "数据甲有限公司", "数据甲");
		TlOtherecInfoSevTest.add("OD002", "数据乙有限公司", "数据乙");
		// Both rows count as imported, so the ECID padded with spaces, " OD002 ", is still
		// accepted.
		assertEquals("{\"success\":true,\"info\":\"操作成功，共导入2条数据,修改0条数据\"}", importFile(book(".xls",
				new Object[][] { { "OD001", 10657001, "2026-11", 1, 1, 120 }, { " OD002 ", 10657002, "2026-11", 2, 1, 30 } })));
		// .xlsx (numbers as numbers, then as text), two sheets: the second sheet's rows are read from its first data row;
		// a known key is updated
		assertEquals("{\"success\":true,\"info\":\"操作成功，共导入2条数据,修改1条数据\"}", importFile(book(".xlsx",
				new Object[][] { { "OD001", 10657001, "2026-11", 1, 1, 150 } },
				new Object[][] { { "OD001", "10657001", "2026-10", "1", "1", "90" }, { "OD002", "10657002", "2026-10", "1", "2", "5" } })));
		// The first sheet of the second import replaced 120 with 150 for this ECID, service code
		// and month, the one modified row.
		assertEquals("150", rows("select nummtcnt from tl_stat_otherec_mtinfo where vc2ecid = 'OD001' and vc2servcode = '10657001' and vc2month = '2026-11'")
				.get(0).get("NUMMTCNT").toString());

		String page = query("数据");
		// Four rows match: OD001 and OD002, each for 2026-10 and 2026-11.
		assertTrue(page, page.startsWith("{\"totalCount\":4,") && page.contains("\"VC2SHORTNAME\":\"数据乙\""));
		// The export runs with the admin session and returns an .xls body whose first row is the
		// header.
		byte[] xls = respond(new OtherDataSev(), Calls.admin(), "flag", "exportotherdata", "startdate", "2026-11",
				"enddate", "2026-11", "ecname", "", "servicecode", "1065700", "servicetype", "", "operatortype", "")
				.getContentAsByteArray();
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
		assertEquals("账期", sheet.getRow(0).getCell(0).getStringCellValue());
		// The header plus the two 2026-11 rows.
		assertTrue(sheet.getPhysicalNumberOfRows() >= 3);

		assertEquals("{\"success\":true,\"info\":\"修改成功\"}", call(new OtherDataSev(), "flag", "updateotherdata", "vc2ecid",
				"OD002", "vc2servcode", "10657002", "vc2month", "2026-11", "numsvctype", "2", "numopid", "1", "nummtcnt", "33"));
		assertEquals("33", rows("select nummtcnt from tl_stat_otherec_mtinfo where vc2ecid = 'OD002' and vc2month = '2026-11'")
				.get(0).get("NUMMTCNT").toString());
		// a key with no row is refused, and no row is made
		String none = call(new OtherDataSev(), "flag", "updateotherdata", "vc2ecid",
				"OD002", "vc2servcode", "10657002", "vc2month", "2026-09", "numsvctype", "1", "numopid", "1", "nummtcnt", "7");
		assertTrue(none, none.startsWith("{\"success\":false"));
		assertEquals(0, rows("select * from tl_stat_otherec_mtinfo where vc2ecid = 'OD002' and vc2month = '2026-09'").size());
	}

	@Test
	public void refusesUnknownCustomersBadMonthsAndOtherFiles() throws Exception {
		TlOtherecInfoSevTest.add("OD003", "数据丙有限公司", "数据丙");
		assertEquals("{\"success\":false,\"info\":\"导入失败,第2行有误，ecid为NOPE,该客户不存在\"}", importFile(book(".xls",
				new Object[][] { { "OD003", "106", "2026-08", 1, 1, 1 }, { "NOPE", "106", "2026-08", 1, 1, 1 } })));
		// A month written without the hyphen, "202608", is refused on data row 1.
		assertEquals("{\"success\":false,\"info\":\"导入失败,第1行有误，ecid为OD003，帐期格式有误\"}",
				importFile(book(".xls", new Object[][] { { "OD003", "106", "202608", 1, 1, 1 } })));
		File txt = File.createTempFile("other", ".txt", up());
		Files.write(txt.toPath(), "x".getBytes());
		assertEquals("{\"success\":false,\"info\":\"文件格式失败\"}", importFile(txt));
		File empty = File.createTempFile("other", ".xls", up());
		// A zero-byte .xls cannot be read as a workbook and is reported as a row 1 failure.
		assertEquals("{\"success\":false,\"info\":\"导入失败,第1行有误\"}", importFile(empty));
		File big = File.createTempFile("other", ".xls", up());
		// 4 * 1024 * 1024 + 1 = 4194305 zero bytes; the reply is the same row 1 failure.
		Files.write(big.toPath(), new byte[4 * 1024 * 1024 + 1]);
		assertEquals("{\"success\":false,\"info\":\"导入失败,第1行有误\"}", importFile(big));
		big.delete();
		// a workbook outside the upload folder is refused
		File outside = File.createTempFile("other", ".xls");
		// A valid workbook, copied into the system temp folder instead of up().
		Files.copy(book(".xls", new Object[][] { { "OD003", "106", "2026-07", 1, 1, 1 } }).toPath(), outside.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		assertEquals("{\"success\":false,\"info\":\"文件路径不正确\"}", importFile(outside));
		assertEquals(0, rows("select * from tl_stat_otherec_mtinfo where vc2ecid = 'OD003' and vc2month = '2026-07'").size());
	}
}

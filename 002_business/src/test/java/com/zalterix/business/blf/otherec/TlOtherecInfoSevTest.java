/*
 * Drives TlOtherecInfoSev, which keeps other-platform customers in tl_otherec_info, through
 * insert, list, export, rename, name lookup and soft delete. add builds the Insert parameters from
 * fixed defaults. It is static so that OtherDataSevTest can create the customers its imports need.
 * list pages the query by name, and the test checks both the JSON replies and the table read
 * directly.
 */
package com.zalterix.business.blf.otherec;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.respond;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.zalterix.business.Calls;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlOtherecInfoSevTest {

	/**
	 * The service code is "1065" followed by the ECID, so OT001 gives 1065OT001. Extra pairs are
	 * appended after the defaults, which lets a caller send a second value for a key such as
	 * vc2gwtype.
	 */
	static String add(String ecid, String full, String shortName, String... more) throws Exception {
		String[] base = { "flag", "Insert", "vc2ecid", ecid, "vc2ecfullname", full, "vc2shortname", shortName,
				"vc2gwtype", "短信", "vc2opname", "移动", "vc2servcode", "1065" + ecid, "numbusarea", "1", "numcuslevel", "3" };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return call(new TlOtherecInfoSev(), all);
	}

	private String list(String name) throws Exception {
		return call(new TlOtherecInfoSev(), "flag", "queryOtherEcList", "optype", "query", "start", "0", "limit", "10",
				"vc2ecname", name, "vc2gwtype", "", "vc2opname", "", "vc2servcode", "");
	}

	@Test
	public void addsListsExportsRenamesAndSoftDeletes() throws Exception {
		assertEquals("{\"success\":true,\"info\":\"\"}", add("OT001", "他台甲有限公司", "他台甲"));
		// The same ECID with another gateway type is accepted as a second row, which makes the
		// total 3 below.
		assertEquals("{\"success\":true,\"info\":\"\"}", add("OT001", "他台甲有限公司", "他台甲", "vc2gwtype", "彩信"));
		assertEquals("{\"success\":true,\"info\":\"\"}", add("OT002", "他台乙有限公司", "他台乙"));
		String page = list("他台");
		assertTrue(page, page.startsWith("{\"totalCount\":3,") && page.contains("\"VC2BRANCHCOMPANY\":\"本省\""));

		// the export holds every row, from the first, whatever page the list shows
		MockHttpServletResponse xls = respond(new TlOtherecInfoSev(), Calls.admin(), "flag", "queryOtherEcList", "start",
				"2", "limit", "1", "vc2ecname", "%E4%BB%96%E5%8F%B0", "vc2gwtype", "", "vc2opname", "", "vc2servcode", "");
		// The admin call with the list flag returned a spreadsheet. Its name filter was sent
		// percent-encoded, and start 2 with limit 1 do not narrow the export.
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls.getContentAsByteArray())).getSheetAt(0);
		assertEquals("ECID", sheet.getRow(0).getCell(0).getStringCellValue());
		// One header row plus all three rows.
		assertEquals(4, sheet.getPhysicalNumberOfRows());

		// renaming one row renames every row of that ECID
		String id = rows("select numseqid from tl_otherec_info where vc2ecid = 'OT001' order by numseqid").get(0)
				.get("NUMSEQID").toString();
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new TlOtherecInfoSev(), "flag", "Update", "numseqid", id,
				"vc2ecid", "OT001", "vc2ecfullname", "他台丙有限公司", "vc2shortname", "他台丙", "vc2gwtype", "短信"));
		assertEquals(2, rows("select * from tl_otherec_info where vc2ecid = 'OT001' and vc2shortname = '他台丙'").size());
		assertEquals("{\"success\":true,\"info\":\"Y\",\"fullName\":\"他台丙有限公司\",\"shortName\":\"他台丙\"}",
				call(new TlOtherecInfoSev(), "flag", "queryOtherEcName", "ecId", "OT001"));
		assertEquals("{\"success\":true,\"info\":\"N\"}", call(new TlOtherecInfoSev(), "flag", "queryOtherEcName", "ecId", "NONE"));
		// names with a quote
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new TlOtherecInfoSev(), "flag", "Update", "numseqid", id,
				"vc2ecid", "OT001", "vc2ecfullname", "O'Neil 有限公司", "vc2shortname", "O'Neil", "vc2gwtype", "短信"));
		// In the SQL literal the doubled quote stands for one quote, so this matches the name as
		// sent.
		assertEquals(2, rows("select * from tl_otherec_info where vc2ecid = 'OT001' and vc2shortname = 'O''Neil'").size());

		String other = rows("select numseqid from tl_otherec_info where vc2ecid = 'OT002'").get(0).get("NUMSEQID").toString();
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new TlOtherecInfoSev(), "flag", "Delete", "ids", other));
		// A soft delete: the row stays with vc2validflag "0", and the list no longer counts it.
		assertEquals("0", rows("select vc2validflag from tl_otherec_info where numseqid = ?", other).get(0).get("VC2VALIDFLAG"));
		assertTrue(list("他台乙").startsWith("{\"totalCount\":0,"));
		// A non-numeric id gives the failure reply.
		assertEquals("{\"success\":false,\"info\":\"删除失败!\"}", call(new TlOtherecInfoSev(), "flag", "Delete", "ids", "x"));
	}
}

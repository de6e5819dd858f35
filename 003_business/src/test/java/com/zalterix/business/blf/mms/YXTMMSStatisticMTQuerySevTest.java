package com.zalterix.business.blf.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class YXTMMSStatisticMTQuerySevTest extends MmsTestSupport {
	private static boolean sent;

	/** Two MMS through product 8001 on 2001-02-03, by China Mobile: one delivered, one failed. */
	private static void sendOnce() throws Exception {
		if (sent) {
			return;
		}
		sent = true;
		db().update("merge into tl_product (numprodid, vc2name, numpriflag, numstate, vc2desc, numcreator, datcreatetime) key (numprodid) values (8001, '彩信通道', 1, 1, null, 1, sysdate)");
		json(new TlMmsContentSev(), "numsendtype", "Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist",
				"13500000001,13500000002");
		Object id = lastContent().get("NUMCONTENTID");
		db().update("update tl_mms_content set numprodid = 8001, datsend = date '2001-02-03' where numcontentid = ?", id);
		db().update("update tl_mms_sendlist set numoptype = 1, numreportstatus = decode(vc2destmobile, '13500000001', 0, 2)"
				+ " where numcontentid = ?", id);
	}

	private static String stat(String flag, String... more) throws Exception {
		sendOnce();
		String[] params = new String[8 + more.length];
		String[] base = { "flag", flag, "start", "0", "limit", "20", "datcreattimestart", "2001-02-03" };
		System.arraycopy(base, 0, params, 0, 8);
		System.arraycopy(more, 0, params, 8, more.length);
		return json(new YXTMMSStatisticMTQuerySev(), params);
	}

	@Test
	public void countsByProductDepartmentAndCustomer() throws Exception {
		String product = stat("countbyproduct", "datcreattimeend", "2001-02-03");
		assertTrue(product, product.startsWith("{\"totalCount\":1,") && product.contains("\"VC2PRODNAME\":\"彩信通道\"")
				&& product.contains("\"VC2OPNAME\":\"中国移动\",\"NUMALL\":2,\"NUMSUCCESS\":1,\"NUMFAILED\":1,\"NUMNOREPORT\":0,\"NUM_RATE\":\"50"));
		String department = stat("countbydepartment", "datcreattimeend", "2001-02-03", "vc2departname", "总");
		assertTrue(department, department.startsWith("{\"totalCount\":1,") && department.contains("\"VC2DEPARTNAME\":\"总部\"")
				&& department.contains("\"NUMALL\":2") && department.contains("\"NUM_ALL_FEE\":0.6"));
		String customer = stat("countbycustomer", "datcreattimeend", "2001-02-03", "vc2username", "adm");
		assertTrue(customer, customer.startsWith("{\"totalCount\":1,") && customer.contains("\"VC2USERNAME\":\"admin\""));
		assertTrue(stat("countbycustomer", "datcreattimeend", "2001-02-03", "vc2username", "nobody").startsWith("{\"totalCount\":0,"));
		// on GET the names are decoded once more; absent, they filter nothing
		String get = call("GET", new YXTMMSStatisticMTQuerySev(), admin(), "flag", "countbycustomer", "start", "0", "limit", "20",
				"datcreattimestart", "2001-02-03", "datcreattimeend", "2001-02-03").getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
		assertTrue(get, get.startsWith("{\"totalCount\":1,"));
	}

	@Test
	public void exportsTheCounts() throws Exception {
		sendOnce();
		MockHttpServletResponse response = call(new YXTMMSStatisticMTQuerySev(), admin(), "flag", "loadbydepartment", "start", "0",
				"limit", "20", "datcreattimestart", "2001-02-03", "datcreattimeend", "2001-02-03");
		try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			assertEquals("总部", wb.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
		}
		for (String flag : new String[] { "loadbyproduct", "loadbycustomer" }) {
			response = call(new YXTMMSStatisticMTQuerySev(), admin(), "flag", flag, "start", "0", "limit", "20",
					"datcreattimestart", "2001-02-03", "datcreattimeend", "2001-02-03");
			try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
				assertEquals(1, wb.getSheetAt(0).getLastRowNum());
			}
		}
	}
}

package com.zalterix.business.blf.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.zalterix.business.Calls;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlMmsSendQuerySevTest extends MmsTestSupport {
	private static String id;

	/** A send to two numbers: the first delivered, the second failed. */
	@Before
	public void sendAndReport() throws Exception {
		if (id != null) {
			return;
		}
		json(new TlMmsContentSev(), "numsendtype", "Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist",
				"13600000001,13600000002");
		id = lastContent().get("NUMCONTENTID").toString();
		db().update("update tl_mms_sendlist set numresponsestatus = 0, numreportstatus = 0 where vc2destmobile = '13600000001'");
		db().update("update tl_mms_sendlist set numresponsestatus = 1, numreportstatus = 2, vc2reporterrorcode = 'E1'"
				+ " where vc2destmobile = '13600000002'");
	}

	private static String query(String... params) throws Exception {
		return json(new TlMmsSendQuerySev(), params);
	}

	@Test
	public void listsSendsByStateAndGroup() throws Exception {
		String today = java.time.LocalDate.now().toString();
		String all = query("flag", "selectsendbykey", "datstart", today, "datend", today, "start", "0", "limit", "100");
		assertTrue(all, all.contains("\"NUMCONTENTID\":" + id + ","));
		String approved = query("flag", "selectsendbykey", "mmsState", "vc2_" + APPROVED, "start", "0", "limit", "100");
		assertTrue(approved, approved.contains("\"NUMCONTENTID\":" + id + ",") && approved.contains("\"NUMCOUNT\":2"));
		String waiting = query("flag", "selectsendbykey", "mmsState", "vc2_1", "start", "0", "limit", "100");
		assertTrue(waiting, !waiting.contains("\"NUMCONTENTID\":" + id + ","));
		assertTrue(query("flag", "selectsendbykey", "usergroupid", "1", "start", "0", "limit", "100").startsWith("{\"totalCount\":0,"));
	}

	@Test
	public void listsMtRecordsByNumberAndState() throws Exception {
		String mt = query("flag", "selectmtbysearchkey", "datstart", "2001-01-01", "vc2destmobile", "1360000000", "numresponsestatus", "0",
				"start", "0", "limit", "10");
		assertTrue(mt, mt.startsWith("{\"totalCount\":1,") && mt.contains("\"VC2DESTMOBILE\":\"13600000001\""));
		String failed = query("flag", "selectmtbysearchkey", "vc2destmobile", "1360000000", "numresponsestatus", "1",
				"numreportstatus", "2", "nummmstype", "3", "start", "0", "limit", "10");
		assertTrue(failed, failed.startsWith("{\"totalCount\":1,") && failed.contains("\"VC2REPORTERRORCODE\":\"E1\""));
		assertTrue(query("flag", "selectmtbysearchkey", "vc2destmobile", "1360000000", "nummmstype", "5", "start", "0", "limit", "10")
				.startsWith("{\"totalCount\":0,"));
		assertTrue(query("flag", "selectmtbysearchkey", "datend", "2001-01-01", "vc2destmobile", "1360000000", "start", "0", "limit", "10")
				.startsWith("{\"totalCount\":0,"));
	}

	@Test
	public void pagesDetailsOfOneContent() throws Exception {
		String page = query("flag", "querydetailbycontentid", "mmscontentid", id, "start", "1", "limit", "1");
		assertTrue(page, page.startsWith("{\"totalCount\":2,") && page.contains("13600000002") && !page.contains("13600000001"));
		String details = query("flag", "selectsenddetails", "mmscontentid", id, "start", "0", "limit", "10");
		assertTrue(details, details.startsWith("{\"totalCount\":2,") && details.contains("\"NUMSENDGROUPID\":"));
	}

	@Test
	public void exportsDetailsWithTheirState() throws Exception {
		MockHttpServletResponse response = call(new TlMmsSendQuerySev(), admin(), "flag", "loadDetails", "contentid", id);
		assertTrue(response.getContentType().startsWith("application/vnd.ms-excel"));
		try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			HSSFSheet sheet = wb.getSheetAt(0);
			assertEquals("手机号码", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("13600000001", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("成功", sheet.getRow(1).getCell(2).getStringCellValue());
			assertEquals("失败", sheet.getRow(2).getCell(2).getStringCellValue());
		}
	}

	@Test
	public void listsReceivedMms() throws Exception {
		db().update("merge into tl_mms_mo key (nummoid) values (9001, '13600000009', '10657001', '回复', null, sysdate, 1, 1)");
		String mo = query("flag", "selectbykey", "vc2mobile", "13600000009", "start", "0", "limit", "10");
		assertTrue(mo, mo.startsWith("{\"totalCount\":1,") && mo.contains("\"VC2LONGCODE\":\"10657001\""));
		// an ordinary user sees only what came in for them
		db().update("merge into tl_mms_mo key (nummoid) values (9002, '13600000009', '10657002', '回复', null, sysdate, 9002, 1)");
		String own = Calls.callAs(new TlMmsSendQuerySev(), Calls.user(9002, 1, 2), "flag", "selectbykey", "vc2mobile", "13600000009",
				"start", "0", "limit", "10");
		assertTrue(own, own.startsWith("{\"totalCount\":1,") && own.contains("\"VC2LONGCODE\":\"10657002\""));
	}
}

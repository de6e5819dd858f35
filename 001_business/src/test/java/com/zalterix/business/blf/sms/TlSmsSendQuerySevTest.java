/*
 * Exercises the send query servlet over send-task, MT and MO rows inserted directly through
 * jdbc(). It covers batch lists, filtered MT lists, paged detail, a workbook export of report
 * results, and resending failed rows. The two helpers fix every column except the ids, mobile and
 * statuses, so each test controls only what it asserts on.
 */
package com.zalterix.business.blf.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class TlSmsSendQuerySevTest extends SmsTestBase {

	/**
	 * Inserts one send-task row for a content, with fixed text, product 900, and send and create
	 * times set to now; dealStatus becomes the numdealstatus that the resend test checks.
	 */
	private void sendRow(int taskId, int contentId, String mobile, int dealStatus) {
		jdbc().update("insert into tl_smsgroup_sendtask (numtaskid, numcontentid, vc2destmobile, vc2content, numproductid,"
				+ " numdealstatus, datsend, datcreate) values (?, ?, ?, '你好', 900, ?, sysdate, sysdate)",
				taskId, contentId, mobile, dealStatus);
	}

	/**
	 * Inserts one MT row with send group 7, error code E1, and user and department 1; report is an
	 * Integer so that null can be stored for a missing report.
	 */
	private void mt(int id, int contentId, String mobile, int response, Integer report) {
		jdbc().update("insert into tl_sms_mt (nummtid, numcontentid, numsendgroupid, vc2destmobile, vc2content,"
				+ " numresponsestatus, numreportstatus, vc2reporterrorcode, numuserid, numdepartid, datsend)"
				+ " values (?, ?, 7, ?, '你好', ?, ?, 'E1', 1, 1, sysdate)", id, contentId, mobile, response, report);
	}

	@Test
	public void listsSentBatches() throws Exception {
		content(11001, 2, 2, 1, "批次查询11001");
		String all = json(new TlSmsSendQuerySev(), "flag", "selectbysearchkey", "start", "0", "limit", "20");
		assertTrue(all, all.contains("批次查询11001"));
		String one = json(new TlSmsSendQuerySev(), "flag", "selectbysearchkey", "start", "0", "limit", "20",
				"vc2content", "批次查询11001", "numprodid", "900", "vc2creatername", "adm", "datstart", "2000-01-01");
		// With content, product, part of the creator name and a start date all given, exactly one
		// batch matches.
		assertTrue(one, one.startsWith("{\"totalCount\":1,\"success\":true"));
	}

	@Test
	public void listsMtRecordsByResponse() throws Exception {
		mt(11101, 11100, "13911101001", 0, 0);
		mt(11102, 11100, "13911101002", 5, 2);
		String ok = json(new TlSmsSendQuerySev(), "flag", "selectmtbysearchkey", "start", "0", "limit", "20",
				"vc2desmobile", "139111010", "numresponsestatus", "0");
		assertTrue(ok, ok.startsWith("{\"totalCount\":1,") && ok.contains("13911101001"));
		String failed = json(new TlSmsSendQuerySev(), "flag", "selectmtbysearchkey", "start", "0", "limit", "20",
				"vc2desmobile", "139111010", "numresponsestatus", "1");
		assertTrue(failed, failed.startsWith("{\"totalCount\":1,") && failed.contains("13911101002"));
		String all = json(new TlSmsSendQuerySev(), "flag", "selectmtbysearchkey", "start", "0", "limit", "20",
				"vc2desmobile", "139111010");
		// Without a response filter, both rows come back.
		assertTrue(all, all.startsWith("{\"totalCount\":2,"));
	}

	@Test
	public void showsTheSendDetailOfAContent() throws Exception {
		sendRow(11201, 11200, "13911201001", 1);
		sendRow(11202, 11200, "13911201002", 0);
		String out = json(new TlSmsSendQuerySev(), "flag", "querydetailbycontentid", "contentid", "11200",
				"datsend", "2026-01-01", "start", "0", "limit", "1");
		// totalCount counts both rows even though the page limit is 1.
		assertTrue(out, out.startsWith("{\"totalCount\":2,") && out.contains("13911201001"));
	}

	@Test
	public void exportsTheDetailAsWorkbook() throws Exception {
		mt(11301, 11300, "13911301001", 0, 0);
		mt(11302, 11300, "13911301002", 0, 2);
		mt(11303, 11300, "13911301003", 0, null);
		// In the third column, reports 0, 2 and null are shown as 成功, 失败 and 未知, in MT id order
		// for this data.
		Sheet sheet = sheet(call(new TlSmsSendQuerySev(), "flag", "loadErrorDetails", "contentid", "11300"));
		assertEquals("手机号码", cell(sheet, 0, 0));
		assertEquals("13911301001", cell(sheet, 1, 0));
		assertEquals("成功", cell(sheet, 1, 2));
		assertEquals("失败", cell(sheet, 2, 2));
		assertEquals("未知", cell(sheet, 3, 2));
	}

	@Test
	public void listsMoRecords() throws Exception {
		jdbc().update("insert into tl_sms_mo (nummoid, vc2srcmobile, vc2content, longcode, numsvcid, datrecv)"
				+ " values (11401, '13911401001', '回复TD', '106900011', 3, sysdate)");
		String out = json(new TlSmsSendQuerySev(), "flag", "selectbykey", "start", "0", "limit", "20",
				"vc2mobile", "13911401001", "numsvcid", "3");
		assertTrue(out, out.startsWith("{\"totalCount\":1,") && out.contains("回复TD"));
	}

	@Test
	public void listsSendRows() throws Exception {
		sendRow(11501, 11500, "13911501001", 0);
		String out = json(new TlSmsSendQuerySev(), "flag", "selecttaskbykey", "start", "0", "limit", "20",
				"datstart", "2000-01-01", "numcontentid", "11500", "numdealstatus", "0");
		assertTrue(out, out.startsWith("{\"totalCount\":1,") && out.contains("13911501001"));
		// the start date is required
		assertTrue(json(new TlSmsSendQuerySev(), "flag", "selecttaskbykey", "start", "0", "limit", "20")
				.startsWith("{\"success\":false"));
	}

	@Test
	public void resendsTheFailedRowsOfAnApprovedContent() throws Exception {
		content(11600, 2, 2, 1, "重发");
		sendRow(11601, 11600, "13911601001", 3);
		sendRow(11602, 11600, "13911601002", 1);
		// Only the row with deal status 3 is reset to 0; the row at 1 keeps its status.
		assertEquals("{\"success\":true,\"info\":\"操作成功\"}",
				json(new TlSmsSendQuerySev(), "flag", "flagReSend", "contentid", "11600"));
		assertEquals(Integer.valueOf(0), intOf("select numdealstatus from tl_smsgroup_sendtask where numtaskid = 11601"));
		assertEquals(Integer.valueOf(1), intOf("select numdealstatus from tl_smsgroup_sendtask where numtaskid = 11602"));
		// a content still waiting for approval is not resent
		content(11610, 0, 1, 1, "待审");
		sendRow(11611, 11610, "13911611001", 3);
		// Content 11610 is seeded with numstate 0, so its status-3 row stays at 3.
		json(new TlSmsSendQuerySev(), "flag", "flagReSend", "contentid", "11610");
		assertEquals(Integer.valueOf(3), intOf("select numdealstatus from tl_smsgroup_sendtask where numtaskid = 11611"));
	}
}

/*
 * Runs the check-list task that turns the number list of an approved content into send-task rows.
 * Contents are created through the send and approval servlets or seeded directly. Each run()
 * builds a new task, so only database rows and list files carry state between runs. The assertions
 * cover the valid, failed and done counts written back to the content row, per-line text for DIY
 * sends, and how the files of paused and rejected contents are left in place or moved to the done
 * folder.
 */
package com.zalterix.business.tasks.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.zalterix.business.blf.sms.SmsTestBase;
import com.zalterix.business.blf.sms.TlSmsContentSev;
import com.zalterix.business.blf.sms.TlSmsSendQuerySev;
import com.zalterix.business.blf.sms.TlSmsSendSev;

public class SMSCheckListSvrOpationTaskTest extends SmsTestBase {

	private void run() throws Exception {
		// A new task is built for each run, and setId, init and start are called in that order.
		SMSCheckListSvrOpationTask task = new SMSCheckListSvrOpationTask();
		task.setId("smschecklist");
		task.init();
		task.start();
	}

	private int rows(int contentId) {
		return intOf("select count(*) from tl_smsgroup_sendtask where numcontentid = ?", contentId);
	}

	private File listFile(int contentId, String... lines) throws Exception {
		// The name starts with the content id and "_1_", the same prefix that the send tests' list
		// files carry.
		File file = new File(LIST_DIR, contentId + "_1_0_20260101120000_0000_mobileList.txt");
		// The folder is created first because Files.write does not create missing parent folders.
		LIST_DIR.mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	@Test
	public void turnsTheListOfAnApprovedContentIntoSendRows() throws Exception {
		product();
		json(new TlSmsSendSev(), "flag", "submit", "numproductid", "900", "numsendtype", "sendbylist",
				"vc2content", "任务发送", "vc2signature", "", "nummessageformat", "1", "numsendmethod", "1",
				"mobilelist", "13900000101,12345,13900000102,13900000101");
		int id = intOf("select max(numcontentid) from tl_sms_content where vc2content = '任务发送'");
		run();
		// Before approval, the task writes no send rows.
		assertEquals("waiting for approval", 0, rows(id));
		json(new TlSmsContentSev(), "flag", "firstcheck", "contentids", String.valueOf(id), "vc2reason", "好");
		json(new TlSmsContentSev(), "flag", "secondcheck", "contentids", String.valueOf(id), "vc2reason", "好");
		run();
		// Four numbers go in: 12345 is not a valid number and 13900000101 appears twice, so two
		// rows result.
		assertEquals(2, rows(id));
		// Written back as numtotal 4, numsuccess 2, numfailed 2 and numlistdone 1.
		assertEquals("4/2/2/1", jdbc().queryForObject("select numtotal || '/' || numsuccess || '/' || numfailed || '/'"
				+ " || numlistdone from tl_sms_content where numcontentid = ?", String.class, id));
		// Two check-list log rows remain, and the temporary table holds none for this content.
		assertEquals(Integer.valueOf(2), intOf("select count(*) from tl_sms_checklist_log where numcontentid = ?", id));
		assertEquals(Integer.valueOf(0), intOf("select count(*) from tl_sms_checklist_tmp where numcontentid = ?", id));
		String out = json(new TlSmsSendQuerySev(), "flag", "selecttaskbykey", "datstart", "2000-01-01",
				"numcontentid", String.valueOf(id), "start", "0", "limit", "20");
		assertTrue(out, out.startsWith("{\"totalCount\":2,") && out.contains("13900000102") && out.contains("任务发送"));
		// the list is done: a later run adds nothing
		run();
		assertEquals(2, rows(id));
	}

	@Test
	public void turnsTheMembersOfAGroupSendIntoOneSendRowANumber() throws Exception {
		product();
		// the member table of 005_business, whose schema is not on this part's path
		jdbc().execute("create table if not exists tl_usergroup_member (numusergroupid number(10),"
				+ " vc2mobile varchar2(20), vc2name varchar2(50), datcreattime date)");
		for (String member : new String[] { "71,13900000401", "71,13900000402", "72,13900000402", "72,13900000403" }) {
			jdbc().update("insert into tl_usergroup_member (numusergroupid, vc2mobile) values (?, ?)",
					(Object[]) member.split(","));
		}
		json(new TlSmsSendSev(), "flag", "submit", "numproductid", "900", "numsendtype", "sendbyusergroup",
				"vc2content", "群组任务", "vc2signature", "", "nummessageformat", "1", "numsendmethod", "1",
				"numusergroupid", "71,72");
		int id = intOf("select max(numcontentid) from tl_sms_content where vc2content = '群组任务'");
		json(new TlSmsContentSev(), "flag", "firstcheck", "contentids", String.valueOf(id), "vc2reason", "好");
		json(new TlSmsContentSev(), "flag", "secondcheck", "contentids", String.valueOf(id), "vc2reason", "好");
		run();
		// Groups 71 and 72 share 13900000402, so four members give three rows and one failure.
		assertEquals(3, rows(id));
		assertEquals("4/3/1/1", jdbc().queryForObject("select numtotal || '/' || numsuccess || '/' || numfailed || '/'"
				+ " || numlistdone from tl_sms_content where numcontentid = ?", String.class, id));
	}

	@Test
	public void givesDiyLinesTheirOwnText() throws Exception {
		product();
		json(new TlSmsSendSev(), "flag", "sendtestdiy", "numproductid", "900", "vc2content", "任务个性",
				"vc2signature", "", "nummessageformat", "1", "vc2mobile", "13900000201,王先生好\n13900000202");
		int id = intOf("select max(numcontentid) from tl_sms_content where vc2content = '任务个性'");
		run();
		assertEquals("王先生好", jdbc().queryForObject("select vc2content from tl_smsgroup_sendtask where numcontentid = ?"
				+ " and vc2destmobile = '13900000201'", String.class, id));
		assertEquals("任务个性", jdbc().queryForObject("select vc2content from tl_smsgroup_sendtask where numcontentid = ?"
				+ " and vc2destmobile = '13900000202'", String.class, id));
	}

	@Test
	public void leavesPausedListsAndDropsRejectedOnes() throws Exception {
		// One content is seeded with vc2status 1002, the value a pause sets, and one with numstate
		// 3.
		content(14001, 2, 1002, 2, "暂停中");
		File paused = listFile(14001, "13900000301");
		content(14002, 3, 1, 1, "已驳回");
		File rejected = listFile(14002, "13900000302");
		run();
		assertTrue(paused.exists());
		// The rejected list is moved into the done subfolder, while the paused list stays where it
		// is.
		assertTrue(!rejected.exists() && new File(new File(LIST_DIR, "done"), rejected.getName()).exists());
		assertEquals(0, rows(14001) + rows(14002));
		// resumed, the paused one is sent
		jdbc().update("update tl_sms_content set vc2status = 2 where numcontentid = 14001");
		run();
		assertEquals(1, rows(14001));
	}
}

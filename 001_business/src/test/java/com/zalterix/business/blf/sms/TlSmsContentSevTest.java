/*
 * Drives the content approval servlet through its JSON flags against rows seeded by content(...),
 * then reads numstate and vc2status back with state(). The approval tests move one row through a
 * sequence of calls on fresh servlet instances, so only the database row carries state between
 * steps. Call order matters: first-level approval must come before second-level approval or
 * second-level rejection. Each action is refused once the row has moved past the state it needs.
 * Pause and the timed-content operations are tested the same way on rows whose fourth content
 * argument is 2.
 */
package com.zalterix.business.blf.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Approval: two levels for every user (11.2.systemLevelConfig=2); the final status is 2. */
public class TlSmsContentSevTest extends SmsTestBase {
	/**
	 * Replies are compared as whole strings with assertEquals, so any change in the servlet's
	 * wording, field order or escaping breaks these constants.
	 */
	private static final String OK = "{\"success\":true,\"info\":\"操作成功\"}";
	private static final String FAILED = "{\"success\":false,\"info\":\"操作失败\"}";
	/**
	 * The refusal given when the row's current state no longer allows the requested action, for
	 * example a second approval of an already approved content.
	 */
	private static final String HANDLED = "{\"success\":false,\"info\":\"操作失败，原因：此信息已经被处理\"}";

	/**
	 * Joins numstate and vc2status with a slash so one assertion checks both; "3/1" means numstate
	 * 3 and vc2status 1.
	 */
	private String state(int id) {
		return jdbc().queryForObject("select numstate || '/' || vc2status from tl_sms_content where numcontentid = ?",
				String.class, id);
	}

	@Test
	public void listsContentsForApproval() throws Exception {
		content(13001, 0, 1, 1, "审核列表13001");
		content(13002, 1, 1, 1, "审核列表13002");
		// State 0 with send type 4 returns the content seeded with numstate 0 and leaves out the
		// one seeded with 1.
		String waiting = json(new TlSmsContentSev(), "flag", "selectbykey", "state", "0", "numsendtype", "4",
				"start", "0", "limit", "50");
		assertTrue(waiting, waiting.contains("审核列表13001") && !waiting.contains("审核列表13002"));
		// State 9 with an empty send type and an early start date returns both seeded contents, so
		// it does not filter on a single state.
		String all = json(new TlSmsContentSev(), "flag", "selectbykey", "state", "9", "numsendtype", "",
				"ordernumtype", "asc", "datstart", "2000-01-01", "start", "0", "limit", "500");
		assertTrue(all, all.contains("审核列表13001") && all.contains("审核列表13002"));
	}

	@Test
	public void listsContentsForTheInnerSecondCheck() throws Exception {
		// Seeds the product data; the gateway test at the end of the class reads product 900's
		// gateway 10690001 from the same call.
		product();
		content(13101, 1, 1, 1, "二审13101");
		String out = json(new TlSmsContentSev(), "flag", "selectinnercheckbykey", "state", "1", "numsendtype", "4",
				"start", "0", "limit", "500");
		assertTrue(out, out.contains("二审13101"));
		// Adding gatewaylevel 1 still returns the content.
		String byLevel = json(new TlSmsContentSev(), "flag", "selectinnercheckbykey", "state", "1", "numsendtype", "4",
				"gatewaylevel", "1", "start", "0", "limit", "500");
		assertTrue(byLevel, byLevel.contains("二审13101"));
	}

	@Test
	public void listsTheUserGroupsOfAContent() throws Exception {
		content(13201, 0, 1, 1, "群发");
		// Two send-group rows for content 13201, one with user group 55 and one with a null group;
		// the total below is 1, so the null-group row is not listed.
		jdbc().update("insert into tl_sms_sendgroup values (13201, 13201, 55)");
		jdbc().update("insert into tl_sms_sendgroup values (13202, 13201, null)");
		String out = json(new TlSmsContentSev(), "flag", "queryusergroupdetailbycontentid", "smscontentid", "13201",
				"start", "0", "limit", "20");
		assertTrue(out, out.startsWith("{\"totalCount\":1,") && out.contains("\"NUMUSERGROUPID\":55"));
	}

	@Test
	public void approvesAtFirstThenSecondLevel() throws Exception {
		content(13301, 0, 1, 1, "两级审核");
		// Ids go in contentids and the reason in vc2reason; a new servlet per call means the row
		// in the database is all that is carried between steps.
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "firstcheck", "contentids", "13301", "vc2reason", "好"));
		// First-level approval moves numstate from 0 to 1 and leaves vc2status at 1.
		assertEquals("1/1", state(13301));
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "secondcheck", "contentids", "13301", "vc2reason", "好"));
		// Second-level approval moves both values to 2, the final state for the two-level setup.
		assertEquals("2/2", state(13301));
		// already approved: a second approval is refused
		assertEquals(HANDLED, json(new TlSmsContentSev(), "flag", "secondcheck", "contentids", "13301", "vc2reason", "x"));
	}

	@Test
	public void rejectsAtFirstLevelOnce() throws Exception {
		content(13401, 0, 1, 1, "驳回内容");
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "rejectcheckbyfirst", "contentids", "13401",
				"vc2reason", "不合适"));
		// Rejection sets numstate 3, keeps vc2status 1 and stores the reason text in vc2reason.
		assertEquals("3/1", state(13401));
		assertEquals("不合适", jdbc().queryForObject("select vc2reason from tl_sms_content where numcontentid = 13401",
				String.class));
		assertEquals(HANDLED, json(new TlSmsContentSev(), "flag", "rejectcheckbyfirst", "contentids", "13401",
				"vc2reason", "再次"));
	}

	@Test
	public void rejectsAtSecondLevelOnlyAfterTheFirst() throws Exception {
		content(13501, 0, 1, 1, "二级驳回");
		// Second-level rejection of a content that has no first-level approval yet is refused with
		// the handled reply.
		assertEquals(HANDLED, json(new TlSmsContentSev(), "flag", "rejectcheck", "contentids", "13501", "vc2reason", "x"));
		json(new TlSmsContentSev(), "flag", "firstcheck", "contentids", "13501", "vc2reason", "好");
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "rejectcheck", "contentids", "13501", "vc2reason", "不行"));
		// After the first approval (1/1), the second-level rejection ends at 3/1, the same as a
		// first-level rejection.
		assertEquals("3/1", state(13501));
		assertEquals(HANDLED, json(new TlSmsContentSev(), "flag", "rejectcheck", "contentids", "13501", "vc2reason", "x"));
	}

	@Test
	public void skipsATimedContentThatIsPaused() throws Exception {
		// With vc2status 1001 the check answers FAILED rather than HANDLED, and the row stays at
		// 0/1001.
		content(13601, 0, 1001, 2, "暂停的定时");
		assertEquals(FAILED, json(new TlSmsContentSev(), "flag", "firstcheck", "contentids", "13601", "vc2reason", "好"));
		assertEquals("0/1001", state(13601));
	}

	@Test
	public void pausesAndResumesATimedContent() throws Exception {
		content(13701, 2, 2, 2, "定时");
		// The same flag toggles the pause: the first call takes vc2status from 2 to 1002, and the
		// second takes it from 1002 back to 2.
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "doplausesendsms", "numcontentid", "13701"));
		assertEquals("2/1002", state(13701));
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "doplausesendsms", "numcontentid", "13701"));
		assertEquals("2/2", state(13701));
	}

	@Test
	public void pauseOnlyPauses() throws Exception {
		content(13801, 2, 2, 2, "定时");
		// Unlike doplausesendsms, plause does not toggle: calling it twice leaves the row paused
		// at 2/1002.
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "plause", "numcontentid", "13801"));
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "plause", "numcontentid", "13801"));
		assertEquals("2/1002", state(13801));
		content(13802, 3, 1, 2, "已驳回");
		// A row seeded with numstate 3 cannot be paused.
		assertEquals(FAILED, json(new TlSmsContentSev(), "flag", "plause", "numcontentid", "13802"));
		// a content that is gone answers a failure too
		assertEquals(FAILED, json(new TlSmsContentSev(), "flag", "doplausesendsms", "numcontentid", "13803"));
	}

	@Test
	public void rejectsOrReviewsATimedContentAgain() throws Exception {
		content(13901, 1, 1, 2, "定时待审");
		// vc2Plause 0 sends a content waiting at 1/1 back to 0/1, so it is reviewed again.
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "operateTimingSms", "numcontentid", "13901",
				"vc2Plause", "0", "vc2reason", "重审"));
		assertEquals("0/1", state(13901));
		// vc2Plause 3 rejects the content: the state becomes 3/1, the reason is stored with a
		// fixed prefix, and one operation log row of type 21 names the id and the reject
		// operation.
		assertEquals(OK, json(new TlSmsContentSev(), "flag", "operateTimingSms", "numcontentid", "13901",
				"vc2Plause", "3", "vc2reason", "时间不对"));
		assertEquals("3/1", state(13901));
		assertEquals("定时短信操作：时间不对",
				jdbc().queryForObject("select vc2reason from tl_sms_content where numcontentid = 13901", String.class));
		assertEquals(Integer.valueOf(1), intOf("select count(*) from gj_log_operation where vc2optype = '21'"
				+ " and vc2detail = '13901;操作类型-驳回'"));
		// once rejected, and with an unknown operation, nothing more is done
		assertEquals(FAILED, json(new TlSmsContentSev(), "flag", "operateTimingSms", "numcontentid", "13901",
				"vc2Plause", "0", "vc2reason", "x"));
		// Operation code 7 is neither 0 nor 3 and is answered with FAILED.
		content(13902, 1, 1, 2, "定时");
		assertEquals(FAILED, json(new TlSmsContentSev(), "flag", "operateTimingSms", "numcontentid", "13902",
				"vc2Plause", "7", "vc2reason", "x"));
	}

	@Test
	public void listsTheGatewaysOfAProduct() throws Exception {
		product();
		// Level 1 lists one gateway for product 900 and level 2 lists none.
		String out = json(new TlSmsContentSev(), "flag", "selectgwbykey", "numprodid", "900", "gatewaylevel", "1",
				"start", "0", "limit", "20");
		assertTrue(out, out.startsWith("{\"totalCount\":1,") && out.contains("10690001"));
		assertTrue(json(new TlSmsContentSev(), "flag", "selectgwbykey", "numprodid", "900", "gatewaylevel", "2",
				"start", "0", "limit", "20").startsWith("{\"totalCount\":0,"));
	}
}

/*
 * Submits sends through the send servlet with parameter arrays built by send(). It then checks the
 * content row, the send-group rows and the number list file written under LIST_DIR. Send types
 * arrive as names and are stored as numbers: list 4, enterprise directory 6, DIY test 8. A failed
 * validation leaves no content row behind. Drafts are saved with flag save and later submitted
 * under the same content id, and sendtest reaches numstate 2 with no approval calls.
 */
package com.zalterix.business.blf.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Sends of the system manager through product 900; two approval levels, so a send waits for approval. */
public class TlSmsSendSevTest extends SmsTestBase {
	private static final String OK = "{\"success\":true,\"info\":\"操作成功\"}";

	@Before
	public void setUp() {
		// Every test needs product 900 seeded before it submits.
		product();
	}

	/**
	 * Returns the 14 base entries followed by the extra pairs. Positions are fixed: index 1 holds
	 * the flag value and index 13 the numsendmethod value, which tests overwrite with "save" or
	 * "2".
	 */
	private String[] send(String type, String text, String... more) {
		String[] base = { "flag", "submit", "numproductid", "900", "numsendtype", type, "vc2content", text,
				"vc2signature", "【测试】", "nummessageformat", "1", "numsendmethod", "1" };
		String[] all = Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/**
	 * Stored content has the signature appended, so the lookup adds it; max returns the newest id
	 * when a text is used more than once.
	 */
	private int contentId(String text) {
		return intOf("select max(numcontentid) from tl_sms_content where vc2content = ?", text + "【测试】");
	}

	/** The lines of the list file written for the content. */
	static List<String> listFile(int contentId) throws Exception {
		// Matches files named with the content id followed by "_1_" and ending in .txt, and
		// requires exactly one match.
		File[] files = LIST_DIR.listFiles((d, n) -> n.startsWith(contentId + "_1_") && n.endsWith(".txt"));
		assertEquals(1, files.length);
		// The file is read with the platform default charset.
		return Files.readAllLines(files[0].toPath(), Charset.defaultCharset());
	}

	@Test
	public void sendsToAListAndWaitsForApproval() throws Exception {
		TlSmsSendSev servlet = new TlSmsSendSev();
		assertEquals(OK, call(servlet, send("sendbylist", "名单发送A", "mobilelist",
				"13900000001,13900000002,13900000003")).getContentAsString());
		int id = contentId("名单发送A");
		// sendbylist is stored as numsendtype 4, with numstate 0 and vc2status 1, waiting for the
		// first approval.
		assertEquals("4/0/1", jdbc().queryForObject("select numsendtype || '/' || numstate || '/' || vc2status"
				+ " from tl_sms_content where numcontentid = ?", String.class, id));
		assertEquals(Arrays.asList("13900000001", "13900000002", "13900000003"), listFile(id));
		// A list send records one send-group row with a null user group.
		assertEquals(Integer.valueOf(1), intOf("select count(*) from tl_sms_sendgroup where numcontentid = ?"
				+ " and numusergroupid is null", id));
		// the same servlet sends a new content the next time, not the previous one again
		assertEquals(OK, call(servlet, send("sendbylist", "名单发送B", "mobilelist", "13900000004")).getContentAsString());
		// The second submit gets a new id, and the first content keeps its text.
		assertNotEquals(id, contentId("名单发送B"));
		assertEquals("名单发送A【测试】", jdbc().queryForObject("select vc2content from tl_sms_content where numcontentid = ?",
				String.class, id));
	}

	@Test
	public void sendsToUserGroupsAndDirectories() throws Exception {
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbyusergroup", "群组发送", "numusergroupid", "5,6")));
		// Two listed user groups give two send-group rows.
		assertEquals(Integer.valueOf(2), intOf("select count(*) from tl_sms_sendgroup where numcontentid = ?"
				+ " and numusergroupid in (5, 6)", contentId("群组发送")));
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbyenterprisedirectory", "企业通讯录", "mobilelist", "13900000005")));
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbyeuserdirectory", "个人通讯录", "mobilelist", "13900000006")));
		assertEquals(Integer.valueOf(6), intOf("select numsendtype from tl_sms_content where numcontentid = ?",
				contentId("企业通讯录")));
		assertEquals(Arrays.asList("13900000006"), listFile(contentId("个人通讯录")));
	}

	@Test
	public void sendsFromAFileAndRefusesABadNumber() throws Exception {
		File good = File.createTempFile("numbers", ".txt");
		Files.write(good.toPath(), Arrays.asList("13900000007", "13900000008"));
		// The servlet is given the temp file's path as mobilefile.
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbyfile", "文件发送", "mobilefile", good.getPath())));
		assertEquals(Arrays.asList("13900000007", "13900000008"), listFile(contentId("文件发送")));
		File bad = File.createTempFile("numbers", ".txt");
		Files.write(bad.toPath(), Arrays.asList("13900000009", "1390000abc"));
		// One malformed line fails the whole upload, and no content row is written.
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：上传文件中手机号码格式不正确\"}",
				json(new TlSmsSendSev(), send("sendbyfile", "坏文件发送", "mobilefile", bad.getPath())));
		assertEquals(Integer.valueOf(0), intOf("select count(*) from tl_sms_content where vc2content = '坏文件发送【测试】'"));
		// a "DIY" file: a number and its own text on each line
		File diy = File.createTempFile("numbers", ".txt");
		// Each line of this file holds a number, a comma and that number's own text; it is written
		// in the default charset.
		Files.write(diy.toPath(), Arrays.asList("13900000010,张先生您好"), Charset.defaultCharset());
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbyfilediy", "个性发送", "mobilefile", diy.getPath())));
	}

	@Test
	public void sendsATimedSmsButNotIntoThePast() throws Exception {
		String[] past = send("sendbylist", "过去定时", "mobilelist", "13900000011", "datsend", "2000-01-01 10:00:00");
		// Index 13 is the value after numsendmethod; 2 makes the send timed, and a send time in
		// the past is refused.
		past[13] = "2"; // numsendmethod 2: timed
		assertEquals("{\"success\":false,\"info\":\"定时发送时间不能早于当前时间\"}", json(new TlSmsSendSev(), past));
		String[] future = send("sendbylist", "将来定时", "mobilelist", "13900000011", "datsend", "2099-01-01 10:00:00");
		future[13] = "2";
		assertEquals(OK, json(new TlSmsSendSev(), future));
		// The future send time is stored on the content row.
		assertEquals("2099-01-01", jdbc().queryForObject("select to_char(datsend, 'yyyy-mm-dd') from tl_sms_content"
				+ " where numcontentid = ?", String.class, contentId("将来定时")));
	}

	@Test
	public void refusesDirtyWordsOfAllAndOfTheGateway() throws Exception {
		// The reply names the banned word found; two found words are joined by 、, and no content
		// containing them is saved.
		assertEquals("{\"success\":false,\"info\":\"内容中包含非法词汇:赌博\"}",
				json(new TlSmsSendSev(), send("sendbylist", "来赌博吧", "mobilelist", "13900000012")));
		assertEquals("{\"success\":false,\"info\":\"内容中包含非法词汇:赌博、发票\"}",
				json(new TlSmsSendSev(), send("sendbylist", "赌博发票", "mobilelist", "13900000012")));
		assertEquals(Integer.valueOf(0), intOf("select count(*) from tl_sms_content where vc2content like '%赌博%'"));
	}

	@Test
	public void savesADraftThenEditsAndSendsIt() throws Exception {
		jdbc().update("merge into tl_sms_template key (numtemplateid) values (900, '草稿一', sysdate, 0, 1)");
		String[] draft = send("sendbylist", "草稿一", "mobilelist", "13900000013", "numreftime", "900");
		draft[1] = "save";
		// The draft refers to template 900 through numreftime.
		assertEquals(OK, json(new TlSmsSendSev(), draft));
		// the template used counts one more use
		assertEquals(Integer.valueOf(1), intOf("select numreftime from tl_sms_template where numtemplateid = 900"));
		int id = contentId("草稿一");
		// A saved draft has numstate 4 and vc2status 1.
		assertEquals("4/1", jdbc().queryForObject("select numstate || '/' || vc2status from tl_sms_content"
				+ " where numcontentid = ?", String.class, id));
		// Saving with numcontentid edits the same row, as the check below shows, and needs no
		// mobile list.
		String[] edit = send("sendbylist", "草稿二", "numcontentid", String.valueOf(id));
		edit[1] = "save";
		assertEquals(OK, json(new TlSmsSendSev(), edit));
		assertEquals(id, contentId("草稿二"));
		assertEquals(OK, json(new TlSmsSendSev(), send("sendbylist", "草稿二", "numcontentid", String.valueOf(id),
				"mobilelist", "13900000013,13900000014")));
		// Submitting the draft moves it to 0/1, the same state as a fresh submit, and writes its
		// list file.
		assertEquals("0/1", jdbc().queryForObject("select numstate || '/' || vc2status from tl_sms_content"
				+ " where numcontentid = ?", String.class, id));
		assertEquals(Arrays.asList("13900000013", "13900000014"), listFile(id));
	}

	@Test
	public void sendsATestWithoutApproval() throws Exception {
		assertEquals(OK, json(new TlSmsSendSev(), "flag", "sendtest", "numproductid", "900", "vc2content", "测试发送",
				"vc2signature", "【测试】", "nummessageformat", "1", "vc2mobile", "13900000015,13900000016"));
		int id = contentId("测试发送");
		// A test send is stored with numstate 2, vc2status -2 and send type 4, with no approval
		// call.
		assertEquals("2/-2/4", jdbc().queryForObject("select numstate || '/' || vc2status || '/' || numsendtype"
				+ " from tl_sms_content where numcontentid = ?", String.class, id));
		// List lines are trimmed before they are compared.
		assertEquals(Arrays.asList("13900000015", "13900000016"), listFile(id).stream().map(String::trim)
				.collect(java.util.stream.Collectors.toList()));
		// Unlike submit, sendtest puts the generic failure text before the banned-word message.
		assertTrue(json(new TlSmsSendSev(), "flag", "sendtest", "numproductid", "900", "vc2content", "发票",
				"vc2signature", "", "nummessageformat", "1", "vc2mobile", "13900000015")
				.equals("{\"success\":false,\"info\":\"操作失败，原因：内容中包含非法词汇:发票\"}"));
	}

	@Test
	public void sendsADiyTestAndRefusesDirtyWordsInTheNumbers() throws Exception {
		assertEquals(OK, json(new TlSmsSendSev(), "flag", "sendtestdiy", "numproductid", "900", "vc2content", "个性测试",
				"vc2signature", "【测试】", "nummessageformat", "1", "vc2mobile", "13900000017,李女士"));
		// sendtestdiy is stored as send type 8.
		assertEquals(Integer.valueOf(8), intOf("select numsendtype from tl_sms_content where numcontentid = ?",
				contentId("个性测试")));
		// The number text is also checked for banned words and has its own message.
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：发送号码中包含非法词汇:赌博\"}",
				json(new TlSmsSendSev(), "flag", "sendtestdiy", "numproductid", "900", "vc2content", "个性测试二",
						"vc2signature", "", "nummessageformat", "1", "vc2mobile", "13900000018,赌博"));
	}
}

package com.zalterix.business.blf.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlMmsContentSevTest extends MmsTestSupport {
	private static final String OK = "{\"success\":true,\"info\":\"操作成功\"}";

	private static String send(String flag, String... params) throws Exception {
		String[] all = Arrays.copyOf(new String[] { "numsendtype", flag }, 2 + params.length);
		System.arraycopy(params, 0, all, 2, params.length);
		return json(new TlMmsContentSev(), all);
	}

	@Test
	public void sendsToListCopiesMmsAndStoresCentreId() throws Exception {
		assertEquals(OK, send("Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist", "13800000001,13800000002"));
		Map<String, Object> c = lastContent();
		assertEquals(3, ((Number) c.get("NUMSENDTYPE")).intValue());
		assertEquals(APPROVED, ((Number) c.get("VC2STATUS")).intValue());
		assertEquals("示例彩信", c.get("VC2MMSTITLE"));
		assertEquals(Arrays.asList("13800000001", "13800000002"), recipients(c.get("NUMCONTENTID")));
		String centreId = (String) c.get("VC2CONTENT");
		assertTrue(centreId, centreId.startsWith("MC"));
		assertEquals(centreId, db().queryForObject("select vc2centerid from tl_mms_his where nummmsid = ?", String.class, c.get("NUMMMSID")));
		// the centre keeps the three resource files, copied into the history MMS's folder
		String manifest = new String(Files.readAllBytes(new File(centreDir, centreId + "/manifest.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(manifest, manifest.contains("1_1_1_1.txt") && manifest.contains("1_2_1_1.gif") && manifest.contains("2_1_2_2.txt"));
		assertTrue(new File(webRoot, "upload/mms/his/" + c.get("NUMMMSID") + "/1_1.gif").isFile());
	}

	@Test
	public void sendsToGroupsColumnFileAndDiyFile() throws Exception {
		assertEquals(OK, send("Js.Center.SendMMS.MMSSend.sendbyusergroup", "nummmsid", "1", "numusergroupid", "7,8"));
		assertEquals(Arrays.asList(7, 8), db().queryForList("select numusergroupid from tl_mms_sendgroup where numcontentid = ? order by 1",
				Integer.class, lastContent().get("NUMCONTENTID")));
		assertEquals(OK, send("Js.Center.SendMMS.MMSSend.sendbycolumn", "nummmsid", "1", "numcolumnid", "5"));
		assertEquals("5", lastContent().get("VC2TYPELIST"));
		File numbers = textFile("numbers.txt", "13900000001\n13900000002\n");
		assertEquals(OK, send("Js.Center.SendMMS.MMSSend.sendbyfile", "nummmsid", "1", "mobilefile", numbers.getPath()));
		assertEquals(Arrays.asList("13900000001", "13900000002"), recipients(lastContent().get("NUMCONTENTID")));
		File diy = textFile("diy.txt", "13900000003,张三\n");
		assertEquals(OK, send("Js.Center.SendMMS.MMSSend.sendbydiy", "nummmsid", "1", "filebyservice", "0", "mobilefile", diy.getPath(),
				"numopid", "1", "vc2desc", "客户"));
		assertEquals(5, ((Number) lastContent().get("NUMSENDTYPE")).intValue());
		assertEquals(Arrays.asList("13900000003"), recipients(lastContent().get("NUMCONTENTID")));
	}

	@Test
	public void editedDraftIsResentWithItsNewFrames() throws Exception {
		send("Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist", "13800000011");
		Object id = lastContent().get("NUMCONTENTID");
		String frames = "{\"frame\":[{\"vc2word\":{\"vc2rescurl\":\"upload/mms/cur/1/2.txt\"}}]}";
		assertEquals(OK, send("Js.Center.SendMMS.MMSsendUpdate.sendbylist", "numcontentid", id.toString(), "vc2contentJson", frames,
				"mobilelist", "13800000012"));
		Map<String, Object> c = db().queryForMap("select * from tl_mms_content where numcontentid = ?", id);
		assertEquals(Arrays.asList("13800000012"), recipients(id));
		assertEquals(null, c.get("VC2CONTENT"));
		assertEquals(1, db().queryForObject("select count(*) from tl_mms_his_resource where nummmsid = ?", Integer.class, c.get("NUMMMSID")).intValue());
		// a frame outside the web root is refused, and the draft stays as it was
		assertEquals("{\"success\":false,\"info\":\"资源文件路径无效:../../pom.xml\"}", send("Js.Center.SendMMS.MMSsendUpdate.sendbylist",
				"numcontentid", id.toString(), "vc2contentJson", "{\"frame\":[{\"vc2word\":{\"vc2rescurl\":\"../../pom.xml\"}}]}",
				"mobilelist", "13800000013"));
		assertEquals(Arrays.asList("13800000012"), recipients(id));
	}

	@Test
	public void testSendsOfCurrentAndHistoryMmsGoOutApproved() throws Exception {
		send("Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist", "13800000021");
		Map<String, Object> sent = lastContent();
		assertEquals(OK, send("Js.Center.SendMMS.MMSsendUpdate.sendtesthis", "numcontentid", sent.get("NUMCONTENTID").toString(),
				"mobilelist", "13800000022"));
		Map<String, Object> his = lastContent();
		assertEquals(sent.get("NUMMMSID"), his.get("NUMMMSID"));
		assertEquals(sent.get("VC2CONTENT"), his.get("VC2CONTENT"));
		assertEquals(Arrays.asList("13800000021"), recipients(sent.get("NUMCONTENTID")));
		String frames = "{\"frame\":[{\"vc2word\":{\"vc2rescurl\":\"upload/mms/cur/1/1.txt\"},\"vc2pic\":{\"vc2rescurl\":\"upload/mms/cur/1/1.gif\"}}]}";
		assertEquals(OK, send("Js.Center.SendMMS.MMSsendUpdate.sendtestcur", "numcontentid", "0", "vc2contentJson", frames,
				"mobilelist", "13800000023"));
		Map<String, Object> cur = lastContent();
		assertEquals(APPROVED, ((Number) cur.get("VC2STATUS")).intValue());
		assertTrue(((String) cur.get("VC2CONTENT")).startsWith("MC"));
		assertEquals(Arrays.asList("13800000023"), recipients(cur.get("NUMCONTENTID")));
	}

	@Test
	public void deletesContentsByIds() throws Exception {
		send("Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "mobilelist", "13800000031");
		Object id = lastContent().get("NUMCONTENTID");
		assertEquals(OK, json(new TlMmsContentSev(), "ids", id.toString()));
		assertEquals(0, db().queryForObject("select count(*) from tl_mms_content where numcontentid = ?", Integer.class, id).intValue());
		assertEquals(0, recipients(id).size());
		assertEquals("{\"success\":false,\"info\":\"请选择发送类型\"}", json(new TlMmsContentSev()));
	}

	@Test
	public void refusesBadRecipientsAndMissingMms() throws Exception {
		Object before = lastContent().get("NUMCONTENTID");
		File bad = textFile("bad.txt", "13900000001\nabc\n");
		assertEquals("{\"success\":false,\"info\":\"上传文件中手机号码格式不正确\"}", send("Js.Center.SendMMS.MMSSend.sendbyfile",
				"nummmsid", "1", "filebyservice", "0", "mobilefile", bad.getPath()));
		assertEquals("{\"success\":false,\"info\":\"文件不能为空\"}", send("Js.Center.SendMMS.MMSSend.sendbyfile",
				"nummmsid", "1", "filebyservice", "0", "mobilefile", "target/none.txt"));
		StringBuilder many = new StringBuilder();
		for (int i = 0; i < 1001; i++) {
			many.append(13800000000L + i).append(',');
		}
		assertEquals("{\"success\":false,\"info\":\"手机号码不能大于1000行\"}", send("Js.Center.SendMMS.MMSSend.sendbylist",
				"nummmsid", "1", "mobilelist", many.toString()));
		assertEquals("{\"success\":false,\"info\":\"请选择要发送的彩信\"}", send("Js.Center.SendMMS.MMSSend.sendbylist", "mobilelist", "13800000041"));
		assertEquals("{\"success\":false,\"info\":\"彩信不存在:999\"}", send("Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "999",
				"mobilelist", "13800000041"));
		// nothing of the refused sends was kept
		assertEquals(before, lastContent().get("NUMCONTENTID"));
	}
}

package com.zalterix.business.blf.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlMmsSendSevTest extends MmsTestSupport {
	private static final String OK = "{\"success\":true,\"info\":\"操作成功\"}";

	@Test
	public void sendsLibraryMmsToListAndStoresCentreId() throws Exception {
		assertEquals(OK, json(new TlMmsSendSev(), "numsendtype", "Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1",
				"mobilelist", "13700000001"));
		Map<String, Object> c = lastContent();
		assertEquals(Arrays.asList("13700000001"), recipients(c.get("NUMCONTENTID")));
		assertTrue(((String) c.get("VC2CONTENT")).startsWith("MC"));
		assertEquals(c.get("VC2CONTENT"), db().queryForObject("select vc2centerid from tl_mms_his where nummmsid = ?", String.class,
				c.get("NUMMMSID")));
	}

	@Test
	public void diyTestSendGoesOutApproved() throws Exception {
		assertEquals(OK, json(new TlMmsSendSev(), "numsendtype", "Js.Center.SendMMS.MMSsendUpdate.sendtestcurdiy", "numcontentid", "0",
				"vc2contentJson", "{\"frame\":[{\"vc2word\":{\"vc2rescurl\":\"upload/mms/cur/1/2.txt\"}}]}", "mobilelist", "13700000002,李四"));
		Map<String, Object> c = lastContent();
		assertEquals(8, ((Number) c.get("NUMSENDTYPE")).intValue());
		assertEquals(Arrays.asList("13700000002"), recipients(c.get("NUMCONTENTID")));
	}

	@Test
	public void refusesFramesOutsideWebRootAndDirtyWords() throws Exception {
		Object before = lastContent().get("NUMCONTENTID");
		assertEquals("{\"success\":false,\"info\":\"资源文件路径无效:../../pom.xml\"}", json(new TlMmsSendSev(), "numsendtype",
				"Js.Center.SendMMS.MMSSend.sendbylist", "numcontentid", "0", "vc2contentJson",
				"{\"frame\":[{\"vc2word\":{\"vc2rescurl\":\"../../pom.xml\"}}]}", "mobilelist", "13700000003"));
		db().update("merge into gj_dirtyword key (numwordid) values (9001, '违禁')");
		assertEquals("{\"success\":false,\"info\":\"发送号码中包含非法词汇:违禁\"}", json(new TlMmsSendSev(), "numsendtype",
				"Js.Center.SendMMS.MMSsendUpdate.sendtesthisdiy", "numcontentid", "0", "mobilelist", "13700000004,违禁"));
		db().update("merge into tl_gateway key (numgwid) values (9001, 'gw', 1, '1065', 1, 1)");
		db().update("merge into tl_product (numprodid, vc2name, numpriflag, numstate, vc2desc, numcreator, datcreatetime) key (numprodid) values (9001, 'p', 1, 1, null, 1, sysdate)");
		db().update("merge into tl_product_gateway key (numprodid, numgwid) values (9001, 9001)");
		db().update("merge into tl_dirtyword_gw key (numwordid) values (9001, 9001, '祝您')");
		assertEquals("{\"success\":false,\"info\":\"内容中包含非法词汇:祝您\"}", json(new TlMmsSendSev(), "numsendtype",
				"Js.Center.SendMMS.MMSSend.sendbylist", "nummmsid", "1", "numproductid", "9001", "mobilelist", "13700000005"));
		assertEquals(before, lastContent().get("NUMCONTENTID"));
	}
}

/*
 * Tests TlEcsigntureSev, which stores EC signatures by type. Single adds and edits refuse content
 * that already exists for the same type, batch adds read one file per EC from the upload folder,
 * and one type holds at most 100 signatures. Rows are checked in tl_ec_signture through Ecs.rows
 * and flattened by join.
 */
package com.zalterix.business.blf.ecmanage;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Ecs;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlEcsigntureSevTest {

	private String add(int ec, String type, String sign) throws Exception {
		return call(new TlEcsigntureSev(), "flag", "insert", "numecid", "" + ec, "numtypeid", type, "vc2signture", sign);
	}

	@Test
	public void addsListsEditsAndDeletesSignatures() throws Exception {
		assertTrue(call(new TlEcsigntureSev(), "flag", "selectallecsigntype").contains("\"VC2TYPENAME\":\"后置签名\""));
		int ec = Ecs.create("签名甲");
		assertEquals("{\"success\":true,\"info\":\"\"}", add(ec, "1", "【签名甲】"));
		assertEquals("{\"success\":true,\"info\":\"\"}", add(ec, "1", "【签名乙】"));
		// The same content of the same type is refused for the same EC.
		assertEquals("{\"success\":false,\"info\":\"同一类型的签名内容已存在！\"}", add(ec, "1", "【签名甲】"));
		String list = call(new TlEcsigntureSev(), "flag", "selectecsignturebykey", "numecid", "" + ec, "numtypeid", "1",
				"start", "0", "limit", "10");
		assertTrue(list, list.startsWith("{\"totalCount\":2,"));
		String first = rows("select numid from tl_ec_signture where vc2signture = '【签名甲】' and numecid = ?", ec).get(0)
				.get("NUMID").toString();
		// Editing a signature into content that another row of the same type holds is refused.
		assertEquals("{\"success\":false,\"info\":\"同一类型的签名内容已存在！\"}", call(new TlEcsigntureSev(), "flag", "update",
				"numid", first, "numecid", "" + ec, "numtypeid", "1", "vc2signture", "【签名乙】"));
		assertEquals("{\"success\":true,\"info\":1}", call(new TlEcsigntureSev(), "flag", "update", "numid", first,
				"numecid", "" + ec, "numtypeid", "1", "vc2signture", "【签名丙】"));
		// A product tied to the EC lists the EC's signatures by product id.
		Ecs.update("insert into tl_product (numprodid, vc2name, numecid) values (9201, '产品', ?)", ec);
		assertTrue(call(new TlEcsigntureSev(), "flag", "selectsignaturebyprodid", "numprodid", "9201").contains("【签名丙】"));
		assertEquals("{\"success\":true,\"info\":1}", call(new TlEcsigntureSev(), "flag", "delete", "ids", first));
		// One of the two signatures is left after the delete.
		assertEquals(1, rows("select * from tl_ec_signture where numecid = ?", ec).size());
	}

	@Test
	public void batchAddsFromFilesOnePerEc() throws Exception {
		int a = Ecs.create("签名乙"), b = Ecs.create("签名丙");
		// files uploaded into the user's folder
		File up = new File(ConfigHelper.getValueByArgs("11", "3", "tempDir") + 1);
		up.mkdirs();
		File fa = File.createTempFile("signs", ".txt", up), fb = File.createTempFile("signs", ".txt", up);
		// As the check at 609 shows, [批量一] is stored with 【】 brackets, the line without brackets
		// is dropped, and the lone 】 is kept.
		Files.write(fa.toPath(), Arrays.asList("[批量一]", "【批量二】", "不合格", "】"), StandardCharsets.UTF_8);
		Files.write(fb.toPath(), Arrays.asList("【批量三】"), StandardCharsets.UTF_8);
		// ecId lists the EC ids, and each id's file is posted as fileUrl_ followed by that id.
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new TlEcsigntureSev(), "flag", "signatureAdds", "ecId",
				a + "," + b, "fileUrl_" + a, fa.getPath(), "fileUrl_" + b, fb.getPath()));
		assertEquals("【批量一】,【批量二】,】", join(rows(
				"select vc2signture from tl_ec_signture where numecid = ? order by numtypeid, vc2signture", a)));
		assertEquals("【批量三】", join(rows("select vc2signture from tl_ec_signture where numecid = ?", b)));
		// a file outside the folder is refused
		File outside = File.createTempFile("signs", ".txt");
		Files.write(outside.toPath(), Arrays.asList("【批量四】"), StandardCharsets.UTF_8);
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：文件路径不正确\"}", call(new TlEcsigntureSev(), "flag",
				"signatureAdds", "ecId", "" + b, "fileUrl_" + b, outside.getPath()));
		// The refused batch added nothing for b.
		assertEquals("【批量三】", join(rows("select vc2signture from tl_ec_signture where numecid = ?", b)));
	}

	@Test
	public void allowsAtMostOneHundredOfAType() throws Exception {
		int ec = Ecs.create("签名丁");
		// Inserts 100 type-2 signatures directly, reaching the limit, so the next add is refused.
		for (int i = 0; i < 100; i++) {
			Ecs.update("insert into tl_ec_signture (numid, numecid, numtypeid, vc2signture) values (seq_tl_ec_signture.nextval, ?, 2, ?)",
					ec, "【" + i + "】");
		}
		assertEquals("{\"success\":false,\"info\":\"同一类型的签名内容最多只能添加100条！\"}", add(ec, "2", "【多一个】"));
	}

	private static String join(java.util.List<java.util.Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder();
		for (java.util.Map<String, Object> r : rows) {
			// Takes the first value of each row, so it suits queries that select a single column;
			// no rows give an empty string.
			sb.append(sb.length() == 0 ? "" : ",").append(r.values().iterator().next());
		}
		return sb.toString();
	}
}

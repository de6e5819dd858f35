/*
 * Tests TlEcInfoSev, the servlet that inserts, updates, searches and lists ECs, against the Spring
 * test database. Forms come from form, which appends extra name/value pairs to a fixed set of EC
 * fields. Answers are JSON strings, and saved rows are read back with Ecs.rows. A picture is
 * accepted only from the folder given by up; the servlet copies it under ecupload, with the EC's
 * generated id in the name.
 */
package com.zalterix.business.blf.ecmanage;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Ecs;
import com.zalterix.business.ibll.ecmanage.ITlEcInfoBLL;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlEcInfoSevTest {

	/** The user's upload folder, where the pictures lie. */
	private static File up() {
		// Appends the digit 1 straight onto the configured tempDir value, with no separator.
		// mkdirs lets createTempFile work on a first run.
		File up = new File(ConfigHelper.getValueByArgs("11", "3", "tempDir") + 1);
		up.mkdirs();
		return up;
	}

	private String[] form(String flag, String name, String full, String pic, String... more) {
		String[] base = { "flag", flag, "oapicfile", pic, "vc2ecname", name, "vc2fullname", full, "numismas", "1",
				"numindustry", "3", "vc2area", "市区", "vc2manager", "王经理", "numcustype", "2", "numstatus", "1",
				"numsvctype", "1", "numlevel", "1", "numlimited", "500", "vc2chargetype", "包月", "vc2conperson", "张三",
				"vc2contact", "13900000000", "numsigntypeid", "1" };
		// The base pairs come first and the extra pairs follow, so an extra pair adds a field that
		// base does not set.
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	@Test
	public void createsEcWithDepartmentAndPictureThenSearchesAndEdits() throws Exception {
		// createTempFile inside the upload folder gives a unique name on each run.
		File pic = File.createTempFile("oapic", ".png", up());
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		assertEquals("{\"success\":true,\"info\":\"添加成功！\"}",
				call(new TlEcInfoSev(), form("insert", "信息甲", "信息甲公司", pic.getPath())));
		Map<String, Object> ec = rows("select * from tl_ec_info where vc2ecname = '信息甲'").get(0);
		int id = ((Number) ec.get("NUMECID")).intValue();
		// ECID: D (svctype 1), Z (custype 2), the id in five digits; its department hangs under the user's
		assertEquals(String.format("DZ%05d", id), ec.get("VC2ECID"));
		assertEquals("信息甲", rows("select vc2departname from tl_department where numdepartid = ? and numparentdepart = 1",
				ec.get("NUMDEPARTID")).get(0).get("VC2DEPARTNAME"));
		String stored = (String) ec.get("VC2OAPIC");
		assertTrue(stored.startsWith("ecupload/" + ec.get("VC2ECID") + "_") && stored.endsWith(".png"));
		// The stored path is relative; the copy lies under work/ and keeps the three bytes written
		// above.
		assertEquals(3, new File("work/" + stored).length());

		String page = call(new TlEcInfoSev(), "flag", "selectecbysearchkey", "vc2ecid", "", "vc2ecname", "信息甲",
				"NUMSVCTYPE", "1", "NUMSUBCODE", "", "opid", "", "start", "0", "limit", "10");
		assertTrue(page, page.startsWith("{\"totalCount\":1,") && page.contains("\"VC2FULLNAME\":\"信息甲公司\""));
		assertTrue(call(new TlEcInfoSev(), "flag", "queryec").contains("\"VC2ECNAME\":\"信息甲\""));
		assertTrue(call(new TlEcInfoSev(), "flag", "queryByName").contains("\"VC2ECNAME\":\"信息甲\""));

		// Sets a known insert date so the check at 299 shows that an update leaves it alone.
		Ecs.update("update tl_ec_info set datinsert = to_date('2020-01-02', 'yyyy-mm-dd') where numecid = ?", id);
		// An update with an empty picture keeps the stored one (298). The answer's info is 1 here.
		assertEquals("{\"success\":true,\"info\":1}", call(new TlEcInfoSev(), form("update", "信息甲二", "信息甲公司", "",
				"numecid", "" + id, "vc2ecid", "x", "numdepartid", ec.get("NUMDEPARTID").toString())));
		Map<String, Object> edited = rows("select * from tl_ec_info where numecid = ?", id).get(0);
		assertEquals("信息甲二", edited.get("VC2ECNAME"));
		assertEquals(stored, edited.get("VC2OAPIC"));
		assertTrue(edited.get("DATINSERT").toString().startsWith("2020-01-02"));
	}

	@Test
	public void refusesNamesThatExist() throws Exception {
		Ecs.create("信息乙");
		// Ecs.create built the full name 信息乙有限公司, so reusing it is refused even though the short
		// name differs.
		assertEquals("{\"success\":false,\"info\":\"EC全称重复\"}",
				call(new TlEcInfoSev(), form("insert", "别名", "信息乙有限公司", "")));
		// The same short name with a new full name is refused with the short-name message.
		assertEquals("{\"success\":false,\"info\":\"EC简称重复\"}",
				call(new TlEcInfoSev(), form("insert", "信息乙", "另一全称", "")));
		int other = Ecs.create("信息丙");
		Map<String, Object> ec = rows("select * from tl_ec_info where numecid = ?", other).get(0);
		// Renaming another EC to a short name that exists is refused with a different message than
		// insert uses.
		assertEquals("{\"success\":false,\"info\":\"EC简称已经存在\"}", call(new TlEcInfoSev(), form("update", "信息乙",
				"信息丙有限公司", "", "numecid", "" + other, "vc2ecid", "x", "numdepartid", ec.get("NUMDEPARTID").toString())));
		// the lookup by full name takes the name asked for
		assertEquals(1, ((ITlEcInfoBLL) AppContextHelp.getBean("TlEcInfoBLL")).queryByName("信息乙有限公司").size());
	}

	@Test
	public void refusesAPictureOutsideTheUploadFolderOrNotCopied() throws Exception {
		// A temp file in the system temp directory, outside the upload folder.
		File pic = File.createTempFile("oapic", ".png");
		Files.write(pic.toPath(), new byte[] { 1 });
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：文件路径不正确\"}",
				call(new TlEcInfoSev(), form("insert", "信息戊", "信息戊公司", pic.getPath())));
		// a folder picked as the picture can't be copied, and the EC is not saved without it
		File folder = new File(up(), "pics");
		folder.mkdirs();
		String answer = call(new TlEcInfoSev(), form("insert", "信息戊", "信息戊公司", folder.getPath()));
		assertTrue(answer, answer.startsWith("{\"success\":false"));
		// Neither refused insert leaves a row behind.
		assertEquals(0, rows("select * from tl_ec_info where vc2ecname = '信息戊'").size());
	}

	@Test
	public void flagsTheEcsARoleHolds() throws Exception {
		int id = Ecs.create("信息丁");
		// Grants role 9001 a type-4 data permission on the new EC.
		Ecs.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (seq_tl_dpermission.nextval, 9001, 4, ?)", id);
		String list = call(new TlEcInfoSev(), "flag", "queryecByRole", "roleId", "9001");
		assertTrue(list, list.contains("\"VC2ECNAME\":\"信息丁\",\"VC2FULLNAME\":\"信息丁有限公司\",\"NUMDEPARTID\":"));
		// The checked flag must appear inside the same JSON object as the EC's name.
		assertTrue(list, list.matches(".*\"VC2ECNAME\":\"信息丁\"[^}]*\"checked\":\"true\".*"));
	}
}

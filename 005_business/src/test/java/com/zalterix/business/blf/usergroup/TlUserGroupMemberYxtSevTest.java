/*
 * Checks the customer-group member servlet. Member lists and uploaded files are written to the
 * configured member directory with one tl_log_column row each and are read back through the log
 * query. Groups are also looked up by mobile under per-user visibility. newGroup and lastLog give
 * each test a fresh group and its newest log row. The log row's type, mode and state, together
 * with the backup file's name prefix, record whether members were added or removed and whether
 * they came as a list or a file.
 */
package com.zalterix.business.blf.usergroup;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.callAs;
import static com.zalterix.business.Calls.respond;
import static com.zalterix.business.Calls.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.Calls;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlUserGroupMemberYxtSevTest {
	@Autowired
	DataSource dataSource;

	/**
	 * Creates the group through the group servlet so the servlet's own insertion rules apply, then
	 * reads its id by name. The name must be unique, since queryForObject fails on more than one
	 * row.
	 */
	static int newGroup(JdbcTemplate db, String name, int product) throws Exception {
		call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", String.valueOf(product), "vc2usergroupname", name,
				"vc2usergroupdesc", "");
		return db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = ?", Integer.class, name);
	}

	static Map<String, Object> lastLog(JdbcTemplate db, int group) {
		// Sorting by highest log id first picks the row of the latest operation on the group.
		return db.queryForMap("select * from tl_log_column where numdataid = ? order by numlogid desc fetch first 1 rows only", group);
	}

	@Test
	public void writesMemberFilesAndLogRowsByListAndByFile() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		int g = newGroup(db, "mem-g", 1);
		TlUserGroupMemberYxtSev sev = new TlUserGroupMemberYxtSev();
		String ok = "{\"success\":true,\"info\":\"操作成功\"}";
		// A list line may carry a name after a comma, or only a mobile.
		assertEquals(ok, call(sev, "flag", "insertbylist", "numusergroupid", String.valueOf(g), "mobilelist", "13900000011,甲\n13900000012"));
		Map<String, Object> log = lastLog(db, g);
		String path = (String) log.get("VC2BACKUPPATH");
		String dir = ConfigHelper.getValueByArgs("11", "1", "userMemberUpDir");
		// The backup file sits in the configured upload directory and starts with 2_0_ for an
		// added list. It ends with the group id, an underscore and an eight-character tail.
		assertTrue(path, path.startsWith(dir + "2_0_") && path.endsWith("_" + g + "_" + path.substring(path.length() - 8)));
		assertEquals(path, log.get("VC2LOADFILENAME"));
		// Type 5 and mode 1 mark members added from a list. State 0 with no successes means the
		// loader tasks have not run yet.
		assertEquals("5/1/0/0", log.get("NUMTYPE") + "/" + log.get("VC2MODE") + "/" + log.get("NUMSTATE") + "/" + log.get("NUMSUCCESSNUM"));
		// The file holds the list exactly as sent, without rewriting its lines.
		assertEquals("13900000011,甲\n13900000012", new String(Files.readAllBytes(new File(path).toPath()), Charset.defaultCharset()));

		File upload = new File("target/mem-upload.txt");
		// The upload is written in ISO-8859-1 with a CRLF ending.
		Files.write(upload.toPath(), "13900000013\r\n".getBytes("ISO-8859-1"));
		assertEquals(ok, call(sev, "flag", "deletebyfile", "numusergroupid", String.valueOf(g), "mobilefile", upload.getPath()));
		log = lastLog(db, g);
		// Type 6 and mode 2 mark members removed from a file. The load file name keeps the upload
		// path, while the backup gets the 2_1_ prefix.
		assertEquals("6/2", log.get("NUMTYPE") + "/" + log.get("VC2MODE"));
		assertEquals(upload.getPath(), log.get("VC2LOADFILENAME"));
		assertTrue(((String) log.get("VC2BACKUPPATH")).startsWith(dir + "2_1_"));
		assertTrue(new File((String) log.get("VC2BACKUPPATH")).exists());
		// The upload is moved into the backup, not copied.
		assertFalse(upload.exists());

		Files.write(upload.toPath(), new byte[0]);
		// An empty upload is refused and writes no log row, so the log query below still counts
		// two.
		assertEquals("{\"success\":false,\"info\":\"上传文件为空\"}",
				call(sev, "flag", "insertbyfile", "numusergroupid", String.valueOf(g), "mobilefile", upload.getPath()));

		String ops = call(sev, "flag", "selectlog", "start", "0", "limit", "10", "numtypeid", "-1", "numusergroupid", String.valueOf(g));
		assertTrue(ops, ops.startsWith("{\"totalCount\":2,") && ops.contains("\"VC2USERGROUPNAME\":\"mem-g\""));
		// numtypeid -1 lists every operation, while 6 lists only the removal.
		assertTrue(call(sev, "flag", "selectlog", "start", "0", "limit", "10", "numtypeid", "6", "numusergroupid", String.valueOf(g))
				.startsWith("{\"totalCount\":1,"));
	}

	@Test
	public void looksGroupsUpByMobileAndExportsALoad() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// The same mobile sits in groups of products 1 and 2, so product filtering can be told
		// apart.
		int g1 = newGroup(db, "mob-g1", 1), g2 = newGroup(db, "mob-g2", 2);
		db.update("insert into tl_usergroup_member values (?, '13900000021', '乙', sysdate)", g1);
		db.update("insert into tl_usergroup_member values (?, '13900000021', '乙', sysdate)", g2);
		TlUserGroupMemberYxtSev sev = new TlUserGroupMemberYxtSev();

		String all = call(sev, "flag", "selectcusgroupbymobile", "start", "0", "limit", "10", "vc2mobile", "13900000021", "proId", "");
		assertTrue(all, all.startsWith("{\"totalCount\":2,"));
		// proId 2 keeps only the product-2 group.
		assertTrue(call(sev, "flag", "selectcusgroupbymobile", "start", "0", "limit", "10", "vc2mobile", "13900000021", "proId", "2")
				.startsWith("{\"totalCount\":1,"));
		// a department manager of another department, a normal user who made none of them
		assertTrue(callAs(sev, user(51, 2, 1), "flag", "selectcusgroupbymobile", "start", "0", "limit", "10", "vc2mobile",
				"13900000021", "proId", "").startsWith("{\"totalCount\":0,"));
		assertTrue(callAs(sev, user(52, 1, 2), "flag", "selectcusgroupbymobile", "start", "0", "limit", "10", "vc2mobile",
				"13900000021", "proId", "1").startsWith("{\"totalCount\":0,"));

		String white = call(sev, "flag", "selectwhitebymobile", "start", "0", "limit", "10", "vc2mobile", "13900000021", "proId", "1");
		// The white-list search with product 1 finds the member in the product-1 group.
		assertTrue(white, white.startsWith("{\"totalCount\":1,") && white.contains("\"VC2USERGROUPNAME\":\"mob-g1\""));
		// A black-list log with list type 2 for product 1, plus a temp row for the mobile, let the
		// black-list search find log 9401.
		db.update("insert into tl_log_bwlist (numlogid, numlisttype, numprodid, datcreattime) values (9401, 2, 1, sysdate)");
		db.update("insert into tl_bwlist_temp1 (numlogid, vc2mobile, vc2status) values (9401, '13900000021', '999')");
		String black = call(sev, "flag", "selectblackbymobile", "start", "0", "limit", "10", "vc2mobile", "13900000021");
		assertTrue(black, black.startsWith("{\"totalCount\":1,") && black.contains("\"NUMLOGID\":9401"));

		db.update("insert into tl_usergroup_temp values (9402, '13900000022', '丙', null, '成功')");
		db.update("insert into tl_usergroup_temp values (9402, 'abc', null, null, '失败')");
		assertEquals("application/vnd.ms-excel;charset=UTF-8",
				respond(sev, Calls.admin(), "flag", "selectdesc", "id", "9402", "successtype", "0").getContentType());
		// The export leaves the load's temp rows in place.
		assertEquals(1, db.queryForList("select * from tl_usergroup_temp where numlogid = 9402 and vc2state = '失败'").size());
	}
}

/*
 * Checks the customer-group servlet through its flags: insert with name uniqueness, paging of own
 * groups, editing, and deletion that clears the group's permission rows. It also checks the
 * rollback of a failed delete and the lists by role, user, product and department. Group ids are
 * read back through groupId, which only sees valid groups. Permission rows are seeded directly
 * with fixed ids to link groups to roles.
 */
package com.zalterix.business.blf.usergroup;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.callAs;
import static com.zalterix.business.Calls.respond;
import static com.zalterix.business.Calls.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlUserGroupYxtSevTest {
	@Autowired
	DataSource dataSource;

	static int groupId(JdbcTemplate db, String name) {
		// Only rows whose vc2validflag is '1' count, so a group the delete flag has handled is not
		// found.
		return db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = ? and vc2validflag = '1'",
				Integer.class, name);
	}

	@Test
	public void insertsListsEditsAndDeletesGroups() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		TlUserGroupYxtSev sev = new TlUserGroupYxtSev();
		String ok = "{\"success\":true,\"info\":\"操作成功\"}";
		assertEquals(ok, call(sev, "flag", "insert", "numprodid", "1", "vc2usergroupname", "ins-a", "vc2usergroupdesc", "d"));
		assertEquals(ok, call(sev, "flag", "insert", "numprodid", "1", "vc2usergroupname", "ins-b", "vc2usergroupdesc", "d"));
		// A second insert with an existing name is refused.
		assertEquals("{\"success\":false,\"info\":\"客户组名称已存在\"}",
				call(sev, "flag", "insert", "numprodid", "1", "vc2usergroupname", "ins-a", "vc2usergroupdesc", "d"));
		int a = groupId(db, "ins-a"), b = groupId(db, "ins-b");
		assertTrue(a != b);
		// Each new group gets one partition entry for the member table, keyed by its id as text.
		assertEquals(1, (int) db.queryForObject("select count(*) from tl_partition where vc2tablename = 'TL_USERGROUP_MEMBER' and vc2partkey = ?",
				Integer.class, String.valueOf(b)));

		String page = call(sev, "flag", "selectownerusergroup", "start", "0", "limit", "10", "usergroupname", "ins-");
		// The name filter ins- matches both groups, and each row carries its product name.
		assertTrue(page, page.startsWith("{\"totalCount\":2,\"success\":true") && page.contains("\"VC2PRODNAME\":\"客户关怀\""));

		// Renaming onto another group's name is refused, with a message of its own.
		assertEquals("{\"success\":false,\"info\":\"该客户组名称已存在\"}", call(sev, "flag", "updateall", "numusergroupid",
				String.valueOf(b), "numprodid", "2", "vc2usergroupname", "ins-a", "vc2usergroupdesc", "d"));
		assertEquals(ok, call(sev, "flag", "updateall", "numusergroupid", String.valueOf(b), "numprodid", "2",
				"vc2usergroupname", "ins-b2", "vc2usergroupdesc", "d2"));
		// The edit also moves the group to product 2.
		assertEquals(2, (int) db.queryForObject("select numprodid from tl_usergroup where numusergroupid = ?", Integer.class, b));

		// A blank id list is refused.
		assertEquals("{\"success\":false,\"info\":\"没有可删除的客户组\"}", call(sev, "flag", "delete", "ids", " "));
		// A permission row on group a lets the delete show that it removes permission rows
		// together with the group.
		db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9001, 1, 1, ?)", a);
		assertEquals(ok, call(sev, "flag", "delete", "ids", a + "," + b));
		// Both ids sent in one comma-separated call end up invalid.
		assertEquals(0, (int) db.queryForObject("select count(*) from tl_usergroup where numusergroupid in (?, ?) and vc2validflag = '1'",
				Integer.class, a, b));
		assertEquals(0, (int) db.queryForObject("select count(*) from tl_dpermission where numid = 9001", Integer.class));
		// Deleting an already deleted group fails.
		assertEquals("{\"success\":false,\"info\":\"操作失败\"}", call(sev, "flag", "delete", "ids", String.valueOf(a)));
	}

	@Test
	public void aFailedDeleteEndsItsTransaction() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		TlUserGroupYxtSev sev = new TlUserGroupYxtSev();
		call(sev, "flag", "insert", "numprodid", "1", "vc2usergroupname", "del-f", "vc2usergroupdesc", "");
		int f = groupId(db, "del-f");
		// the permission update fails (its table is missing), after the group update
		db.execute("alter table tl_dpermission_type rename to tl_dpermission_type_x");
		try {
			assertTrue(call(sev, "flag", "delete", "ids", String.valueOf(f)).startsWith("{\"success\":false"));
		} finally {
			db.execute("alter table tl_dpermission_type_x rename to tl_dpermission_type");
		}
		call(sev, "flag", "insert", "numprodid", "1", "vc2usergroupname", "del-g", "vc2usergroupdesc", "");
		// The failed delete's group update was rolled back, since del-f is still valid with its
		// id.
		assertEquals(f, groupId(db, "del-f"));
		// The insert after it is committed, so the failed delete left no open transaction behind.
		assertEquals(1, (int) db.queryForObject("select count(*) from tl_usergroup where vc2usergroupname = 'del-g'", Integer.class));
	}

	@Test
	public void normalUserSeesOwnGroups() throws Exception {
		TlUserGroupYxtSev sev = new TlUserGroupYxtSev();
		// User 7 makes a group of their own, and user 8, built with the same other arguments, does
		// not see it.
		callAs(sev, user(7, 1, 2), "flag", "insert", "numprodid", "1", "vc2usergroupname", "yxt-own7", "vc2usergroupdesc", "");
		String page = callAs(sev, user(7, 1, 2), "flag", "selectownerusergroup", "start", "0", "limit", "10", "numdepartid", "-1");
		assertTrue(page, page.contains("yxt-own7"));
		assertFalse(page, callAs(sev, user(8, 1, 2), "flag", "selectownerusergroup", "start", "0", "limit", "10",
				"numdepartid", "-1").contains("yxt-own7"));
	}

	@Test
	public void listsGroupsByRoleUserProductAndDepartment() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		TlUserGroupYxtSev sev = new TlUserGroupYxtSev();
		call(sev, "flag", "insert", "numprodid", "2", "vc2usergroupname", "yxt-r1", "vc2usergroupdesc", "");
		call(sev, "flag", "insert", "numprodid", "2", "vc2usergroupname", "yxt-r2", "vc2usergroupdesc", "");
		int r1 = groupId(db, "yxt-r1"), r2 = groupId(db, "yxt-r2");
		// Grants group r1, but not r2, to role 55 through a type-1 row.
		db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9101, 55, 1, ?)", r1);

		assertTrue(call(sev, "flag", "selectpermitbyroleids", "roleids", "55").contains("\"NUMUSERGROUPID\":" + r1 + ","));
		// The checklist marks r1 and leaves r2 unchecked, with ids given as strings.
		String checked = call(sev, "flag", "selectpermitbydepartidwithroleid", "departid", "s1", "roleid", "55");
		assertTrue(checked, checked.contains("{\"numusergroupid\":\"" + r1 + "\",\"vc2usergroupname\":\"yxt-r1\",\"ischecked\":true}")
				&& checked.contains("{\"numusergroupid\":\"" + r2 + "\",\"vc2usergroupname\":\"yxt-r2\",\"ischecked\":false}"));
		assertTrue(call(sev, "flag", "selectallbyuserid").contains("yxt-r2"));
		assertTrue(call(sev, "flag", "selectallbyprodid", "prodId", "2").contains("yxt-r1"));
		// An empty product id gives an empty page rather than a failure.
		assertEquals("{\"totalCount\":0,\"success\":true,\"error\":\"\",\"data\":[]}", call(sev, "flag", "selectallbyprodid", "prodId", ""));
		// a normal user of another department sees only the groups made by them or granted to their roles
		assertFalse(callAs(sev, user(9, 2, 2), "flag", "selectallbyuserid").contains("yxt-r1"));

		db.update("insert into tl_usergroup_member values (?, '13900000001', '甲', sysdate)", r1);
		// After one member is added, NUMS reports 1.
		assertTrue(call(sev, "flag", "selectownerusergroupbyid", "id", String.valueOf(r1)).contains("\"NUMS\":1"));
		// The member export answers with the Excel content type.
		assertEquals("application/vnd.ms-excel;charset=UTF-8", respond(sev, com.zalterix.business.Calls.admin(),
				"flag", "selectmemberbyid", "id", String.valueOf(r1)).getContentType());
	}
}

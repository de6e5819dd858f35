/*
 * Checks the product list servlet: all products, the products granted to given roles through
 * type-2 tl_dpermission rows, a per-role checklist, and that a normal user without roles or groups
 * gets no products.
 */
package com.zalterix.business.blf.usergroup;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.callAs;
import static com.zalterix.business.Calls.user;
import static org.junit.Assert.assertEquals;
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
public class TlUserGroupSelSevTest {
	@Autowired
	DataSource dataSource;

	@Test
	public void listsProductsOfRolesAndUsers() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Grants product 2 to role 61.
		db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9201, 61, 2, 2)");
		TlUserGroupSelSev sev = new TlUserGroupSelSev();
		String all = call(sev, "flag", "selectall");
		assertTrue(all, all.startsWith("{\"totalCount\":2,") && all.contains("{\"NUMPRODID\":1,\"VC2NAME\":\"客户关怀\"}"));
		assertEquals("{\"totalCount\":1,\"success\":true,\"error\":\"\",\"data\":[{\"NUMPRODID\":2,\"VC2NAME\":\"营销推广\"}]}",
				call(sev, "flag", "selectpermitbyroleids", "roleids", "61"));
		// The checklist lists every product, with ids as strings and lowercase keys, and marks
		// only the product role 61 holds.
		assertEquals("{\"totalCount\":2,\"success\":true,\"error\":\"\",\"data\":[{\"numprodid\":\"1\",\"vc2name\":\"客户关怀\",\"ischecked\":false},"
				+ "{\"numprodid\":\"2\",\"vc2name\":\"营销推广\",\"ischecked\":true}]}",
				call(sev, "flag", "selectpermitbydepartidwithroleid", "roleid", "61"));
		// a normal user without roles or groups has no products
		assertEquals("{\"totalCount\":0,\"success\":true,\"error\":\"\",\"data\":[]}", callAs(sev, user(31, 1, 2), "flag", "selectall"));
	}
}

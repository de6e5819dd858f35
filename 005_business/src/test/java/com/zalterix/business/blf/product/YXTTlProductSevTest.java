/*
 * Checks the product and customer-group permission trees built for a data role. Products form the
 * top level, customer groups are their children, and a role's tl_dpermission rows decide which
 * nodes are checked. Tests seed a group through the group servlet and permission rows directly,
 * then compare the tree JSON of the three tree flags, including how names are escaped and who may
 * see the tree.
 */
package com.zalterix.business.blf.product;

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

import com.zalterix.business.blf.usergroup.TlUserGroupYxtSev;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class YXTTlProductSevTest {
	@Autowired
	DataSource dataSource;

	@Test
	public void buildsProductAndGroupTreesForARole() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", "1", "vc2usergroupname", "tree-g", "vc2usergroupdesc", "");
		int g = db.queryForObject("select numusergroupid from tl_usergroup where vc2usergroupname = 'tree-g'", Integer.class);
		// In the seeded rows, type 2 points at a product and type 1 at a customer group, and both
		// grant role 71.
		db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9301, 71, 2, 1)");
		db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9302, 71, 1, ?)", g);
		YXTTlProductSev sev = new YXTTlProductSev();

		String tree = call(sev, "flag", "selectpermitbydepartidwithroleid", "departid", "-1", "roleid", "71");
		// With department -1 the whole tree comes back: product 1 is checked and expanded with its
		// groups as children, and product 2 is present as well.
		assertTrue(tree, tree.startsWith("[{\"id\":\"1\",\"parentid\":\"-1\",\"text\":\"客户关怀\",\"leaf\":false,\"number\":1,"
				+ "\"iconCls\":\"sysmanagemenu\",\"checked\":true,\"url\":\"\",\"children\":["));
		// A group's text appends its department and the operator who made it to the group name.
		assertTrue(tree, tree.contains("{\"id\":\"" + g + "\",\"parentid\":\"1\",\"text\":\"tree-g(部门：总部；操作人：admin)\",\"leaf\":true"));
		assertTrue(tree, tree.contains("{\"id\":\"2\",\"parentid\":\"-1\",\"text\":\"营销推广\",\"leaf\":false"));

		// parentid -1 lists only the top level, without children. With department 1, only product
		// 1 comes back.
		assertEquals("[{\"id\":\"1\",\"parentid\":\"-1\",\"text\":\"客户关怀\",\"leaf\":false,\"number\":1,\"iconCls\":\"sysmanagemenu\","
				+ "\"checked\":true,\"url\":\"\"}]",
				call(sev, "flag", "selectproductbydepartidwithroleid", "departid", "1", "roleid", "71", "parentid", "-1"));
		// parentid 1 returns the groups under product 1.
		assertTrue(call(sev, "flag", "selectproductbydepartidwithroleid", "departid", "1", "roleid", "71", "parentid", "1")
				.startsWith("[{\"id\":\"" + g + "\",\"parentid\":\"1\",\"text\":\"tree-g(部门：总部；操作人：admin)\""));

		String byEc = call(sev, "flag", "selectpermitbydepartidwithroleidandecid", "departid", "1", "roleid", "71", "numecid", "0");
		// With an EC id the tree keeps product 1 but leaves product 2 out.
		assertTrue(byEc, byEc.startsWith("[{\"id\":\"1\",\"parentid\":\"-1\",\"text\":\"客户关怀\"") && !byEc.contains("营销推广"));
	}

	@Test
	public void escapesQuotesAndBackslashesInNames() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// A product name and a group name that each hold a double quote and a backslash check that
		// every tree flag escapes both in the JSON text.
		db.update("insert into tl_product (numprodid, vc2name) values (9401, 'p\"q\\r')");
		try {
			call(new TlUserGroupYxtSev(), "flag", "insert", "numprodid", "9401", "vc2usergroupname", "g\"h\\i", "vc2usergroupdesc", "");
			int g = db.queryForObject("select numusergroupid from tl_usergroup where numprodid = 9401", Integer.class);
			db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9401, 72, 2, 9401)");
			db.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9402, 72, 1, ?)", g);
			YXTTlProductSev sev = new YXTTlProductSev();
			// The expected texts have each quote and backslash escaped once more, as JSON
			// requires.
			String product = "\"text\":\"p\\\"q\\\\r\"", group = "\"text\":\"g\\\"h\\\\i(部门：总部；操作人：admin)\"";
			String tree = call(sev, "flag", "selectpermitbydepartidwithroleid", "departid", "-1", "roleid", "72");
			assertTrue(tree, tree.contains(product) && tree.contains(group));
			String byEc = call(sev, "flag", "selectpermitbydepartidwithroleidandecid", "departid", "1", "roleid", "72", "numecid", "0");
			assertTrue(byEc, byEc.contains(product) && byEc.contains(group));
			assertTrue(call(sev, "flag", "selectproductbydepartidwithroleid", "departid", "1", "roleid", "72", "parentid", "-1").contains(product));
			assertTrue(call(sev, "flag", "selectproductbydepartidwithroleid", "departid", "1", "roleid", "72", "parentid", "9401").contains(group));
		} finally {
			// The product row is removed even when an assertion fails.
			db.update("delete from tl_product where numprodid = 9401");
		}
	}

	@Test
	public void refusesTheTreeToANormalUser() throws Exception {
		// The test name marks this user as a normal user, and for that user the tree flag answers
		// with a refusal instead of a tree.
		assertEquals("{\"success\":false,\"info\":\"普通用户不显示通道组树信息\"}",
				callAs(new YXTTlProductSev(), user(41, 1, 2), "flag", "selectpermitbydepartidwithroleid", "departid", "-1"));
	}
}

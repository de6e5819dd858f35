/*
 * Tests TlEcRoleSev, which manages EC roles: a tl_role row of type 3 plus one type-4
 * tl_dpermission row for each EC it holds. Insert and update go through send, because the EC ids
 * are a repeated ecids parameter; the other actions use Calls.call or callAs.
 */
package com.zalterix.business.blf.ecmanage;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.callAs;
import static com.zalterix.business.Calls.user;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.zalterix.business.Calls;
import com.zalterix.business.Ecs;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlEcRoleSevTest {

	/** ecids is a repeated parameter. */
	private String send(String flag, String[] ecids, String... params) throws Exception {
		TlEcRoleSev servlet = new TlEcRoleSev();
		// The servlet is initialised with a mock config before it serves a request.
		servlet.init(new org.springframework.mock.web.MockServletConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/TlEcRoleSev");
		MockHttpSession session = new MockHttpSession();
		// The servlet reads the current user from the userinfo session attribute, set here to the
		// admin user.
		session.setAttribute("userinfo", Calls.admin());
		request.setSession(session);
		request.addParameter("flag", flag);
		// Adds every id under the one name ecids, the way a multi-value form posts them.
		request.addParameter("ecids", ecids);
		// params must hold name/value pairs; an odd count runs past the end of the array.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response.getContentAsString();
	}

	@Test
	public void createsEditsListsAndDeletesEcRole() throws Exception {
		String a = "" + Ecs.create("角色甲"), b = "" + Ecs.create("角色乙");
		assertEquals("{\"success\":true,\"info\":\"操作已成功\"}",
				send("insert", new String[] { a, b }, "vc2rolename", "EC角色一", "vc2roledesc", "两个EC"));
		String role = rows("select numroleid from tl_role where vc2rolename = 'EC角色一' and numroletype = 3").get(0)
				.get("NUMROLEID").toString();
		// One permission row for each of the two ECs.
		assertEquals(2, rows("select * from tl_dpermission where numdroleid = ? and numtypeid = 4", role).size());
		// Update replaces the role's EC list, so only b is left (476).
		assertEquals("{\"success\":true,\"info\":\"操作已成功\"}",
				send("update", new String[] { b }, "roleId", role, "vc2rolename", "EC角色二", "vc2roledesc", ""));
		assertEquals(b, rows("select numdataid from tl_dpermission where numdroleid = ? and numtypeid = 4", role).get(0)
				.get("NUMDATAID").toString());
		String list = call(new TlEcRoleSev(), "flag", "selectbykey", "start", "0", "limit", "10", "rolename", "EC角色二");
		assertTrue(list, list.startsWith("{\"totalCount\":1,"));
		assertEquals("{\"success\":true,\"info\":\"删除成功\"}", call(new TlEcRoleSev(), "flag", "delete", "ids", role));
		// Deleting the role also removes its permission rows.
		assertEquals(0, rows("select * from tl_dpermission where numdroleid = ?", role).size());
	}

	@Test
	public void onlyTheHeadquartersManagesEcRoles() throws Exception {
		// A user outside the headquarters department (7 here) is refused before anything is saved.
		assertEquals("{\"success\":false,\"info\":\"操作失败，只有总部用户才可以使用该功能\"}",
				callAs(new TlEcRoleSev(), user(601, 7, 1), "flag", "insert", "vc2rolename", "x", "ecids", "1"));
		// An id list that is only blank is refused as empty.
		assertEquals("{\"success\":false,\"info\":\"删除对象为空\"}", call(new TlEcRoleSev(), "flag", "delete", "ids", " "));
	}
}

/*
 * Drives each TlUserSev flag through PurviewCalls and checks the JSON text it answers, compared
 * verbatim where the exact message matters. Most calls run as user 1 through admin; login, islogin
 * and reg also run with empty sessions. The results are then checked against the stored TlUser
 * rows. Users and departments are created fresh in each test, so the counts asserted are those of
 * new departments alone.
 */
package com.zalterix.business.blf.purview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.MD5Class;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlUserSevTest extends PurviewCalls {

	private String admin(String... params) throws Exception {
		return call(new TlUserSev(), sessionOf(1), params);
	}

	/**
	 * Takes the VC2UACCOUNT of each row under "data", space-separated; an empty grid gives "".
	 */
	private static String accounts(JsonNode grid) {
		StringBuilder sb = new StringBuilder();
		for (JsonNode row : grid.get("data")) {
			sb.append(row.get("VC2UACCOUNT").asText()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void insertAddsUserAndRefusesExistingAccount() throws Exception {
		String account = unique("zhang");
		JsonNode added = json(admin("flag", "insert", "vc2username", "张三", "vc2uaccount", account, "vc2upassword",
				"p1", "numdepartid", "s1", "numtype", "2", "numchecklevle", ""));
		assertTrue(added.get("success").asBoolean());
		TlUser saved = user(added.get("numuserid").asInt());
		// The password is kept as the MD5 of the plain text, not as given.
		assertEquals(MD5Class.toMD5("p1"), saved.getVc2upassword());
		assertEquals(Integer.valueOf(0), saved.getNumcheckstate());
		// The duplicate account is refused even though the user name, password and department form
		// differ.
		assertEquals("{\"success\":false,\"info\":\"该帐户名已存在\"}", admin("flag", "insert", "vc2username", "李四",
				"vc2uaccount", account, "vc2upassword", "p2", "numdepartid", "1"));
	}

	@Test
	public void selectbykeyPagesAndFiltersWithinTheDepartmentTree() throws Exception {
		Integer top = department(1);
		Integer below = department(top);
		String a = unique("grid"), b = unique("grid"), c = unique("grid");
		addUser(a, "x", top);
		addUser(b, "x", below);
		addUser(c, "x", top);
		// A page of 2 from the top department: the total of 3 counts the user of the
		// sub-department as well. The expected rows are c then b, the most recently added first.
		JsonNode page = json(admin("flag", "selectbykey", "start", "0", "limit", "2", "departid", "s" + top));
		assertEquals(3, page.get("totalCount").asInt());
		assertEquals(c + " " + b, accounts(page));
		// JsonNode.get gives null only for a missing field, so the row must carry no password
		// column at all.
		assertNull(page.get("data").get(0).get("VC2UPASSWORD"));
		// Adding vc2uaccount filters within the same department tree down to that one account.
		assertEquals(b, accounts(json(admin("flag", "selectbykey", "start", "0", "limit", "10", "departid",
				"s" + top, "vc2uaccount", b))));
	}

	@Test
	public void updateallEditsUserAndKeepsPasswordWhenNoneGiven() throws Exception {
		Integer id = addUser(unique("edit"), "keep", 1);
		String account = unique("edited");
		// An empty vc2upassword leaves the stored hash alone (checked below), while numchecklevle
		// "1" becomes check state 1.
		assertEquals("{\"success\":true,\"info\":\"操作成功\"}", admin("flag", "updateall", "numuserid", id.toString(),
				"vc2username", "改名", "vc2uaccount", account, "vc2upassword", "", "numdepartid", "1", "numchecklevle", "1"));
		TlUser edited = user(id);
		assertEquals(account, edited.getVc2uaccount());
		assertEquals("改名", edited.getVc2username());
		assertEquals(MD5Class.toMD5("keep"), edited.getVc2upassword());
		assertEquals(Integer.valueOf(1), edited.getNumcheckstate());
	}

	@Test
	public void deleteIsLogicalAndRefusesTheCurrentUser() throws Exception {
		Integer dept = department(1);
		String account = unique("gone");
		Integer id = addUser(account, "pw", dept);
		// Because the id list includes 1, the logged-in user, the whole request is refused,
		// including the other id.
		assertEquals("{\"success\":false,\"info\":\"不能删除当前登录用户\"}", admin("flag", "delete", "ids", id + ",1"));
		assertEquals("{\"success\":true,\"info\":\"操作成功\"}", admin("flag", "delete", "ids", id.toString()));
		// The row stays with state 0, and a grid query that leaves it out is expected to report a
		// total of 0.
		assertEquals(Integer.valueOf(0), user(id).getNumstate());
		assertEquals(0, json(admin("flag", "selectbykey", "start", "0", "limit", "10", "departid", dept.toString()))
				.get("totalCount").asInt());
		// The probe uses the display name that addUser set (account + "名") and the plain password;
		// no user is expected back once the account is deleted.
		TlUser probe = new TlUser();
		probe.setVc2username(account + "名");
		probe.setVc2upassword("pw");
		probe.setNumstate(1);
		assertNull(users().checkPassword(probe));
	}

	@Test
	public void updateuserinfoChecksOldPasswordThenLogsInWithTheNewOne() throws Exception {
		String account = unique("self");
		Integer id = addUser(account, "old1", 1);
		MockHttpSession me = sessionOf(id);
		// The wrong old password is refused before anything is changed; the message is matched
		// exactly.
		assertEquals("{\"success\":false,\"info\":\"所提供的旧密码密码不正确！\"}", call(new TlUserSev(), me, "flag",
				"updateuserinfo", "vc2upassword", "wrong", "vc2upasswordnew", "new1", "vc2upasswordnew1", "new1"));
		JsonNode done = json(call(new TlUserSev(), me, "flag", "updateuserinfo", "vc2upassword", "old1",
				"vc2upasswordnew", "new1", "vc2upasswordnew1", "new1", "vc2mobile", "13800000000"));
		assertEquals("更新操作成功", done.get("info").asText());
		assertEquals("13800000000", user(id).getVc2mobile());

		// The captcha is kept as "K7" but sent as "k7", and the successful login below shows that
		// case is ignored.
		MockHttpSession login = new MockHttpSession();
		login.setAttribute("randomcode", "K7");
		// The old password no longer works. This failure also spends the captcha, so the next call
		// gets the captcha error even with the right password, and the code is set again before
		// the real login.
		assertEquals("{\"success\":false,\"info\":\"用户名或密码错误\"}", call(new TlUserSev(), login, "flag",
				"checkpassword", "randomcode", "k7", "username", account + "名", "password", "old1"));
		assertEquals("{\"success\":false,\"info\":\"验证码错误\"}", call(new TlUserSev(), login, "flag",
				"checkpassword", "randomcode", "k7", "username", account + "名", "password", "new1"));
		login.setAttribute("randomcode", "K7");
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new TlUserSev(), login, "flag", "checkpassword",
				"randomcode", "k7", "username", account + "名", "password", "new1"));
		assertEquals(id, ((TlUser) login.getAttribute("userinfo")).getNumuserid());
		// The exit answer is not strict JSON, with unquoted keys and single quotes, so it is
		// compared as raw text.
		assertEquals("{success:true,info:'退出成功！'}", call(new TlUserSev(), login, "flag", "exit"));
		assertNull(login.getAttribute("userinfo"));
	}

	@Test
	public void checkpasswordWithoutCaptchaInSessionIsAWrongCode() throws Exception {
		// With no captcha kept in the session, any submitted code counts as wrong, whatever the
		// credentials.
		assertEquals("{\"success\":false,\"info\":\"验证码错误\"}", call(new TlUserSev(), new MockHttpSession(), "flag",
				"checkpassword", "randomcode", "k7", "username", "admin", "password", "admin123"));
	}

	@Test
	public void islogin() throws Exception {
		assertEquals("{\"success\":false,\"info\":\"未登录\"}", call(new TlUserSev(), new MockHttpSession(), "flag", "islogin"));
		assertEquals("{\"success\":true,\"info\":\"验证成功！\"}", admin("flag", "islogin"));
	}

	@Test
	public void regGivesTheMobilePattern() throws Exception {
		// reg answers a regular expression as text, and a mobile number must match it.
		assertTrue("13800000000".matches(call(new TlUserSev(), new MockHttpSession(), "flag", "reg")));
	}

	@Test
	public void selectcuruserallGivesOwnRowWithoutPassword() throws Exception {
		// The first row is the session user with its department name, and it has no password
		// field.
		JsonNode row = json(admin("flag", "selectcuruserall")).get("data").get(0);
		assertEquals("admin", row.get("VC2UACCOUNT").asText());
		assertNotNull(row.get("VC2DEPARTNAME"));
		assertFalse(row.has("VC2UPASSWORD"));
	}

	@Test
	public void selectdepartuserListsOwnDepartmentForOthersAllForSystemManager() throws Exception {
		Integer dept = department(1);
		Integer id = addUser(unique("combo"), "x", dept);
		// The new department holds only this user, so a user who is not the system manager gets
		// exactly 1, while user 1 sees more than one.
		JsonNode mine = json(call(new TlUserSev(), sessionOf(id), "flag", "selectdepartuser"));
		assertEquals(1, mine.get("totalCount").asInt());
		assertTrue(json(admin("flag", "selectdepartuser")).get("totalCount").asInt() > 1);
	}

	@Test
	public void selectbydepartidwithroleidSplitsUsersByRole() throws Exception {
		Integer other = addUser(unique("norole"), "x", 1);
		// typeid 1 lists the department's users who hold role 1, and only admin is expected;
		// columnlist limits the columns returned.
		JsonNode in = json(admin("flag", "selectbydepartidwithroleid", "departid", "s1", "roleid", "1", "typeid", "1",
				"columnlist", "numuserid,vc2uaccount"));
		assertEquals("admin", accounts(in));
		// typeid 0 lists, by parentid, the users without the role, so the new user appears and
		// admin does not. The contains check relies on compact JSON with another field after
		// NUMUSERID.
		JsonNode out = json(admin("flag", "selectbydepartidwithroleid", "parentid", "s1", "roleid", "1", "typeid", "0",
				"columnlist", ""));
		assertTrue(out.toString().contains("\"NUMUSERID\":" + other + ","));
		assertFalse(out.toString().contains("\"VC2UACCOUNT\":\"admin\""));
		// Any typeid other than 0 or 1 is answered with a type error.
		assertEquals("{\"success\":false,\"info\":\"类型出错\"}", admin("flag", "selectbydepartidwithroleid",
				"departid", "1", "roleid", "1", "typeid", "2", "columnlist", "*"));
	}

	@Test
	public void selectallbydepartidforroleListsDepartmentUsersButMe() throws Exception {
		Integer dept = department(1);
		String account = unique("forrole");
		Integer id = addUser(account, "x", dept);
		assertEquals(account, accounts(json(admin("flag", "selectallbydepartidforrole", "departid", "s" + dept))));
		// The same department seen by its only user gives 0, because the list leaves out the
		// caller; departid is sent here without the "s" prefix.
		assertEquals(0, json(call(new TlUserSev(), sessionOf(id), "flag", "selectallbydepartidforrole", "departid",
				dept.toString())).get("totalCount").asInt());
	}
}

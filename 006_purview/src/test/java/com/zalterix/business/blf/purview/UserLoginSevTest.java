/*
 * Tests UserLoginSev login for "admin", with a captcha kept in the session and a dologin flag. The
 * expected flow: a correct code in any letter case plus a correct password stores "userinfo" and
 * changes the session id. While admin is online elsewhere, dologin "0" is answered "measure", and
 * dologin "1" takes over, after which the old session's check reports otherLogin. Each test ends
 * with admin logged out or not logged in, because another admin session would turn the next test's
 * first login into "measure".
 */
package com.zalterix.business.blf.purview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.MD5Class;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UserLoginSevTest extends PurviewCalls {

	private MockHttpSession sessionWithCode() {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("randomcode", "AB12");
		return session;
	}

	/**
	 * Always logs in as "admin"; the password, the code and dologin vary per case.
	 */
	private String login(MockHttpSession session, String password, String code, String dologin) throws Exception {
		return call(new UserLoginSev(), session, "flag", "checkpassword", "username", "admin", "password", password,
				"randomcode", code, "dologin", dologin);
	}

	@Test
	public void logsInChecksAndLogsOut() throws Exception {
		MockHttpSession session = sessionWithCode();
		String id = session.getId();
		// The code goes in lower case against the stored "AB12" and is still accepted.
		assertEquals("{\"success\":true,\"info\":\"\"}", login(session, "admin123", "ab12", "1"));
		assertNotNull(session.getAttribute("userinfo"));
		// A successful login gives the session a new id, which MockHttpSession shows through
		// getId.
		assertNotEquals(id, session.getId());
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new UserLoginSev(), session, "flag", "check"));
		assertEquals("{success:true,info:'退出成功！'}", call(new UserLoginSev(), session, "flag", "exit"));
		assertNull(session.getAttribute("userinfo"));
		// after the logout the user is no longer online elsewhere
		assertEquals("{\"success\":true,\"info\":\"\"}", login(sessionWithCode(), "admin123", "AB12", "0"));
	}

	@Test
	public void refusesWrongCodeAndWrongPassword() throws Exception {
		assertEquals("{\"success\":false,\"info\":\"验证码错误\"}", login(sessionWithCode(), "admin123", "xxxx", "1"));
		MockHttpSession session = sessionWithCode();
		// A wrong password spends the captcha, so the retry with the right password on the same
		// session fails on the code.
		assertEquals("{\"success\":false,\"info\":\"用户名或密码错误\"}", login(session, "nope", "AB12", "1"));
		// a failed password check spends the captcha
		assertEquals("{\"success\":false,\"info\":\"验证码错误\"}", login(session, "admin123", "AB12", "1"));
	}

	@Test
	public void secondLoginAsksThenTakesOver() throws Exception {
		MockHttpSession first = sessionWithCode();
		login(first, "admin123", "AB12", "1");
		MockHttpSession second = sessionWithCode();
		// With the first session still online, dologin "0" gets the bare text "measure" instead of
		// JSON; sending "1" then takes over.
		assertEquals("measure", login(second, "admin123", "AB12", "0"));
		assertEquals("{\"success\":true,\"info\":\"\"}", login(second, "admin123", "AB12", "1"));
		assertEquals("{\"success\":false,\"info\":\"otherLogin\"}", call(new UserLoginSev(), first, "flag", "check"));
		// Logs out so admin is not left online, which would change the answers in later tests.
		call(new UserLoginSev(), second, "flag", "exit");
	}

	@Test
	public void userWithoutNodeLogsIn() throws Exception {
		// Saved straight through the BLL with no department, account equal to name and an MD5
		// password, to show that login still works for such a user.
		TlUser user = new TlUser();
		user.setVc2username(unique("nonode"));
		user.setVc2uaccount(user.getVc2username());
		user.setVc2upassword(MD5Class.toMD5("pw"));
		user.setNumstate(1);
		users().save(user);
		assertEquals("{\"success\":true,\"info\":\"\"}", call(new UserLoginSev(), sessionWithCode(), "flag", "checkpassword",
				"username", user.getVc2username(), "password", "pw", "randomcode", "ab12", "dologin", "1"));
	}
}

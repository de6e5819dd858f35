/*
 * Drives a servlet through Spring's mock request and response. A user goes into a fresh mock
 * session under userinfo, then the servlet is initialised and serviced once. The caller gets back
 * the response or its text. call uses the user from admin; callAs uses a given user.
 */
package com.zalterix.business;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import com.lxt2.common.common.model.TlUser;

/** Calls a servlet as the logged-in user (the system manager unless another is given). */
public class Calls {
	public static TlUser admin() {
		// Id 1, department 1, type -1.
		return user(1, 1, -1);
	}

	public static TlUser user(int id, int departId, int type) {
		TlUser u = new TlUser();
		u.setNumuserid(id);
		// The name comes from the id, so id 7 gives "u7".
		u.setVc2username("u" + id);
		u.setNumdepartid(departId);
		u.setNumtype(type);
		return u;
	}

	public static MockHttpServletResponse respond(HttpServlet servlet, TlUser user, String... params) throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("userinfo", user);
		// A new session on each call, so no session attribute carries over between calls.
		return serve(servlet, new MockServletConfig(), session, "POST", params);
	}

	/** The servlet, initialised with config, answers one request of the session (params: name, value, ...). */
	public static MockHttpServletResponse serve(HttpServlet servlet, ServletConfig config, HttpSession session,
			String method, String... params) throws Exception {
		// init runs before every request, so the same servlet object is initialised again on each
		// call.
		servlet.init(config);
		// The URI is "/" plus the servlet's simple class name, so a class named Foo gets "/Foo".
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/" + servlet.getClass().getSimpleName());
		request.setSession(session);
		// params pair each name with the value after it. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name, and a repeated name adds a further
		// value.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	public static String call(HttpServlet servlet, String... params) throws Exception {
		return respond(servlet, admin(), params).getContentAsString();
	}

	public static String callAs(HttpServlet servlet, TlUser user, String... params) throws Exception {
		return respond(servlet, user, params).getContentAsString();
	}
}

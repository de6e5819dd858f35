/*
 * Base for the purview servlet tests: each call builds a mock session whose "userinfo" attribute
 * holds a user loaded through the Spring bean "TlUserBLL", then posts name/value parameters to a
 * servlet through Calls.serve and returns the response body as text. The helpers create
 * departments and users under run-unique names, so repeated runs against the same database do not
 * collide. addUser goes through the TlUserSev insert flag as user 1 and reads the new id back from
 * the JSON answer. ctx is injected by the Spring runner of the subclasses, so every instance
 * helper needs that context loaded.
 */
package com.zalterix.business.blf.purview;

import java.util.Date;

import javax.servlet.http.HttpServlet;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.ibll.purview.ITlUserBLL;
import com.lxt2.business.model.purview.TlDepartment;
import com.lxt2.common.common.model.TlUser;
import com.zalterix.business.Calls;

/** Calls a purview servlet as web.xml declares it, for a session. */
abstract class PurviewCalls {
	/**
	 * Seeded from the clock, so names differ between runs, and bumped before each use: a seed of
	 * 41234 makes the first unique("部门") give "部门41235". It is static, so all subclasses share one
	 * sequence.
	 */
	private static int unique = (int) (System.nanoTime() % 100000);

	@Autowired
	protected ApplicationContext ctx;

	static String unique(String prefix) {
		return prefix + (++unique);
	}

	String call(HttpServlet servlet, MockHttpSession session, String... params) throws Exception {
		MockServletConfig config = new MockServletConfig();
		// Names the flags that the tests call with sessions holding no "userinfo": checkpassword,
		// islogin, reg and exit.
		config.addInitParameter("anonymous", "checkpassword,islogin,reg,exit");
		return Calls.serve(servlet, config, session, "POST", params).getContentAsString();
	}

	static JsonNode json(String text) throws Exception {
		return new ObjectMapper().readTree(text);
	}

	ITlUserBLL users() {
		return ctx.getBean("TlUserBLL", ITlUserBLL.class);
	}

	/**
	 * The user is read fresh from the BLL on every call, so a session reflects the row as it is at
	 * that moment.
	 */
	MockHttpSession sessionOf(Integer userId) throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("userinfo", users().getUserById(userId));
		return session;
	}

	/**
	 * Saves directly through the BLL with state 1 under the given parent; the cast assumes save
	 * returns the new id as an Integer.
	 */
	Integer department(Integer parent) throws Exception {
		TlDepartment d = new TlDepartment();
		d.setVc2departname(unique("部门"));
		d.setNumparentdepart(parent);
		d.setNumstate(1);
		d.setDatcreatetime(new Date());
		return (Integer) ctx.getBean("TlDepartmentBLL", ITlDepartmentBLL.class).save(d);
	}

	/** Adds a user through TlUserSev insert, as the system manager; the new user's id. */
	Integer addUser(String account, String password, Integer departId) throws Exception {
		// The department goes with an "s" prefix, in the same form the servlet tests use for their
		// department parameters.
		String answer = call(new TlUserSev(), sessionOf(1), "flag", "insert", "vc2username", account + "名",
				"vc2uaccount", account, "vc2upassword", password, "numdepartid", "s" + departId, "numtype", "2");
		// If the answer has no numuserid, get returns null and this line fails with a
		// NullPointerException rather than returning an id.
		return json(answer).get("numuserid").asInt();
	}

	TlUser user(Integer id) throws Exception {
		return users().getUserById(id);
	}
}

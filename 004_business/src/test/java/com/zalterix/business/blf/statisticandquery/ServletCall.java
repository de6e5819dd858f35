package com.zalterix.business.blf.statisticandquery;

import java.io.ByteArrayInputStream;

import javax.servlet.http.HttpServlet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import com.lxt2.common.common.model.TlUser;

/** Runs one request through a servlet of this part, as the logged-in system manager unless told otherwise. */
class ServletCall {
	static MockHttpSession loggedIn() {
		TlUser user = new TlUser();
		user.setNumuserid(1);
		user.setVc2username("admin");
		user.setNumtype(-1);
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("userinfo", user);
		return session;
	}

	static MockHttpServletResponse call(HttpServlet servlet, MockHttpSession session, String... params) throws Exception {
		servlet.init(new MockServletConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/" + servlet.getClass().getSimpleName());
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	static String[] with(String[] base, String... more) {
		String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	static JsonNode json(MockHttpServletResponse response) throws Exception {
		return new ObjectMapper().readTree(response.getContentAsString());
	}

	static Sheet sheet(byte[] xls) throws Exception {
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
	}

	static String cell(Sheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}
}

package com.zalterix.business.blf.sms;

import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.business.ibll.purview.ITlUserBLL;
import com.zalterix.business.Calls;
import com.lxt2.common.common.model.TlUser;

/** The real context and servlets; the system manager (user 1) logged in. Rows the gateway writes are put in here. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class SmsTestBase {
	/** The list folder; emptied once a run, as content ids start again in each new in-memory database. */
	protected static final java.io.File LIST_DIR = new java.io.File("work/smslist");
	static {
		org.springframework.util.FileSystemUtils.deleteRecursively(LIST_DIR);
		// two levels of approval for every user
		com.lxt2.common.common.util.ConfigHelper.getProperties().setProperty("11.2.isUserLevelConfig", "1");
	}

	@Autowired
	protected DataSource dataSource;
	@Autowired
	protected ITlUserBLL tlUserBLL;

	protected JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	protected MockHttpSession admin() throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("userinfo", tlUserBLL.getUserById(1));
		return session;
	}

	protected MockHttpServletResponse call(HttpServlet servlet, String... params) throws Exception {
		return call(servlet, admin(), params);
	}

	protected MockHttpServletResponse call(HttpServlet servlet, MockHttpSession session, String... params)
			throws Exception {
		return Calls.serve(servlet, new MockServletConfig(), session, "POST", params);
	}

	protected String json(HttpServlet servlet, String... params) throws Exception {
		return call(servlet, params).getContentAsString();
	}

	/** The first sheet of an .xls answer. */
	protected Sheet sheet(MockHttpServletResponse response) throws Exception {
		try (HSSFWorkbook wb = new HSSFWorkbook(new java.io.ByteArrayInputStream(response.getContentAsByteArray()))) {
			return wb.getSheetAt(0);
		}
	}

	protected String cell(Sheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}

	/** A content of user 1 (department 1) as the compose screen stores it. */
	protected void content(int id, int state, int status, int sendMethod, String text) {
		jdbc().update("insert into tl_sms_content (numcontentid, numstate, vc2status, numsendmethod, numsendtype,"
				+ " numcreaterid, numdepartid, numprodid, vc2content, datsend, datcreate, nummessageformat, numstatus)"
				+ " values (?, ?, ?, ?, 4, 1, 1, 900, ?, sysdate, sysdate, 1, 0)", id, state, status, sendMethod, text);
	}

	protected Integer intOf(String sql, Object... args) {
		return jdbc().queryForObject(sql, Integer.class, args);
	}

	/** A product (900) on a gateway (900, level 1) with a dirty word of its own; a global dirty word. */
	protected void product() {
		jdbc().update("merge into tl_product (numprodid, vc2name, numpriflag, numstate, vc2desc, numcreator, datcreatetime) key (numprodid) values (900, '测试产品', 3, 1, null, 1, sysdate)");
		jdbc().update("merge into tl_gateway key (numgwid) values (900, '测试网关', 1, '10690001', 1, 1)");
		jdbc().update("merge into tl_product_gateway key (numprodid, numgwid) values (900, 900)");
		jdbc().update("merge into gj_dirtyword key (numwordid) values (900, '赌博')");
		jdbc().update("merge into tl_dirtyword_gw key (numwordid) values (900, 900, '发票')");
	}
}

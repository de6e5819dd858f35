package com.zalterix.business.blf.statisticandquery;

import static com.zalterix.business.blf.statisticandquery.ServletCall.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class QuerySevTest {
	private static final String[] REPORT = { "start", "0", "limit", "10", "startdate", "2026-10-01", "enddate",
			"2026-10-02", "ecname", "", "numpftype", "", "servicecode", "", "servicetype", "", "operatortype", "",
			"servicename", "", "responsestatus", "", "instid", "all", "reporterrorcode", "" };
	private static final String[] CONTENT = { "start", "0", "limit", "10", "startdate", "2026-10-03", "enddate",
			"2026-10-03", "messagecontent", "", "ecname", "", "servicename", "", "servicecode", "" };
	private static final String[] EXTRACT = { "flag", "extractnumberquery", "startdate", "2026-10-04", "enddate",
			"2026-10-04", "ecname", "提取客户", "servicecode", "", "reporterrorcode", "", "instid", "all",
			"operatortype", "", "servicetype", "1" };

	@Autowired
	private DataSource dataSource;

	private MockHttpServletResponse query(MockHttpSession session, String... params) throws Exception {
		return call(new QuerySev(), session, params);
	}

	private void report(String day, int inst, String ec, String error, int count) {
		new JdbcTemplate(dataSource).update("insert into tl_stat_report values (to_date(?, 'yyyy-mm-dd'), ?, ?, '通道1',"
				+ " '10650001', 1, 1, 1, 0, ?, '广东', ?)", day, inst, ec, error, count);
	}

	@Test
	public void reportQuerySumsInstancesOrShowsOne() throws Exception {
		report("2026-10-01", 1, "报告客户A", "DELIVRD", 5);
		report("2026-10-01", 2, "报告客户A", "DELIVRD", 7);
		report("2026-10-02", 1, "报告客户A", "UNDELIV", 3);
		report("2026-10-01", 1, "报告客户B", "DELIVRD", 100);
		JsonNode all = json(query(loggedIn(), with(REPORT, "flag", "reportquery", "ecname", " 报告客户A ")));
		assertEquals(2, all.get("totalCount").getIntValue());
		assertEquals("2026-10-02", all.get("data").get(0).get("DATSTAT").getTextValue());
		assertEquals(12, all.get("data").get(1).get("NUMCNT").getIntValue());
		assertEquals("统", all.get("data").get(1).get("VC2PFTYPE").getTextValue());
		JsonNode one = json(query(loggedIn(), with(REPORT, "flag", "reportquery", "instid", "2")));
		assertEquals(1, one.get("totalCount").getIntValue());
		assertEquals(7, one.get("data").get(0).get("NUMCNT").getIntValue());
		JsonNode byCode = json(query(loggedIn(), with(REPORT, "flag", "reportquery", "reporterrorcode", "DELIVRD",
				"limit", "1")));
		assertEquals(2, byCode.get("totalCount").getIntValue());
		assertEquals(1, byCode.get("data").size());
	}

	@Test
	public void exportReportWritesWorkbook() throws Exception {
		report("2026-10-01", 1, "导出客户", "DELIVRD", 4);
		report("2026-10-01", 3, "导出客户", "DELIVRD", 6);
		MockHttpServletResponse response = query(loggedIn(), with(REPORT, "flag", "exportreport", "ecname", "导出客户",
				"start", "5"));
		assertEquals("application/vnd.ms-excel;charset=UTF-8", response.getContentType());
		Sheet sheet = sheet(response.getContentAsByteArray());
		assertEquals("时间", cell(sheet, 0, 0));
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("导出客户", cell(sheet, 1, 1));
		assertEquals("移动", cell(sheet, 1, 5));
		assertEquals("10", cell(sheet, 1, 9));
	}

	private void content(String ec, String text, int op, int count, int success) {
		new JdbcTemplate(dataSource).update("insert into tl_stat_content values (to_date('2026-10-03', 'yyyy-mm-dd'), ?,"
				+ " '通道2', '10650002', 1, ?, ?, ?, ?)", ec, op, text, count, success);
	}

	@Test
	public void contentQueryAndExport() throws Exception {
		content("内容客户", "您的验证码1234", 1, 10, 9);
		content("内容客户", "您的验证码1234", 1, 5, 5);
		content("内容客户", "欢迎光临", 2, 8, 1);
		JsonNode page = json(query(loggedIn(), with(CONTENT, "flag", "contentquery", "messagecontent", "验证码",
				"ecname", "内容客户")));
		assertEquals(1, page.get("totalCount").getIntValue());
		assertEquals(15, page.get("data").get(0).get("NUMCNT").getIntValue());
		assertEquals(14, page.get("data").get(0).get("NUMSUCCNT").getIntValue());
		Sheet sheet = sheet(query(loggedIn(), with(CONTENT, "flag", "exportcontent", "ecname", "内容客户"))
				.getContentAsByteArray());
		assertEquals(2, sheet.getLastRowNum());
		assertEquals("发送内容", cell(sheet, 0, 6));
		assertEquals("您的验证码1234", cell(sheet, 1, 6));
		assertEquals("短信", cell(sheet, 1, 5));
	}

	private void sent(String table, String mobile, String ec) {
		new JdbcTemplate(dataSource).update("insert into " + table + " values (?, to_date('2026-10-04 09:30:00',"
				+ " 'yyyy-mm-dd hh24:mi:ss'), 1, ?, '10650003', 1, 'DELIVRD', '广东')", mobile, ec);
	}

	@Test
	public void extractionWritesFileDownloadedOnce() throws Exception {
		sent("tl_stat_sms_number", "13800000002", "提取客户");
		sent("tl_stat_sms_number", "13800000001", "提取客户");
		sent("tl_stat_mms_number", "13900000009", "提取客户");
		MockHttpSession session = loggedIn();
		assertEquals("{\"success\":true,\"info\":\"操作成功，导出文件已生成\"}", query(session, EXTRACT).getContentAsString());
		File file = new File((String) session.getAttribute("extractNumberFileName"));
		assertTrue(file.getName().matches("\\d{14}_\\d{4}_1\\.xls"));
		Sheet written = sheet(Files.readAllBytes(file.toPath()));
		assertEquals(2, written.getLastRowNum());
		assertEquals("13800000001", cell(written, 1, 0));
		assertEquals("短信", cell(written, 1, 5));

		MockHttpServletResponse download = query(session, "flag", "ecportnumber");
		assertEquals("application/vnd.ms-excel;charset=UTF-8", download.getContentType());
		assertEquals("13800000002", cell(sheet(download.getContentAsByteArray()), 2, 0));
		assertFalse(file.exists());
		assertEquals("{\"success\":false,\"info\":\"没有可下载的文件\"}", query(session, "flag", "ecportnumber")
				.getContentAsString());
	}

	@Test
	public void extractionPicksMmsForOtherTypesAndClearsOldFiles() throws Exception {
		sent("tl_stat_mms_number", "13900000001", "彩信提取客户");
		String dir = ConfigHelper.getValueByArgs("11", "7", "extractNumberFileDir");
		File old = new File(dir + DateFormat.dateFormat(DateUtils.addDays(new Date(), -2), "yyyyMMddHHmmss") + "_0001_1.xls");
		File recent = new File(dir + DateFormat.dateFormat(new Date(), "yyyyMMddHHmmss") + "_0002_1.xls");
		File foreign = new File(dir + "readme.txt");
		for (File f : new File[] { old, recent, foreign }) {
			f.createNewFile();
		}
		MockHttpSession session = loggedIn();
		query(session, with(EXTRACT, "ecname", "彩信提取客户", "servicetype", "2"));
		File file = new File((String) session.getAttribute("extractNumberFileName"));
		Sheet written = sheet(Files.readAllBytes(file.toPath()));
		assertEquals("13900000001", cell(written, 1, 0));
		assertEquals("彩信", cell(written, 1, 5));
		assertFalse(old.exists());
		assertTrue(recent.exists() && foreign.exists());
		for (File f : new File[] { file, recent, foreign }) {
			f.delete();
		}
	}

	@Test
	public void refusals() throws Exception {
		MockHttpSession session = loggedIn();
		assertEquals("{\"success\":false,\"info\":\"没有查询到数据\"}",
				query(session, with(EXTRACT, "ecname", "无此客户")).getContentAsString());
		assertNull(session.getAttribute("extractNumberFileName"));
		assertEquals("{\"success\":false,\"info\":\"没有可下载的文件\"}", query(session, "flag", "ecportnumber")
				.getContentAsString());
		assertEquals("{\"success\":false,\"info\":\"未登录\"}",
				query(new MockHttpSession(), with(REPORT, "flag", "reportquery")).getContentAsString());
		assertTrue(query(session, with(REPORT, "flag", "reportquery", "start", "x")).getContentAsString()
				.startsWith("{\"success\":false,\"info\":\"操作失败，原因："));
		assertEquals("", query(session, with(REPORT, "flag", "nosuchflag")).getContentAsString());
	}
}

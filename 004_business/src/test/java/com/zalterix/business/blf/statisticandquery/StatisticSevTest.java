/*
 * Checks the four groupings of the daily statistics servlet (by operator, area, customer and
 * channel) against rows written straight into tl_stat_daily. Each test seeds its rows with row(),
 * then asks for a JSON page through page() and for a spreadsheet export through stat() without
 * optype, so the same request parameters drive both outputs. statisticType true keeps one row per
 * day, while false merges the chosen range into one row per group. The success ratio divides
 * successful by sent and prints with two decimals.
 */
package com.zalterix.business.blf.statisticandquery;

import static com.zalterix.business.blf.statisticandquery.ServletCall.*;
import static org.junit.Assert.assertEquals;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Sheet;
import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Each test has its own days: the groupings by operator and by area filter on nothing else. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class StatisticSevTest {
	/**
	 * Lists every filter parameter of the customer grouping with an empty value, so a request
	 * always carries the full set. Tests append the pairs they filter on after it, and the
	 * assertions show those later pairs take effect, as with start.
	 */
	private static final String[] CUSTOMER = { "customername", "", "numarea", "", "vc2servcode", "", "vc2svctype", "",
			"numopid", "", "numisfeeback", "", "vc2svcname", "" };
	/**
	 * The same for the channel grouping, which filters on branch company and big EC instead of
	 * customer, area and type.
	 */
	private static final String[] CHANNEL = { "vc2svcname", "", "numbranchcompany", "", "vc2servcode", "",
			"numisfeeback", "", "numopid", "", "isbigec", "" };

	@Autowired
	private DataSource dataSource;

	/** day, customer, area, type, channel, service code, operator, rebate, big EC, bandwidth, submitted, sent, successful */
	private void row(String day, String ec, int area, int type, String channel, String code, int op, int feeback,
			int bigEc, int bandwidth, int submitted, int sent, int success) {
		// Values go in table column order. The gateway name, the number after it and the branch
		// company are the same for every row. The area name follows the area number: 1 gives 广州
		// and anything else 深圳, which the area and customer assertions read back.
		new JdbcTemplate(dataSource).update("insert into tl_stat_daily values (to_date(?, 'yyyy-mm-dd'), ?, ?, ?, ?, ?, ?,"
				+ " '网关1', 7, '广东分公司', ?, ?, ?, ?, ?, ?, ?)", day, ec, area, area == 1 ? "广州" : "深圳", type,
				channel, code, op, feeback, bigEc, bandwidth, submitted, sent, success);
	}

	private MockHttpServletResponse stat(String flag, String daily, String from, String to, String... params)
			throws Exception {
		// Every request starts at row offset 1 with ten rows a page, and callers override start
		// through params, which come after these pairs. Without optype the servlet answers with
		// the spreadsheet export.
		return call(new StatisticSev(), loggedIn(), with(new String[] { "flag", flag, "statisticType", daily,
				"datStart", from, "datEnd", to, "start", "1", "limit", "10" }, params));
	}

	private JsonNode page(String flag, String daily, String from, String to, String... params) throws Exception {
		// Adding optype=query switches the answer from the export to a JSON page with totalCount
		// and data.
		return json(stat(flag, daily, from, to, with(params, "optype", "query")));
	}

	private String value(JsonNode page, int row, String key) {
		// Reads one cell of the page's data array as text, so numbers compare as strings such as
		// "20".
		return page.get("data").get(row).get(key).asText();
	}

	@Test
	public void byOperator() throws Exception {
		// The two operator-1, type-1 rows fall into one group once the days are merged. The third
		// row is operator 2, type 2 with rebate, so union mode yields two rows and daily mode
		// three.
		row("2025-01-01", "运营商客户", 1, 1, "通道A", "1065101", 1, 0, 0, 10, 10, 10, 8);
		row("2025-01-02", "运营商客户", 1, 1, "通道A", "1065101", 1, 0, 0, 10, 20, 20, 20);
		row("2025-01-02", "运营商客户", 1, 2, "通道A", "1065101", 2, 1, 0, 10, 5, 4, 1);
		JsonNode daily = json(stat("queryByOperate", "true", "2025-01-01", "2025-01-02", "servicecodeType", "",
				"optype", "query", "start", "0"));
		assertEquals(3, daily.get("totalCount").getIntValue());
		assertEquals("2025-01-01", value(daily, 0, "DATSTAT"));
		// On the first day, 8 successful of 10 sent gives 80.00%.
		assertEquals("80.00%", value(daily, 0, "NUMRATIO"));
		JsonNode union = page("queryByOperate", "false", "2025-01-01", "2025-01-02", "servicecodeType", "");
		// Merged over both days, the two operator-1 rows become one, which leaves two groups.
		assertEquals(2, union.get("totalCount").getIntValue());
		// servicecodeType 2 keeps only the type-2 row: 5 submitted, 4 sent and 1 successful. 1 / 4
		// prints as 25.00%, so the ratio divides by sent, not by submitted.
		JsonNode mms = page("queryByOperate", "false", "2025-01-01", "2025-01-02", "servicecodeType", "2", "start", "0");
		assertEquals("返佣 联通 彩信 5 4 1 25.00%", value(mms, 0, "VC2SIGNTYPE") + " " + value(mms, 0, "VC2OPNAME") + " "
				+ value(mms, 0, "VC2TYPE") + " " + value(mms, 0, "NUMSUBCNT") + " " + value(mms, 0, "NUMCNT") + " "
				+ value(mms, 0, "NUMSUCCNT") + " " + value(mms, 0, "NUMRATIO"));
		// the export takes every row, whatever start the grid sends
		Sheet sheet = sheet(stat("queryByOperate", "false", "2025-01-01", "2025-01-02", "servicecodeType", "")
				.getContentAsByteArray());
		// The sheet has a header and two data rows, so the last row index is 2 even though the
		// request still carries start 1.
		assertEquals(2, sheet.getLastRowNum());
		assertEquals("2025-01-01 ~ 2025-01-02", cell(sheet, 1, 0));
		// Column 5 holds sent 10 + 20 = 30 and column 7 the ratio (8 + 20) / 30 = 93.33%. The
		// first column shows the whole range instead of a single day.
		assertEquals("30", cell(sheet, 1, 5));
		assertEquals("93.33%", cell(sheet, 1, 7));
	}

	@Test
	public void byArea() throws Exception {
		// Two days fall in area 1 and one day in area 2.
		row("2025-02-01", "地区客户", 1, 1, "通道B", "1065102", 1, 0, 0, 10, 10, 10, 10);
		row("2025-02-02", "地区客户", 1, 1, "通道B", "1065102", 1, 0, 0, 10, 6, 6, 3);
		row("2025-02-02", "地区客户", 2, 1, "通道B", "1065102", 1, 0, 0, 10, 2, 2, 2);
		// Merged, the rows fall into two areas.
		assertEquals(2, page("queryByArea", "false", "2025-02-01", "2025-02-02", "start", "0").get("data").size());
		// start 2 is a zero-based offset into the three daily rows, and the page it opens begins
		// with the area-2 row.
		JsonNode daily = page("queryByArea", "true", "2025-02-01", "2025-02-02", "start", "2");
		assertEquals(3, daily.get("totalCount").getIntValue());
		assertEquals("深圳", value(daily, 0, "VC2AREA"));
		Sheet sheet = sheet(stat("queryByArea", "false", "2025-02-01", "2025-02-02").getContentAsByteArray());
		assertEquals("属地", cell(sheet, 0, 1));
		// For area 1 over both days, column 4 holds 10 + 6 = 16, column 5 holds 10 + 3 = 13
		// successful, and 13 / 16 = 81.25%.
		assertEquals("广州 16 13 81.25%", cell(sheet, 1, 1) + " " + cell(sheet, 1, 4) + " " + cell(sheet, 1, 5) + " "
				+ cell(sheet, 1, 6));
	}

	@Test
	public void byCustomer() throws Exception {
		// Customer E has operator-1 rows on both days and an operator-3 row on day 2. Customer F
		// sits in another area, type and channel, with rebate set.
		row("2025-03-01", "统计客户E", 1, 1, "通道C", "1065103", 1, 0, 0, 10, 10, 10, 9);
		row("2025-03-02", "统计客户E", 1, 1, "通道C", "1065103", 1, 0, 0, 10, 10, 10, 9);
		row("2025-03-02", "统计客户E", 1, 1, "通道C", "1065103", 3, 0, 0, 10, 4, 4, 4);
		row("2025-03-02", "统计客户F", 2, 2, "通道D", "1065104", 1, 1, 0, 10, 50, 50, 50);
		JsonNode daily = page("queryByCustomer", "true", "2025-03-01", "2025-03-02",
				with(CUSTOMER, "customername", "统计客户E", "numopid", "1", "start", "0"));
		// Filtering on customer E and operator 1 drops the operator-3 row, which leaves one row
		// per day.
		assertEquals(2, daily.get("totalCount").getIntValue());
		JsonNode union = page("queryByCustomer", "false", "2025-03-01", "2025-03-02",
				with(CUSTOMER, "customername", "统计客户E", "numopid", "1", "start", "0"));
		assertEquals(1, union.get("totalCount").getIntValue());
		// Merged, the two operator-1 days give one row with 10 + 10 = 20 sent.
		assertEquals("20", value(union, 0, "NUMCNT"));
		Sheet sheet = sheet(stat("queryByCustomer", "true", "2025-03-01", "2025-03-02", with(CUSTOMER, "vc2svcname",
				"通道D")).getContentAsByteArray());
		// Filtering the daily export on channel D leaves only customer F's row below the header.
		// Its labels show how type 2, operator 1 and rebate 1 are rendered.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("2025-03-02 深圳 统计客户F 彩信 通道D 1065104 移动 返佣 50", cell(sheet, 1, 0) + " " + cell(sheet, 1, 1)
				+ " " + cell(sheet, 1, 2) + " " + cell(sheet, 1, 3) + " " + cell(sheet, 1, 4) + " " + cell(sheet, 1, 5)
				+ " " + cell(sheet, 1, 6) + " " + cell(sheet, 1, 7) + " " + cell(sheet, 1, 8));
	}

	@Test
	public void byChannel() throws Exception {
		// Channel Y reports bandwidths 100 and 120 on its two days, and channel Z is the only row
		// without big EC.
		row("2025-04-01", "通道客户", 1, 1, "通道Y", "1065105", 1, 1, 1, 100, 10, 10, 5);
		row("2025-04-02", "通道客户", 1, 1, "通道Y", "1065105", 1, 1, 1, 120, 10, 10, 5);
		row("2025-04-02", "通道客户", 1, 1, "通道Z", "1065106", 1, 1, 0, 80, 10, 10, 5);
		JsonNode daily = page("queryBySerivceCode", "true", "2025-04-01", "2025-04-02",
				with(CHANNEL, "isbigec", "1", "start", "0"));
		// isbigec 1 keeps only the two channel-Y days.
		assertEquals(2, daily.get("totalCount").getIntValue());
		JsonNode union = page("queryBySerivceCode", "false", "2025-04-01", "2025-04-02",
				with(CHANNEL, "vc2svcname", "通道Y", "start", "0"));
		assertEquals(1, union.get("totalCount").getIntValue());
		// Merging Y's days yields bandwidth 120, the larger of 100 and 120 rather than their sum,
		// while the counts add up.
		assertEquals("120", value(union, 0, "NUMBW"));
		Sheet sheet = sheet(stat("queryBySerivceCode", "false", "2025-04-01", "2025-04-02", CHANNEL)
				.getContentAsByteArray());
		assertEquals(2, sheet.getLastRowNum());
		// Column 10 holds 10 + 10 = 20 for channel Y.
		assertEquals("通道Y 网关1 广东分公司 移动 返佣 是 1065105 120 20", cell(sheet, 1, 1) + " " + cell(sheet, 1, 2) + " "
				+ cell(sheet, 1, 3) + " " + cell(sheet, 1, 4) + " " + cell(sheet, 1, 5) + " " + cell(sheet, 1, 6) + " "
				+ cell(sheet, 1, 7) + " " + cell(sheet, 1, 8) + " " + cell(sheet, 1, 10));
	}

	@Test
	public void refusals() throws Exception {
		// Leaving out datStart is refused with a failure JSON that names the parameter.
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：缺少参数 datStart\"}", call(new StatisticSev(), loggedIn(),
				"flag", "queryByArea", "optype", "query", "start", "0", "limit", "10", "statisticType", "true")
				.getContentAsString());
		// An unknown grouping flag returns an empty body rather than a failure JSON.
		assertEquals("", stat("noSuchGrouping", "true", "2025-05-01", "2025-05-01", "optype", "query")
				.getContentAsString());
	}
}

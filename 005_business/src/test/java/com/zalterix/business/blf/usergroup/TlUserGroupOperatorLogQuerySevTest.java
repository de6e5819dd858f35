/*
 * Checks the operator log queries for customer groups, white lists and black lists, each filtered
 * by a creation date range and a mobile. The test seeds one log of each kind sharing one mobile,
 * then runs all three queries with the same base parameters, adding only the flag through with().
 */
package com.zalterix.business.blf.usergroup;

import static com.zalterix.business.Calls.call;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlUserGroupOperatorLogQuerySevTest {
	@Autowired
	DataSource dataSource;

	@Test
	public void queriesTheGroupWhiteAndBlackLogsByMobileAndDate() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// A group log row with its member in tl_usergroup_temp. The white and black logs below
		// differ only by list type: 0 is found by the white-list query and 3 by the black-list
		// query.
		db.update("insert into tl_log_column (numlogid, numdataid, numuserid, numtype, datcreattime, numstate) values (9501, 1, 1, 5, sysdate, 1)");
		db.update("insert into tl_usergroup_temp values (9501, '13900000031', '丁', null, '成功')");
		db.update("insert into tl_log_bwlist (numlogid, numlisttype, datcreattime) values (9502, 0, sysdate)");
		db.update("insert into tl_bwlist_temp1 (numlogid, vc2mobile, vc2status) values (9502, '13900000031', '999')");
		db.update("insert into tl_log_bwlist (numlogid, numlisttype, datcreattime) values (9503, 3, sysdate)");
		db.update("insert into tl_bwlist_temp1 (numlogid, vc2mobile, vc2status) values (9503, '13900000031', '999')");
		TlUserGroupOperatorLogQuerySev sev = new TlUserGroupOperatorLogQuerySev();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Using today for both bounds catches rows stamped with sysdate. The mobile 900000031 is
		// only part of the stored number, so the filter matches on a fragment.
		String[] base = { "start", "0", "limit", "10", "datcreattimebegin", today, "datcreattimeend", today, "vc2mobile", "900000031" };

		String groups = call(sev, with(base, "flag", "queryusergrouplog"));
		assertTrue(groups, groups.startsWith("{\"totalCount\":1,") && groups.contains("\"VC2STATE\":\"成功\""));
		String white = call(sev, with(base, "flag", "querywhitelog"));
		assertTrue(white, white.startsWith("{\"totalCount\":1,") && white.contains("\"NUMLOGID\":9502"));
		String black = call(sev, with(base, "flag", "queryblacklog"));
		assertTrue(black, black.startsWith("{\"totalCount\":1,") && black.contains("\"NUMLOGID\":9503"));
		// another day, another mobile
		assertTrue(call(sev, "flag", "queryusergrouplog", "start", "0", "limit", "10", "datcreattimebegin", "2000-01-01",
				"datcreattimeend", "2000-01-02", "vc2mobile", "").startsWith("{\"totalCount\":0,"));
		// With empty dates and a mobile that no row has, the white-list query finds nothing.
		assertTrue(call(sev, "flag", "querywhitelog", "start", "0", "limit", "10", "datcreattimebegin", "", "datcreattimeend", "",
				"vc2mobile", "13800000000").startsWith("{\"totalCount\":0,"));
		// Without parameters the query is refused, with a message that names datcreattimebegin.
		assertTrue(call(sev, "flag", "queryblacklog").startsWith("{\"success\":false,\"info\":\"操作失败，原因：缺少参数 datcreattimebegin\""));
	}

	private static String[] with(String[] base, String... more) {
		// Copies base into a longer array and appends the extra pairs, which leaves base unchanged
		// for the next query.
		String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}
}

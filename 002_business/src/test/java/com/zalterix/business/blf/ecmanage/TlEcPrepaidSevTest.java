/*
 * Tests TlEcPrepaidSev, which keeps one prepaid sending cap per EC. It covers insert, raising the
 * cap, topping up, listing and the top-up log, and checks which prepaid rows branch users and role
 * users see. ECs come from Ecs.create and forms are posted with Calls.call, or with callAs for
 * another user. Rows are checked in tl_ec_prepaid through prepaidOf.
 */
package com.zalterix.business.blf.ecmanage;

import static com.zalterix.business.Calls.call;
import static com.zalterix.business.Calls.callAs;
import static com.zalterix.business.Calls.user;
import static com.zalterix.business.Ecs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.ReflectionTestUtils;

import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.util.AppContextHelp;
import com.zalterix.business.Ecs;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlEcPrepaidSevTest {

	private Map<String, Object> prepaidOf(int ec) throws Exception {
		// Takes the first row; the servlet refuses a second prepaid row for the same EC.
		return rows("select * from tl_ec_prepaid where numecid = ?", ec).get(0);
	}

	@Test
	public void addsRaisesTopsUpAndLists() throws Exception {
		int ec = Ecs.create("预付甲");
		assertEquals("{\"success\":true,\"info\":\"\"}",
				call(new TlEcPrepaidSev(), "flag", "insert", "numecid", "" + ec, "numsendmax", "100", "numtype", "1"));
		// A second insert for the same EC is refused whatever cap it posts.
		assertEquals("{\"success\":false,\"info\":\"该EC预付费信息已存在，请选择其他EC!\"}",
				call(new TlEcPrepaidSev(), "flag", "insert", "numecid", "" + ec, "numsendmax", "5", "numtype", "1"));
		String seq = prepaidOf(ec).get("NUMSEQID").toString();
		// the posted cap is added to the stored one
		assertEquals("{\"success\":true,\"info\":1}", call(new TlEcPrepaidSev(), "flag", "update", "numseqid", seq,
				"numsendmax", "50", "numecid", "" + ec, "numtype", "1"));
		// 100 stored plus 50 posted gives 150.
		assertEquals(150, ((Number) prepaidOf(ec).get("NUMSENDMAX")).intValue());
		// Marks the EC as over its cap: 160 sent against 150, with the over flag set.
		Ecs.update("update tl_ec_prepaid set numsent = 160, numover = 1 where numecid = ?", ec);
		// Topping up 30 raises the cap to 150 + 30 = 180 and resets the sent count and the over
		// flag. The posted count of 160 becomes the log's last-send value (398).
		assertEquals("{\"success\":true,\"info\":\"EC预付费充值成功！\"}", call(new TlEcPrepaidSev(), "flag", "rechange",
				"numseqid", seq, "numrechange", "30", "numecid", "" + ec, "numtype", "1", "vc2remark", "补充", "numcount", "160"));
		Map<String, Object> row = prepaidOf(ec);
		assertEquals(180, ((Number) row.get("NUMSENDMAX")).intValue());
		assertEquals(0, ((Number) row.get("NUMSENT")).intValue());
		assertEquals(0, ((Number) row.get("NUMOVER")).intValue());

		String list = call(new TlEcPrepaidSev(), "flag", "selectbykey", "numecid", "" + ec, "start", "0", "limit", "10");
		assertTrue(list, list.startsWith("{\"totalCount\":1,") && list.contains("\"VC2ECNAME\":\"预付甲\""));
		// the week window goes into a copy: the shared template keeps its slots for the next request
		PageSQL4PartList template = (PageSQL4PartList) ReflectionTestUtils.getField(AppContextHelp.getBean("TlEcPrepaidDAO"),
				"queryByArgsPS");
		// Reads the DAO bean's private template after selectbykey; its SQL still holding the '{2}'
		// slot shows the request filled a copy.
		assertTrue(template.pageSQLObj.SQL.contains("'{2}'"));
		// Empty dates and the partial operator name adm still match the top-up made above.
		String log = call(new TlEcPrepaidSev(), "flag", "selectdetails", "numecid", "" + ec, "startdate", "", "enddate", "",
				"operateusername", "adm", "start", "0", "limit", "10");
		assertTrue(log, log.startsWith("{\"totalCount\":1,") && log.contains("\"NUMPREPAIDCOUNT\":30")
				&& log.contains("\"NUMLASTSEND\":160") && log.contains("\"VC2REMARK\":\"补充\""));
	}

	@Test
	public void listsForBranchAndRoleUsers() throws Exception {
		int ec = Ecs.create("预付乙");
		Ecs.create("预付丙");
		call(new TlEcPrepaidSev(), "flag", "insert", "numecid", "" + ec, "numsendmax", "10", "numtype", "1");
		int other = ((Number) rows("select numecid from tl_ec_info where vc2ecname = '预付丙'").get(0).get("NUMECID")).intValue();
		call(new TlEcPrepaidSev(), "flag", "insert", "numecid", "" + other, "numsendmax", "10", "numtype", "1");
		// a branch user sees the ECs of its department: here the EC's own department
		Object depart = rows("select numdepartid from tl_ec_info where numecid = ?", ec).get(0).get("NUMDEPARTID");
		// The user is placed in the department of 预付乙. Each EC gets its own department when
		// created, so 预付丙 is not listed.
		String branch = callAs(new TlEcPrepaidSev(), user(501, ((Number) depart).intValue(), 1), "flag", "selectbykey",
				"numecid", "", "start", "0", "limit", "10");
		assertTrue(branch, branch.startsWith("{\"totalCount\":1,") && branch.contains("预付乙"));
		// a normal user of the headquarters sees the ECs its roles hold
		Ecs.update("insert into tl_user_role (numid, numuserid, numroleid) values (9502, 502, 9502)");
		// User 502 holds role 9502, which has a type-4 permission on 预付丙 only.
		Ecs.update("insert into tl_dpermission (numid, numdroleid, numtypeid, numdataid) values (9502, 9502, 4, ?)", other);
		String role = callAs(new TlEcPrepaidSev(), user(502, 1, 2), "flag", "selectbykey", "numecid", "", "start", "0",
				"limit", "10");
		assertTrue(role, role.startsWith("{\"totalCount\":1,") && role.contains("预付丙"));
		// An unknown flag is answered with a JSON failure.
		assertEquals("{\"success\":false,\"info\":\"flag参数未定义!\"}", call(new TlEcPrepaidSev(), "flag", "nope"));
	}
}

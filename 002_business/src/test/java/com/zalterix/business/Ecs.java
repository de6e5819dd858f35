/*
 * Test helpers for ECs and direct SQL. create posts an insert form through the EC servlet with
 * Calls.call, then reads the new numecid back by name through rows. rows and update both fetch the
 * DataDAO bean from the Spring context, so they only work inside a test that has loaded that
 * context.
 */
package com.zalterix.business;

import static com.zalterix.business.Calls.call;

import java.util.List;
import java.util.Map;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;
import com.lxt2.common.common.util.AppContextHelp;
import com.zalterix.business.blf.ecmanage.TlEcInfoSev;

/** Test data: ECs made through the servlet, rows read back with SQL. */
public class Ecs {
	/** Creates an EC (system manager, no picture) and returns its numecid. */
	public static int create(String name) throws Exception {
		String answer = call(new TlEcInfoSev(), "flag", "insert", "oapicfile", "", "vc2ecname", name, "vc2fullname",
				name + "有限公司", "numismas", "1", "numindustry", "3", "vc2area", "市区", "vc2manager", "王经理", "numcustype",
				"1", "numstatus", "1", "numsvctype", "2", "numlevel", "1", "numlimited", "1000", "vc2chargetype", "包月",
				"vc2conperson", "李四", "vc2contact", "13800000000", "numsigntypeid", "1");
		// The servlet answers with JSON text; any answer without the success message stops the
		// test with that text as the error.
		if (!answer.contains("添加成功")) {
			throw new IllegalStateException(answer);
		}
		// The row is found by short name; the id column comes back as a Number, and intValue makes
		// it an int.
		return ((Number) rows("select numecid from tl_ec_info where vc2ecname = ?", name).get(0).get("NUMECID")).intValue();
	}

	public static List<Map<String, Object>> rows(String sql, Object... args) throws Exception {
		return ((BaseDAL) AppContextHelp.getBean("DataDAO")).queryListByArgs(new SimpleSQL(sql), args);
	}

	public static int update(String sql, Object... args) throws Exception {
		return ((BaseDAL) AppContextHelp.getBean("DataDAO")).executeUpdateByArgs(new SimpleSQL(sql), args);
	}
}

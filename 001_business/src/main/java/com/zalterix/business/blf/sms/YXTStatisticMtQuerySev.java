/*
 * Serves SMS send-volume statistics to a logged-in user, either as a JSON list or as a downloaded
 * Excel sheet. main() reads the flag, start and limit inputs and dispatches on the flag. Count
 * flags pass a BLL query result straight to JsonBuilder. Load flags run a query and hand the rows
 * to exportExcel with fixed column titles and field keys. Each query's argument array comes from
 * one of three builders, which scope the data by the current user's type, or by the department's
 * product ids for users in a second-level department.
 */
package com.zalterix.business.blf.sms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.sms.IYXTMtStaticBLL;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * 短信发送量统计查询BLF
 * 
 */
public class YXTStatisticMtQuerySev extends BaseHttpServletByLogin {

	private static final long serialVersionUID = -5754732214793053278L;
	// 短信发送量统计查询BLL
	private IYXTMtStaticBLL iMtStaticBLL = ctx.getBean("YXTMtStaticBLL", IYXTMtStaticBLL.class);

	/** A missing value reads as "", as the argument builders and the DAL's where clauses expect. */
	@Override
	public String getInPut(String name) {
		String value = super.getInPut(name);
		return value == null ? "" : value;
	}

	/**
	 * The two-argument form gets the same null-to-empty mapping, so even calls with canBeNull true
	 * yield "" rather than null.
	 */
	@Override
	public String getInPut(String name, boolean canBeNull) {
		String value = super.getInPut(name, canBeNull);
		return value == null ? "" : value;
	}

	/**
	 * Inputs pass through the overrides above, so a missing start or limit arrives as "" and
	 * Long.parseLong throws NumberFormatException before any flag is checked. A flag matching none
	 * of the seven branches writes no output.
	 */
	public void main() throws Exception {
		String flag = this.getInPut("flag", false);
		String start = this.getInPut("start", false);
		String limit = this.getInPut("limit", false);
		Long s = Long.parseLong(start);
		Long l = Long.parseLong(limit);
		// Count and load flags that share a suffix run the same BLL query with the same builder,
		// so only the output form differs. The one exception is loadbydepartmentallday, which uses
		// loadByDepartmentAllDayReader.
		if (flag.equals("countbyproduct")) {
			doOutPut(JsonBuilder.genFromList(this.iMtStaticBLL.countByProduct(s, l,
					this.generateProductArgs())));
		} else if (flag.equals("loadbyproduct")) {
			this.loadByProduct(s, l);
			// 按部门统计
		} else if (flag.equals("countbydepartment")) {
			doOutPut(JsonBuilder.genFromList(this.iMtStaticBLL.countByDepartment(s, l,
					this.generateArgs())));
		} else if (flag.equals("loadbydepartmentallday")) {
			this.loadByDepartmentAllDay(s, l);
		} else if (flag.equals("loadbydepartment")) {
			this.loadByDepartment(s, l);
			// 按用户统计数据
		} else if (flag.equals("countbycustomer")) {
			doOutPut(JsonBuilder.genFromList(this.iMtStaticBLL.countByCustomer(s, l,
					this.generateCustomerArgs())));
		} else if (flag.equals("loadbycustomer")) {
			this.loadByCustomer(s, l);
		}

	}

	/*
	 * 按通道组获取数据并导出成EXCEL 报表
	 */
	private void loadByProduct(Long s, Long l) throws Exception {
		// titles and fields have the same length and order, one header per result key, so a new
		// column must be added to both at the same position.
		String[] titles = { "通道组名称", "发送时间", "运营商名称", "总数", "成功数", "失败数", "未知数",
				"成功率" };
		String[] fields = { "VC2PRODNAME", "datstat", "vc2opname", "NUMALL",
				"NUMSUCCESS", "NUMFAILED", "NUMNOREPORT", "NUM_RATE" };
		String fileName = "短信发送量按通道组统计.xls";
		List ls = this.iMtStaticBLL.countByProduct(s, l, this
				.generateProductArgs());
		this.exportExcel(titles, fields, ls, fileName);

	}

	/*
	 * 按部门
	 */
	private void loadByDepartment(Long s, Long l) throws Exception {
		String[] titles = { "日期", "部门名称", "部门顺序号", "运营商", "总数", "成功数", "失败数",
				"未知数", "成功率", "费用(元)" };
		String[] fields = { "DATSTAT", "VC2DEPARTNAME", "NUMORDER", "VC2OPNAME",
				"NUMALL", "NUMSUCCESS", "NUMFAILED", "NUMNOREPORT", "NUM_RATE",
				"num_all_fee" };
		String fileName = "短信发送量按部门统计-按天.xls";
		List ls = this.iMtStaticBLL.countByDepartment(s, l, this.generateArgs());
		this.exportExcel(titles, fields, ls, fileName);
	}

	/*
	 * 按部门统计(汇总)并导出成EXCEL 报表
	 */
	private void loadByDepartmentAllDay(Long s, Long l) throws Exception {
		// This summary sheet uses its own query, loadByDepartmentAllDayReader, with the same
		// generateArgs arguments as the per-day department sheet, but has only five columns.
		String[] titles = { "序号", "单位编号", "单位名称", "数量", "备注" };
		String[] fields = { "NUMORDER", "NUMDEPARTID", "VC2DEPARTNAME",
				"NUMSUCCESS", "NOTE" };
		String fileName = "短信发送量按部门统计-按部门.xls";
		List ls = this.iMtStaticBLL.loadByDepartmentAllDayReader(s, l, this
				.generateArgs());
		this.exportExcel(titles, fields, ls, fileName);
	}

	/*
	 * 按用户统计
	 */
	private void loadByCustomer(Long s, Long l) throws Exception {
		String[] titles = { "统计时间", "用户名称", "部门顺序号", "部门名称", "运营商名称", "总数",
				"成功数", "失败数", "未知数", "成功率", "费用(元)" };
		String[] fields = { "DATSTAT", "VC2USERNAME", "NUMORDER",
				"VC2DEPARTNAME", "VC2OPNAME", "NUMALL", "NUMSUCCESS",
				"NUMFAILED", "NUMNOREPORT", "NUM_RATE", "num_all_fee" };
		String fileName = "短信发送量按用户统计.xls";
		List ls = this.iMtStaticBLL.countByCustomer(s, l, this
				.generateCustomerArgs());
		this.exportExcel(titles, fields, ls, fileName);
	}

	/*
	 * 拼装查询按部门统计的参数 "numsmstype", //业务类型 "numprodids", //产品 "vc2departname", //部门
	 * "numdatetype", //日期类型
	 */
	private Object[] generateArgs() throws Exception {

		String numsmstype = this.getInPut("numsmstype", true);

		// For GET requests the department name is URL-decoded as UTF-8 before use; for other
		// methods the input is used as it arrives. A missing parameter is "" from the override.
		String vc2departname = "GET".equals(this._request.getMethod())
				? URLDecoder.decode(this.getInPut("vc2departname"), "utf-8")
				: this.getInPut("vc2departname");
		if (vc2departname == null)
			vc2departname = "";
		Integer usertype = this.GetUserType();

		String numdepartid = "";
		// User types 1 and 4 get the current user's department ids, type 2 gets "-1", and any
		// other type keeps "". The second-level branch below uses product ids instead of this
		// value.
		switch (usertype) {
		case 1:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		case 2:
			numdepartid = "-1";
			break;
		case 4:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		default:
			break;
		}

		// Because numdatetype is fixed at 4, the switches below take case 4 and build eight
		// elements: smstype, department or product ids, department name, 4, start time, end time,
		// querydate, optype.
		Integer numdatetype = 4;// 时间对应的是创建时间
		Integer querydate = this.getInPutInt("querydate", true);
		Object[] args = null;
		String optype = ""; // 0 用户中心的用户 1 csp部门 2 csp的用户

		// Type 1 or 4 users in a second-level department are scoped by their department's product
		// ids with optype "1"; all others use numdepartid with optype "0". The BLL membership
		// lookup runs before the type test.
		if (this.isSecondDepartbyCurrentUser()
				&& (usertype == 4 || usertype == 1)) {
			optype = "1";
			String numprodids = this.getProductbyCurrentUser();
			switch (numdatetype) {
			case 1:
				args = new Object[] { numsmstype, numprodids, vc2departname,
						numdatetype, querydate, optype };
				break;
			case 2:
				args = new Object[] { numsmstype, numprodids, vc2departname,
						numdatetype, querydate, optype };
				break;
			case 3:
				// Case 3 differs from cases 1 and 2 only by inserting datemonth before querydate,
				// giving seven elements.
				args = new Object[] { numsmstype, numprodids, vc2departname,
						numdatetype, this.getInPut("datemonth", true),
						querydate, optype };
				break;
			case 4:
				args = new Object[] { numsmstype, numprodids, vc2departname,
						numdatetype, this.getInPut("datcreattimestart", true),
						this.getInPut("datcreattimeend", true), querydate,optype };
				break;
			default:
				throw new Exception("未定义的日期类型");
			}
		} else {
			optype = "0";
			switch (numdatetype) {
			case 1:
				args = new Object[] { numsmstype, numdepartid, vc2departname,
						numdatetype, querydate, optype };
				break;
			case 2:
				args = new Object[] { numsmstype, numdepartid, vc2departname,
						numdatetype, querydate,optype };
				break;
			case 3:
				args = new Object[] { numsmstype, numdepartid, vc2departname,
						numdatetype, this.getInPut("datemonth", true),
						querydate , optype};
				break;
			case 4:
				args = new Object[] { numsmstype, numdepartid, vc2departname,
						numdatetype, this.getInPut("datcreattimestart", true),
						this.getInPut("datcreattimeend", true), querydate,optype };
				break;
			default:
				throw new Exception("未定义的日期类型");
			}
		}

		return args;
	}

	/*
	 * 拼装按用户统计的参数: 部门或产品, 部门名称, 用户类型, 当前用户名, 查询用户名,
	 * 开始时间, 结束时间, 操作类型
	 */
	private Object[] generateCustomerArgs() throws Exception {
		String vc2departname = "GET".equals(this._request.getMethod())
				? URLDecoder.decode(this.getInPut("vc2departname"), "utf-8")
				: this.getInPut("vc2departname");

		if (vc2departname == null)
			vc2departname = "";

		Integer usertype = this.GetUserType();
		String numdepartid = "";
		switch (usertype) {
		case 1:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		case 2:
			numdepartid = "-1";
			break;
		case 4:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		default:
			break;
		}

		String username = this.GetUserName();
		// The username filter gets the same GET-only decoding as the department name. username
		// from GetUserName is the logged-in user and goes in a separate slot from this filter.
		String username_sql = "GET".equals(this._request.getMethod())
				? URLDecoder.decode(this.getInPut("vc2username"), "utf-8")
				: this.getInPut("vc2username");
		Object[] args = null;
		String optype = ""; // 0 用户中心的用户 1 csp部门 2 csp的用户
		
		if (this.isSecondDepartbyCurrentUser()
				&& (usertype == 4 || usertype == 1)) {
			optype = "1";
			// Unlike the other builders, this array has no smstype or querydate and carries
			// usertype itself. Its order is: scope ids, department name, usertype, current user
			// name, filter name, start, end, optype.
			args = new Object[] { this.getProductbyCurrentUser(),
					vc2departname, usertype, username, username_sql,
					this.getInPut("datcreattimestart", true),
					this.getInPut("datcreattimeend", true),optype };
		} else {
			optype = "0";
			args = new Object[] { numdepartid, vc2departname, usertype,
					username, username_sql,
					this.getInPut("datcreattimestart", true),
					this.getInPut("datcreattimeend", true),optype };
		}
		return args;
	}

	/*
	 * 拼装按通道组统计的参数: "numsmstype" //业务类型, 部门或产品, 部门名称(空),
	 * "numdatetype" //日期类型, "datcreattimestart" //开始时间,
	 * "datcreattimeend" //结束时间, "querydate", 操作类型
	 */

	private Object[] generateProductArgs() throws Exception {
		// Dates are read with the one-argument getInPut, so missing values arrive as "".
		String datcreattimestart = this.getInPut("datcreattimestart");
		String datcreattimeend = this.getInPut("datcreattimeend");
		Integer vc2usertype = this.GetUserType();
		String numdepartid = "";
		String numsmstype = this.getInPut("numsmstype", true);
		Integer numdatetype = 4;// 时间对应的是创建时间
		Integer querydate = this.getInPutInt("querydate", true);

		// Scoping matches generateArgs, plus an explicit case -1 that yields "" just as the
		// default does.
		switch (vc2usertype) {
		case -1:
			numdepartid = "";
			break;
		case 1:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		case 2:
			numdepartid = "-1";
			break;
		case 4:
			numdepartid = this.GetDepartIdsByCurrentUser();
			break;
		default:
			break;
		}
		Object[] args = null;
		String optype = ""; // 0 用户中心的用户 1 csp部门 2 csp的用户

		if (this.isSecondDepartbyCurrentUser()
				&& (vc2usertype == 4 || vc2usertype == 1)) {
			optype = "1";
			// The department-name slot is "" in both branches, so the by-product query is never
			// narrowed by department name.
			args = new Object[] { numsmstype, this.getProductbyCurrentUser(),
					"", numdatetype, datcreattimestart, datcreattimeend,
					querydate, optype };
		} else {
			optype = "0";
			args = new Object[] { numsmstype, numdepartid, "", numdatetype,
					datcreattimestart, datcreattimeend, querydate, optype };
		}
		return args;
	}

	/*
	 * 判断当前用户是否属于二级部门
	 */
	public boolean isSecondDepartbyCurrentUser() throws Exception {
		String userid = this.GetUserID().toString();
		return this.iMtStaticBLL.isSecondDepartbyCurrentUser(userid);

	}

	/*
	 * 根据当前登录人的ID获取部门所对应的产品
	 */
	public String getProductbyCurrentUser() throws Exception {
		// Joins the NUMPRODID of each returned row with commas. For example, rows 3 and 7 give
		// "3,7,", and the trailing comma is cut to "3,7". With no rows the result stays "" and the
		// cut is skipped.
		String numprodids = "";
		String userid = this.GetUserID().toString();
		List results = this.iMtStaticBLL.queryProductbyCurrentUser(userid);
		if (results.size() > 0) {
			for (Object obj : results) {
				Map m = (Map) obj;
				numprodids += m.get("NUMPRODID").toString() + ",";
			}
		}
		if (numprodids.length() > 0)
			numprodids = numprodids.substring(0, numprodids.length() - 1);
		return numprodids;
	}
}

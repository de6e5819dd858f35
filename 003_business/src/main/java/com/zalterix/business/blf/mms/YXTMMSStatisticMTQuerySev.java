/*
 * Serves multimedia-message send-volume statistics grouped by product, department or customer,
 * either as a JSON page or as an Excel export, chosen by the request's flag parameter. Each count
 * flag writes JSON, and each load flag exports a spreadsheet. The JSON view and the export of one
 * grouping share the same argument builder and the same start and limit, so both run the same
 * query. Each builder reads the date range and narrows scope by the current user's type. For types
 * 1 and 4 in a second-level department, the builder swaps the department ids for a comma-joined
 * product id list and sets the trailing optype to "1" instead of "0".
 */
package com.zalterix.business.blf.mms;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.mms.IYXTMMSMtStaticBLL;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class YXTMMSStatisticMTQuerySev extends BaseHttpServletByLogin {

	private static final long serialVersionUID = 8941607469706272878L;

	/**
	 * Java runs field initializers while the servlet instance is constructed, so ctx must already
	 * hold the bean context at that point.
	 */
	private IYXTMMSMtStaticBLL iYXTmmsMtStaticBLL=ctx.getBean("YXTMMSMtStaticBLL",IYXTMMSMtStaticBLL.class);
	
	/**
	 * A flag matching none of the six values writes nothing to the response.
	 */
	public void main() throws Exception {
		String flag = getInPut("flag", false);
		if (flag.equals("countbyproduct")) {
			countByProduct();
		} else if (flag.equals("loadbyproduct")) {
			loadByProduct();
		} else if (flag.equals("countbydepartment")) {
			countByDepartment();
		} else if (flag.equals("loadbydepartment")) {
			loadByDepartment();
		} else if (flag.equals("countbycustomer")) {
			countByCustomer();
		} else if (flag.equals("loadbycustomer")) {
			loadByCustomer();
		}
	}
	private void loadByProduct() throws Exception {
		// Titles and fields pair by index: each header labels the column filled from the row key
		// at the same position, so both arrays must keep the same length and order.
		String[] titles = { "通道组名称", "发送时间", "运营商名称", "总数", "成功数", "失败数","未知数", "成功率" };
		String[] fields = { "VC2PRODNAME", "datstat", "vc2opname", "NUMALL","NUMSUCCESS", "NUMFAILED", "NUMNOREPORT", "NUM_RATE" };
		String fileName = "彩信发送量按通道组统计.xls";
		// The export reuses the grid's query with the request's own start and limit.
		List ls=iYXTmmsMtStaticBLL.countByProduct(getStart(), getLimit(), generateProductArgs());
		exportExcel(titles, fields, ls, fileName);
	}
	
	private void countByProduct() throws Exception {
		doOutPut(JsonBuilder.genFromList(iYXTmmsMtStaticBLL.countByProduct(getStart(),getLimit(), generateProductArgs())));
	}
	
	/**
	 * Builds the five-element array for countByProduct: start date, end date, an empty third slot,
	 * a scope string and optype.
	 */
	private Object[] generateProductArgs() throws Exception{
		String datcreattimestart=getInPut("datcreattimestart");
		String datcreattimeend=getInPut("datcreattimeend");
		Integer vc2usertype=GetUserType();
		String numdepartid="";
		// Type -1 leaves the scope empty and type 2 sets "-1". Types 1 and 4 use the current
		// user's department ids, and any other type also leaves it empty.
		switch(vc2usertype){
		   case -1:
				numdepartid="";
			    break;
		   case 2:
			    numdepartid="-1";
			    break;
		   case 1:
			    numdepartid=GetDepartIdsByCurrentUser();
			    break;
		  case 4:
			    numdepartid=GetDepartIdsByCurrentUser();
			    break;
		}
		Object[] args = null;
		String optype="";
		// In this case the scope slot carries product ids rather than department ids, and optype
		// "1" marks it; every other user sends "0".
		if (this.isSecondDepartbyCurrentUser()&&(vc2usertype==4||vc2usertype==1)){//二级部门下用户  部门经理 客户管理员
			optype="1";
			args= new Object[]{datcreattimestart,datcreattimeend,"",this.getProductbyCurrentUser(),optype};	
		}else{//其他用户
			optype="0";
			args= new Object[]{datcreattimestart,datcreattimeend,"",numdepartid,optype};
		}
		return args;
	}
	
	private void countByCustomer() throws Exception {
		doOutPut(JsonBuilder.genFromList(iYXTmmsMtStaticBLL
				.countByCustomer(getStart(), getLimit(), generateCustomerArgs())));
	}
	private void loadByCustomer() throws Exception {
		String[] titles = { "统计时间", "用户名称", "部门顺序号", "部门名称","运营商名称", "总数", "成功数", "失败数", "未知数", "成功率", "费用(元)" };
		String[] fields = { "DATSTAT", "VC2USERNAME", "NUMORDER","VC2DEPARTNAME", "VC2OPNAME", "NUMALL", "NUMSUCCESS","NUMFAILED", "NUMNOREPORT", "NUM_RATE", "num_all_fee" };
		String fileName = "彩信发送量按用户统计.xls";
		// countByCustomerReader calls the same DAL query as countByCustomer, so the export and the
		// grid get identical rows for identical arguments.
		List ls = iYXTmmsMtStaticBLL.countByCustomerReader(getStart(), getLimit(),generateCustomerArgs());
		exportExcel(titles, fields, ls, fileName);
	}
	
	/**
	 * Builds an eight-element array: dates, login user name, user type, department-name filter,
	 * scope, user-name filter and optype. Scope and optype follow the same rule as the product
	 * builder.
	 */
	private Object[] generateCustomerArgs() throws Exception {
		String datcreattimestart = getInPut("datcreattimestart");
		String datcreattimeend = getInPut("datcreattimeend");
		String username=GetUserName();
		Integer vc2usertype = GetUserType();
		// For GET requests, a null parameter first becomes "" and is then URL-decoded as UTF-8.
		// POST values pass through unchanged and may stay null.
		String vc2departname = "GET".equals(_request.getMethod())?URLDecoder.decode(StringUtils.defaultString(getInPut("vc2departname")),"utf-8"):getInPut("vc2departname");
		String numdepartid="";
		String username_sql = "GET".equals(_request.getMethod())?URLDecoder.decode(StringUtils.defaultString(getInPut("vc2username")),"utf-8"):getInPut("vc2username");
		switch (vc2usertype) {
			case -1:
				numdepartid = "";
				break;
			case 2:
				numdepartid = "-1";
				break;
			case 1:
				numdepartid = GetDepartIdsByCurrentUser();
				break;
			case 4:
				numdepartid = GetDepartIdsByCurrentUser();
				break;
		}
		Object[] args = null;
		String optype="";
		if (this.isSecondDepartbyCurrentUser()&&(vc2usertype==4||vc2usertype==1)){//二级部门下用户  部门经理 客户管理员
			optype="1";
			args = new Object[]{datcreattimestart,datcreattimeend,username,vc2usertype,vc2departname,this.getProductbyCurrentUser(),username_sql,optype};
		}else{
			optype="0";
			args = new Object[]{datcreattimestart,datcreattimeend,username,vc2usertype,vc2departname,numdepartid,username_sql,optype};
		}
		return args;
	}
	
	private void countByDepartment() throws Exception {
		doOutPut(JsonBuilder.genFromList(iYXTmmsMtStaticBLL.countByDepartment(getStart(), getLimit(), generateDepartmentArgs())));
	}
	
	private void loadByDepartment() throws Exception {
		String[] titles = { "日期", "部门名称", "部门顺序号", "运营商", "总数", "成功数","失败数", "未知数", "成功率", "费用(元)" };
		String[] fields = { "DATSTAT", "VC2DEPARTNAME", "NUMORDER","VC2OPNAME", "NUMALL", "NUMSUCCESS", "NUMFAILED",
							"NUMNOREPORT", "NUM_RATE", "num_all_fee" };
		String fileName = "彩信发送量按部门统计-按天.xls";
		List ls = iYXTmmsMtStaticBLL.countByDepartment(getStart(), getLimit(),generateDepartmentArgs());
		exportExcel(titles, fields, ls, fileName);
	}
	
	/**
	 * Builds a five-element array with the scope at index 2, ahead of the department name; in the
	 * product builder the scope sits at index 3.
	 */
	private Object[] generateDepartmentArgs() throws Exception {
		String datcreattimestart = getInPut("datcreattimestart");
		String datcreattimeend = getInPut("datcreattimeend");
		String vc2departname = "GET".equals(_request.getMethod())?URLDecoder.decode(StringUtils.defaultString(getInPut("vc2departname")),"utf-8"):getInPut("vc2departname");
		Integer vc2usertype = GetUserType();
		String numdepartid="";
		switch (vc2usertype) {
			case -1:
				numdepartid = "";
				break;
			case 2:
				numdepartid = "-1";
				break;
			case 1:
				numdepartid = GetDepartIdsByCurrentUser();
				break;
			case 4:
				numdepartid = GetDepartIdsByCurrentUser();
				break;
		}
		Object[] args = null;
		String optype="";
		if (this.isSecondDepartbyCurrentUser()&&(vc2usertype==4||vc2usertype==1)){//二级部门下用户  部门经理 客户管理员
			optype="1";
			args = new Object[]{datcreattimestart,datcreattimeend,this.getProductbyCurrentUser(),vc2departname,optype};
		}else{
			optype="0";
			args = new Object[]{datcreattimestart,datcreattimeend,numdepartid,vc2departname,optype};
		}
		return args;
	}
	
	
	/**
	 * 判断用户是否是属于二级部门   true为二级部门否则没有
	 * ***/
	public boolean isSecondDepartbyCurrentUser()throws Exception{
		// The answer decides which scope branch each argument builder takes.
		String userid=GetUserID().toString();
		return iYXTmmsMtStaticBLL.isSecondDepartbyCurrentUser(userid);
	}
	
	
	/**
	 * 返回当前二级部门帐户 的产品ids
	 * ***/
	public String getProductbyCurrentUser() throws Exception{
		// Appends each row's NUMPRODID plus a comma, then drops the last comma: rows 3 and 7 give
		// "3,7", and no rows give "".
		String numprodids="";
		String userid=GetUserID().toString();
		List results= iYXTmmsMtStaticBLL.queryProductbyCurrentUser(userid);
		if(results.size()>0){
			for (Object obj : results) {
				Map m = (Map) obj;
				numprodids+=m.get("NUMPRODID").toString()+",";				
			}
		}
		if(numprodids.length()>0){
			numprodids=numprodids.substring(0, numprodids.length()-1);
		}
		return numprodids;
	}	
	
	private Long getStart() throws Exception {
		String start = getInPut("start", false);
		// A non-numeric or missing value makes Long.parseLong throw NumberFormatException, which
		// aborts the request.
		return Long.parseLong(start);
	}

	private Long getLimit() throws Exception {
		String limit = getInPut("limit", false);
		return Long.parseLong(limit);
	}
}

/*
 * Answers operations-side summary statistics along four dimensions: operator, area, customer and
 * service code. main picks the dimension from "flag" and then either returns one JSON page when
 * "optype" is "query", or otherwise exports an Excel file. Each query/export pair reads the same
 * date range and statisticType and calls the same IStatisticBLL method. The query side takes start
 * and limit from the request. The export side fixes offset 0 and limit 100000000 and URL-decodes
 * some text filters first.
 */
package com.zalterix.business.blf.statisticandquery;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.statisticandquery.IStatisticBLL;

import java.net.URLDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 运营管理端统计查询
 */
public class StatisticSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(StatisticSev.class);

	/**
	 * Fetched once per servlet instance from the inherited ctx and shared across requests.
	 */
	IStatisticBLL iStatisticBLL = (IStatisticBLL)ctx.getBean("StatisticBLL");
	/**
	 * These constants must equal the "flag" values the client sends; a flag matching none of them
	 * produces no output.
	 */
	private final String QUERY_BY_OPERATE="queryByOperate";//按运营商汇总
	private final String QUERY_BY_AREA="queryByArea";//按地市汇总
	private final String QUERY_BY_CUSTOMER="queryByCustomer";//按客户汇总
	private final String QUERY_BY_SERIVCECODE="queryBySerivceCode";//按通道汇总
	/**
	 * Only this exact optype value runs a query. Any other value, including a missing one, falls
	 * through to the export branch.
	 */
	private final String QUERY_TYPE="query";
	public void main() throws Exception {
		
		String flag = this.getInPut("flag");
		String opType = this.getInPut("optype");
		
		if(QUERY_BY_OPERATE.equals(flag)//按运营商汇总
				  ){
			// Calling equals on the constant means a null opType is handled without error and
			// simply selects the export.
			if(QUERY_TYPE.equals(opType))
				queryStatisticByOperate();
			else
				queryExportByOperate();
		}else if(QUERY_BY_AREA.equals(flag)//按地市汇总
				){
			if(QUERY_TYPE.equals(opType))

			queryStatisticByArea();
			else
				queryExportByArea();
		}else if(QUERY_BY_CUSTOMER.equals(flag)//按客户汇总
				){
			if(QUERY_TYPE.equals(opType))

			queryStatisticByCustomer();
			else
				queryExportByCustomer();
		}else if(QUERY_BY_SERIVCECODE.equals(flag)//按通道汇总
				){
			if(QUERY_TYPE.equals(opType))

			queryStatisticBySvc();
			else
				queryExportBySvc();
		}
		
	}
	/**
	 * 按运营商汇总查询
	 * @throws Exception 
	 */
	public void queryStatisticByOperate() throws Exception {
		// limit and start are required; a missing or non-numeric value makes Long.parseLong throw.
		Long limit = Long.parseLong(this.getInPut("limit",false));
		Long start = Long.parseLong(this.getInPut("start",false));
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		String servicecodeType=this.getInPut("servicecodeType",false);
		// Boolean.parseBoolean yields true only for "true" in any case, so "1", "yes" or a missing
		// parameter all give false.
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		 this.doOutPut(JsonBuilder.genFromPage(iStatisticBLL.queryStatistic(start,limit,statisticType,datStart,datEnd,servicecodeType)));
	}
	public void queryExportByOperate() throws Exception {

		// The eight titles line up one-to-one with the eight upper-case row keys in fields.
		String[] titles = { "时间", "直签/返佣", "运营商","短彩类型"
				, "提交量", "发送量", "成功数","成功率" };
		String[] fields = { "DATSTAT", "VC2SIGNTYPE", "VC2OPNAME","VC2TYPE"
				,"NUMSUBCNT", "NUMCNT", "NUMSUCCNT","NUMRATIO" };
		String fileName="按运营商汇总统计.xls";
		// Exports ignore the grid's start and limit and take up to 100000000 rows from the first.
		Long limit = 100000000L;
		Long start = 0L;
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		String servicecodeType=this.getInPut("servicecodeType",false);
		Boolean statisticType =  Boolean.parseBoolean(this.getInPut("statisticType",false));
		// Passes the same filters as queryStatisticByOperate, but with the fixed full-range
		// paging.
		Page pg = iStatisticBLL.queryStatistic(start, limit,statisticType , datStart,datEnd,servicecodeType);
		this.exportExcel(titles, fields, pg.getDataList(),fileName);
	}
	
	
	/**
	 * 按地市汇总查询
	 * @throws Exception 
	 */
	public void queryStatisticByArea() throws Exception {
		Long limit = Long.parseLong(this.getInPut("limit",false));
		Long start = Long.parseLong(this.getInPut("start",false));
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		 // Area summary has no filters beyond the date range and statisticType.
		 this.doOutPut(JsonBuilder.genFromPage(iStatisticBLL.queryStatisticByArea(start,limit,statisticType,datStart,datEnd)));
	}
	public void queryExportByArea() throws Exception {

		String[] titles = { "时间", "属地", "短彩类型", "提交量", "发送量","成功数","成功率" };
		String[] fields = { "DATSTAT", "VC2AREA", "VC2TYPE", "NUMSUBCNT", "NUMCNT", "NUMSUCCNT","NUMRATIO" };
		// The export reuses queryStatisticByArea with start 0 and limit 100000000, so one file
		// holds every matching row.
		String fileName="按地区汇总统计.xls";
		Long limit = 100000000L;
		Long start = 0L;
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		Boolean statisticType =  Boolean.parseBoolean(this.getInPut("statisticType",false));
		Page pg = iStatisticBLL.queryStatisticByArea(start, limit,statisticType, datStart, datEnd);
		this.exportExcel(titles, fields, pg.getDataList(),fileName);
	}
	
	/**
	 * 按客户汇总查询
	 * @throws Exception 
	 */
	public void queryStatisticByCustomer() throws Exception {
		Long limit = Long.parseLong(this.getInPut("limit",false));
		Long start = Long.parseLong(this.getInPut("start",false));
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		// On the query path the customer filters are passed as received; the export counterpart
		// URL-decodes the name, service code and service name.
		String customerName=this.getInPut("customername",false);
		String numarea=this.getInPut("numarea",false);
		String vc2Servcode=this.getInPut("vc2servcode",false);
		String vc2Type=this.getInPut("vc2svctype",false);
		String numOpid=this.getInPut("numopid",false);
		String numIsFeeback=this.getInPut("numisfeeback",false);
		String vc2Svcname=this.getInPut("vc2svcname",false);		
		 this.doOutPut(JsonBuilder.genFromPage(iStatisticBLL.queryStatisticByCustomer(start,limit,statisticType,datStart,datEnd,customerName,numarea,vc2Servcode,vc2Type,numOpid,numIsFeeback,vc2Svcname)));
	}
	public void queryExportByCustomer() throws Exception{

		// The twelve titles and twelve fields must stay in the same order, since position pairs a
		// header with its row key.
		String[] titles = { "时间", "属地","客户名称", "短彩类型","通道名称", "服务代码","运营商","直签/返佣", "提交量", "发送量","成功数","成功率" };
		String[] fields = { "DATSTAT", "VC2AREA","VC2ECNAME", "VC2TYPE","VC2SVCNAME","VC2SERVCODE", "VC2OPNAME","VC2SIGNTYPE", "NUMSUBCNT", "NUMCNT", "NUMSUCCNT","NUMRATIO" };
		String fileName="按客户汇总统计.xls";
		Long limit = 100000000L;
		Long start = 0L;
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		
		// The UTF-8 decoding turns percent-escapes into characters and '+' into a space before
		// trimming.
		String customerName=URLDecoder.decode(this.getInPut("customername",true),"utf-8").trim();
		String numarea=this.getInPut("numarea",true);
		String vc2Servcode=URLDecoder.decode(this.getInPut("vc2servcode",true),"utf-8").trim();
		String vc2Type=this.getInPut("vc2svctype",true);
		String numOpid=this.getInPut("numopid",true);
		String numIsFeeback=this.getInPut("numisfeeback",true);
		String vc2Svcname=URLDecoder.decode(this.getInPut("vc2svcname",false),"utf-8").trim();
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		
		// The argument order must match queryStatisticByCustomer exactly, since every filter is a
		// String and a swap would still compile.
		Page pg = iStatisticBLL.queryStatisticByCustomer(start,limit,statisticType,datStart,datEnd,customerName,numarea,vc2Servcode,vc2Type,numOpid,numIsFeeback,vc2Svcname);
		this.exportExcel(titles, fields, pg.getDataList(),fileName);
	}
	/**
	 * 按通道汇总查询
	 * @throws Exception 
	 */
	public void queryStatisticBySvc() throws Exception {
		Long limit = Long.parseLong(this.getInPut("limit",false));
		Long start = Long.parseLong(this.getInPut("start",false));
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		String vc2Svcname=this.getInPut("vc2svcname",false);
		String numBranchCompany=this.getInPut("numbranchcompany",true);
		String vc2Servcode=this.getInPut("vc2servcode",true);
		String numIsFeeback=this.getInPut("numisfeeback",true);
		String numOpid=this.getInPut("numopid",true);
		String isbigec=this.getInPut("isbigec",true);
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		 // Passes eleven arguments in the order the BLL method expects. Several are same-typed
		 // Strings, so their order is the only thing binding each filter.
		 this.doOutPut(JsonBuilder.genFromPage(iStatisticBLL.queryStatisticByServiceCode(start,limit,statisticType,datStart,datEnd,vc2Svcname,numBranchCompany,vc2Servcode,numIsFeeback,numOpid,isbigec)));
	}
	public void queryExportBySvc() throws Exception{

		String[] titles = { "时间", "通道名称", "接入网关","通道商务归属"
				, "运营商","直签/返佣", "是否大EC", "服务代码"
				,"带宽","提交量", "发送量","成功数","成功率" };
		// Thirteen fields pair with the thirteen titles above, including bandwidth NUMBW, which
		// only this export carries.
		String[] fields = { "DATSTAT", "VC2SVCNAME", "VC2PUTIN","VC2BRANCHCOMPANY"
				,"VC2OPNAME", "VC2SIGNTYPE","VC2ISBIGEC", "VC2SERVCODE" 
				,"NUMBW","NUMSUBCNT", "NUMCNT", "NUMSUCCNT","NUMRATIO" };
		String fileName="按通道汇总统计.xls";
		Long limit = 100000000L;
		Long start = 0L;
		String datStart = this.getInPut("datStart",false);
		String datEnd = this.getInPut("datEnd",false);
		
		String vc2Svcname=URLDecoder.decode(this.getInPut("vc2svcname",false),"utf-8").trim();
		String numBranchCompany=this.getInPut("numbranchcompany",true);
		String vc2Servcode=URLDecoder.decode(this.getInPut("vc2servcode",true),"utf-8").trim();
		String numIsFeeback=this.getInPut("numisfeeback",true);
		String numOpid=this.getInPut("numopid",true);
		
		String isbigec=this.getInPut("isbigec",true);
		Boolean statisticType = Boolean.parseBoolean(this.getInPut("statisticType",false));
		
		// Same call as queryStatisticBySvc, except for the fixed paging and the decoded service
		// name and code.
		Page pg = iStatisticBLL.queryStatisticByServiceCode(start, limit,statisticType, datStart,datEnd,vc2Svcname,numBranchCompany,vc2Servcode,numIsFeeback,numOpid,isbigec);
		this.exportExcel(titles, fields, pg.getDataList(),fileName);
		
	}
}

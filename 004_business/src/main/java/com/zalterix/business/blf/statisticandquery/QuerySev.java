/*
 * Serves operations-side report queries. The request parameter "flag" selects a status-report
 * query, a content query, an Excel export of either, or a two-step number extraction. Each query
 * reads paging and filter parameters, passes them to the IQueryBLL bean and returns a Page that
 * main writes as JSON. The extraction first writes an .xls file into a configured directory and
 * stores its path in the session under "extractNumberFileName". A later request with flag
 * "ecportnumber" streams that file once, then removes both the session entry and the file.
 */
package com.zalterix.business.blf.statisticandquery;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.ExcelHandleUtil;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.statisticandquery.IQueryBLL;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.ServletOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 运营管理端 报告查询
 * 
 */
public class QuerySev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(QuerySev.class);

	/**
	 * Looked up once per servlet instance from the inherited ctx and shared by every request this
	 * instance handles.
	 */
	IQueryBLL iQueryBLL = (IQueryBLL) ctx.getBean("QueryBLL");

	public void main() throws Exception {
		// A flag matching none of the branches below writes no response at all.
		String flag = this.getInPut("flag");
		// 按状态报告查询
		if("reportquery".equals(flag)){
			Page page = this.queryReport();
			this.doOutPut(JsonBuilder.genFromPage(page));
		// 按状态报告查询导出
		} else if("exportreport".equals(flag)){
			this.exportReport();
		// 按内容报告查询
		} else if("contentquery".equals(flag)){
			Page page = this.queryContent();
			this.doOutPut(JsonBuilder.genFromPage(page));
		// 按内容报告查询导出
		} else if("exportcontent".equals(flag)){
			this.exportContent();
		} else if("extractnumberquery".equals(flag)){
			// Returns "" when the query found no rows, otherwise the full path of the generated
			// file, so isNotBlank decides success or failure.
			String fileName = this.extractNumberQuery();
			
			if (StringUtils.isNotBlank(fileName)) {
				
				// Each successful extraction overwrites the previous path, so only the latest file
				// in this session can be downloaded.
				setSession("extractNumberFileName", fileName);
				this.doOutPut(JsonBuilder.genSuccess("操作成功，导出文件已生成"));
			} else {
				this.doOutPut(JsonBuilder.genFailure("没有查询到数据"));
			}
			
		} else if("ecportnumber".equals(flag)){
			this.exportNumber();
		}
	}

	/**
	 * 报告查询查询函数
	 * 
	 * @return
	 */
	public Page queryReport() throws Exception {
		// start and limit are required; a missing or non-numeric value makes Long.parseLong throw
		// out of main.
		Long start = Long.parseLong(this.getInPut("start"));
		Long limit = Long.parseLong(this.getInPut("limit"));
    	String startDate = this.getInPut("startdate", true);
		String endDate = this.getInPut("enddate", true);

		String ecName = this.getInPut("ecname", true).trim();
		String numPfType = this.getInPut("numpftype", true);
		String serviceCode = this.getInPut("servicecode", true).trim();
		String serviceType = this.getInPut("servicetype", true);
		String operatorType = this.getInPut("operatortype", true);
		String serviceName = this.getInPut("servicename", true).trim();
		String responseStatus = this.getInPut("responsestatus", true).trim();
		String instid = this.getInPut("instid", true);
		String reporterrorcode = this.getInPut("reporterrorcode", true).trim();
		
		return iQueryBLL.queryReport(start, limit, startDate, endDate, ecName, numPfType,
				 serviceCode, serviceType, operatorType, serviceName, responseStatus, reporterrorcode,instid);
	}
	
	/**
	 * 导出excl表
	 * @throws Exception
	 */
	public void exportReport() throws Exception {
		String startDate = this.getInPut("startdate");
		String endDate = this.getInPut("enddate");
		
		// Unlike queryReport, the export path URL-decodes the free-text filters as UTF-8 before
		// trimming, so percent-encoded text becomes characters and '+' becomes a space.
		String ecName = URLDecoder.decode(this.getInPut("ecname", true),"utf-8").trim();
		String numPfType = this.getInPut("numpftype", true);
		String serviceCode = this.getInPut("servicecode", true).trim();
		String serviceType = this.getInPut("servicetype", true);
		String operatorType = this.getInPut("operatortype", true);
		String serviceName = URLDecoder.decode(this.getInPut("servicename", true),"utf-8").trim();
		String responseStatus = this.getInPut("responsestatus", true).trim();
		String instid = this.getInPut("instid", true);
		String reporterrorcode = this.getInPut("reporterrorcode", true).trim();
		
		// Offset 0 and limit 100000000 make the export cover the whole result set instead of one
		// grid page.
		Page page = iQueryBLL.queryReport(Long.parseLong("0"), Long
				.parseLong("100000000"),  startDate, endDate, ecName,
				numPfType, serviceCode, serviceType, operatorType, serviceName,
				responseStatus, reporterrorcode,instid);
		// titles[i] heads the column filled from key fields[i] of each row, so both arrays must
		// keep the same length and order.
		String[] titles = { "时间", "客户名称", "通道名称", "服务代码",
				"统/辅", "运营商", "response", "状态码","省份","条数" };
		String[] fields = { "datstat", "vc2ecname", "vc2svcname", "vc2servcode",
				"vc2pftype", "vc2opname", "numresponsestatus", "vc2reporterrorcode","vc2prov","numcnt" };

		String fileName="按状态报告查询.xls";
		
		this.exportExcel(titles, fields, page.getDataList(), fileName);
	}

	/**
	 * 按内容查询函数
	 * 
	 * @return
	 */
	public Page queryContent() throws Exception {
		Long start = Long.parseLong(this.getInPut("start"));
		Long limit = Long.parseLong(this.getInPut("limit"));
    	String startDate = this.getInPut("startdate", true);
		String endDate = this.getInPut("enddate", true);
		
		String messagecontent = this.getInPut("messagecontent", true).trim();
		String ecName = this.getInPut("ecname", true).trim();
		String serviceName = this.getInPut("servicename", true).trim();
		String serviceCode = this.getInPut("servicecode", true).trim();
		
		return iQueryBLL.queryContent(start, limit, startDate, endDate, messagecontent, ecName,
				serviceName, serviceCode);
	}
	
	/**
	 * 导出excl表
	 * @throws Exception
	 */
	public void exportContent() throws Exception {
		
		String startDate = this.getInPut("startdate", true);
		String endDate = this.getInPut("enddate", true);
		
		String ecName = URLDecoder.decode(this.getInPut("ecname", true),"utf-8").trim();
		String serviceCode = this.getInPut("servicecode", true).trim();
		String serviceName = URLDecoder.decode(this.getInPut("servicename", true),"utf-8").trim();
		String messagecontent = URLDecoder.decode(this.getInPut("messagecontent", true),"utf-8").trim();

		// Same full-range fetch as exportReport; the filters are URL-decoded and the date range is
		// read the same way as in queryContent.
		Page page = iQueryBLL.queryContent(Long.parseLong("0"), Long
				.parseLong("100000000"),  startDate, endDate, messagecontent, ecName,
				serviceName, serviceCode);
		String[] titles = { "时间", "客户名称", "通道名称", "服务代码",
				"运营商","短彩类型", "发送内容", "发送条数", "成功条数" };
		String[] fields = { "datstat", "vc2ecname", "vc2svcname", "vc2servcode",
				"vc2opname", "vc2type", "vc2messagecontent", "numcnt", "numsuccnt" };
		String fileName = "按内容查询.xls";
		this.exportExcel(titles, fields, page.getDataList(), fileName);
	}

	/**
	 * 客户号码提取
	 * @return
	 * @throws Exception
	 */
	public String extractNumberQuery() throws Exception {
		// The target directory and the row cap come from configuration; a non-numeric cap throws
		// before any query runs.
		String extractNumberFileDir = ConfigHelper.getValueByArgs("11", "7", "extractNumberFileDir");
		Long limit = Long.parseLong(ConfigHelper.getValueByArgs("11", "7", "extractNumberMaxCount"));
		
		String startDate = this.getInPut("startdate");
		String endDate = this.getInPut("enddate");
		String ecname = this.getInPut("ecname", true);
		String servicecode = this.getInPut("servicecode", true).trim();
		String reporterrorcode = this.getInPut("reporterrorcode", true).trim();
		String instid = this.getInPut("instid", true);
		String operatortype = this.getInPut("operatortype", true);
		String servicetype = this.getInPut("servicetype", true);
		
		List list = iQueryBLL.extractNumberQuery( Long
				.parseLong("0"), limit, startDate, endDate, ecname,
				servicecode, reporterrorcode, instid, operatortype, servicetype);
		
		String fileName = "";
		
		// Created on first use so that listing and writing below have a directory to work in.
		File mkdir = new File(extractNumberFileDir);
		if (!mkdir.exists()) {
			mkdir.mkdirs();
		}
		//清理无效文件
		File[] files = mkdir.listFiles();
		for (File oldFile : files) {
			String oldFileName = oldFile.getName();
			// Only files named as written below, a yyyyMMddHHmmss stamp and then '_', are looked at.
			if (!oldFile.isFile() || !oldFileName.matches("\\d{14}_.*")) continue;
			// For a name such as "yyyyMMddHHmmss_rrrr_uid.xls" the part before the first '_' is
			// the stamp. One day is added, and the file is deleted if that is already past: a file
			// stamped 25 hours ago goes, one stamped 2 hours ago stays.
			String fileDateStr = oldFileName.substring(0, oldFileName.indexOf("_"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Date fileDate = sdf.parse(fileDateStr);
			fileDate = DateUtils.addDays(fileDate, 1);
			if (fileDate.before(new java.util.Date())) {
				oldFile.delete();
			}
		}
		
		// With no rows no file is written and fileName stays "", which main reports as "no data".
		if (list.size() > 0 ) {
			   String[] titles = { "号码", "时间", "客户名称", "服务代码","运营商", "短彩类型","状态码", "省份" };
			   String[] fields = { "vc2destmobile", "datsendtime", "vc2ecname", "vc2servcode", "vc2opname", "vc2type",  "vc2reporterrorcode", "vc2prov" };
			   // The name is directory, stamp, getRandom(4) value and user id joined by '_'. The
			   // directory string is prepended as is, so it must end with a separator for the file
			   // to land inside it. The leading stamp is what the cleanup loop above parses.
			   fileName = extractNumberFileDir + StringFormat.format("{0}_{1}_{2}.xls", new Object[]{DateFormat.dateFormat(new java.util.Date(), "yyyyMMddHHmmss"), NumberFormatUtil.getRandom(4), this.GetUser().getNumuserid()});
			   File file = new File(fileName);
			   FileOutputStream fos = new FileOutputStream(file);
			   ExcelHandleUtil.exportExcel(fos, titles, fields, list, fileName); 
		}
		   
		return fileName;
	}
	
	/**
	 * 客户号码提取下载
	 */
	public void exportNumber() {
		try {
			// The path is read and then removed at once, so a second download request finds it
			// blank and gets the failure JSON.
			String fileName = (String)getSession("extractNumberFileName");
			removeSession("extractNumberFileName");
			if (StringUtils.isBlank(fileName)) {
				this.doOutPut(JsonBuilder.genFailure("没有可下载的文件"));
				return;
			}

			File file = new File(fileName);

			// If the file is gone, for example deleted by the one-day cleanup, nothing is written
			// to the response.
			if(file.exists()){
				_response.setContentType("application/vnd.ms-excel;charset=UTF-8");
				// The header name is encoded to GBK bytes and then read back as ISO8859-1, so the
				// header carries those bytes unchanged.
				_response.setHeader("Content-disposition","attachment; filename=" + new String("号码提取.xls".getBytes("GBK"), "ISO8859-1"));  

				ServletOutputStream outputStream = _response.getOutputStream(); 
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
				try {
					// The file is copied in 2048-byte chunks until read returns -1.
					byte[] b = new byte[2048];
					int readLength = 0;
					while(-1 != (readLength=bis.read(b))){	
						outputStream.write(b,0,readLength);
				    }
				} finally {
					// The input stream is closed in finally, even when a write to the client
					// fails.
					bis.close();
				}
	
				outputStream.flush();
				outputStream.close();

				// Deleting after sending makes each file downloadable only once.
				file.delete();
				
				// Records the download through the base class logger, using operation text looked
				// up from configuration.
				String operation = ConfigHelper.getValueByArgs("0", "1", "15");
				super.logger("15", operation, operation);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the client gets whatever was written before the
			// failure.
			_logger.error(e.getMessage(), e);
		}
	}

}

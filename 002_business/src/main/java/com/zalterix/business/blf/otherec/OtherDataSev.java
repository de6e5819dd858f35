/*
 * Serves a logged-in HTTP endpoint for per-client send-count records from other platforms, and
 * main picks one of four actions from the "flag" request input. Query and export pass the same
 * date, client name, service code, service type and operator filters to the business bean's
 * queryOtherData. Export fetches up to 100000000 rows from offset 0 and passes them to exportExcel
 * with fixed column titles and field keys. Import reads an uploaded Excel file row by row, checks
 * six columns, and saves or updates each record by its five-part key. Update sets the send count
 * of one record.
 */
package com.zalterix.business.blf.otherec;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.otherec.IOtherDataBLL;
import com.zalterix.business.model.otherec.PKOtherData;
import com.zalterix.business.model.otherec.TlStatOtherecMtinfo;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Each request goes through main, and results and errors are written back as JSON through
 * doOutPut.
 */
public class OtherDataSev extends BaseHttpServletByLogin{
	protected static Log _logger = LogFactory.getLog(OtherDataSev.class);

	/**
	 * Looked up from ctx when the servlet object is built, and used by every action below.
	 */
	IOtherDataBLL iOtherDataBLL = (IOtherDataBLL) ctx.getBean("OtherDataBLL");
	/**
	 * These four fields hold importOtherData's working state; the workbook lives here so the
	 * finally block can close it.
	 */
	Workbook workbook=null;
	Sheet sheet=null;
	Row row=null;
	Cell cell=null;
	/**
	 * StringFormat.format fills {0} with the row index and {1} with the ecid, so row 3 with ecid
	 * E01 gives "导入失败,第3行有误，ecid为E01", and each check appends its own reason.
	 */
	String importErrorInfo="导入失败,第{0}行有误，ecid为{1}";
	@Override
	public void main() throws Exception {
		// A missing or unknown flag matches no branch, and nothing is written back.
		String flag= getInPut("flag");
		if("otherdataquery".equals(flag)){
			Page page=queryOtherData();
			doOutPut(JsonBuilder.genFromPage(page));
		}else if("exportotherdata".equals(flag)){
			exportOtherData();
		}else if("importotherdata".equals(flag)){
			importOtherData();		
		}else if("updateotherdata".equals(flag)){
			//修改短彩汇总表信息,根据主键改成设定的发送量
			updateOtherData();
		}				
	}
	public Page queryOtherData() throws Exception{
		// start and limit are required; parseLong throws on missing or non-numeric text, and the
		// exception leaves main.
		Long start = Long.parseLong(getInPut("start"));
		Long limit = Long.parseLong(getInPut("limit"));
		String startDate=getInPut("startdate",true);
		String endDate=getInPut("enddate",true);
		// Unlike exportOtherData, ecname is only trimmed here, not URL-decoded.
		String ecName=getInPut("ecname",true).trim();
		String serviceCode=getInPut("servicecode",true).trim();
		String serviceType=getInPut("servicetype",true);
		String operatorType=getInPut("operatortype",true);
		
		Page page=iOtherDataBLL.queryOtherData(start, limit, startDate, endDate, ecName,serviceCode,serviceType,operatorType);
		return page;
	}
	
	/***
	 * 需要判断导入的客户是否存在
	 * 根据主键（客户ID、服务代码、帐期、短彩类型、运营商）判断行是否存在，
	 * 存在就执行 修改该行数据
	 * 不存在就执行 添加数据
	 */
	public void importOtherData(){
		// Declared outside the try so the catch can name the failing row; data starts at index 1
		// because row 0 is the title row.
		int rowIndex=1;
		int updateRowCount=0;
		int saveRowCount=0;
		// Kept outside the try so the catch can include it, and cleared at the start of each row
		// so a stale ecid is not reported.
		String ecid="";
		FileInputStream in=null;
		try {
			Date nowDate=new Date();
			//获取文件路径
			String filepath = getInPut("filepath",false);
			File file = new File(filepath);
			//文件须在用户的上传目录内
			if(!FileOperate.isInsideFolder(new File(ConfigHelper.getValueByArgs("11", "3", "tempDir")+GetUserID()), file)){
				doOutPut(JsonBuilder.genFailure("文件路径不正确"));
				return;
			}
			//文件大小为0 则返回提示信息
			if(file.length()<= 0L){
				// Exceptions thrown here are caught below and answered with the generic row-1
				// failure text.
				throw new Exception("文件不能为空");
			}
	
			//文件大小大于4M则返回提示信息
			int fileLength = 1024*1024*4;
			if(file.length()>fileLength){
				throw new Exception("文件不能大于4M");
			}
	
			//判断文件的格式是否符合excel的格式
			// xls===== HSSFWorkbook;xlsx===== XSSFWorkbook;否则返回文件格式失败
			if(file.getName().endsWith(".xls")){
				// The stream is kept in "in" so the finally block closes it.
				workbook=new HSSFWorkbook(in=new FileInputStream(file));
			}else if(file.getName().endsWith(".xlsx")){
				workbook=new XSSFWorkbook(in=new FileInputStream(file));
			}else{
				doOutPut(JsonBuilder.genFailure("文件格式失败"));
				return;
			}
			
			// rowIndex restarts at 1 on each sheet while the save and update counters build up
			// across sheets; a stop on any sheet ends the whole import.
			for (int sheetIndex = 0; sheetIndex < workbook.getNumberOfSheets(); sheetIndex++) {
				
				//获取页签
    			sheet=workbook.getSheetAt(sheetIndex);
    			//总行数，包括标题行，标题行索引从0开始
    			int rowcount=sheet.getPhysicalNumberOfRows();
    			// A null row returns at once (see below), so rows after a gap inside the physical
    			// count are never read.
    			for (rowIndex=1;rowIndex < rowcount ; rowIndex++) {
    				ecid="";
    				//获取行
    	    		row=sheet.getRow(rowIndex);
    	    		// A missing row at index 1 means the sheet has no data and is a failure; a
    	    		// missing row later marks the end of the data and reports the counts so far.
    	    		if(null==row){
    	    			//数据开始行rowIndex为1,遇到空行,返回已经导入的条数
    	    			if(1==rowIndex){
    	    				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误"));
    	    				return;
    	    			}else{
    	    				//退出循环,记录此时的行数
    	    				doOutPut(JsonBuilder.genSuccess(
    	    						"操作成功，共导入"+saveRowCount+"条数据,修改"+updateRowCount+"条数据"));
	    	    			return;
    	    			}
    	    		}		
    	    		// number cells are read as the text Excel shows (an .xlsx cell would give 7 as "7.0")
    	    		for (Cell c : row) if (c.getCellTypeEnum() == org.apache.poi.ss.usermodel.CellType.NUMERIC) c.setCellValue(new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(c));
    	    		// A fresh entity and key are built for each row.
    	    		TlStatOtherecMtinfo otherecInfo=new TlStatOtherecMtinfo();
    	    		PKOtherData pkOtherData=new PKOtherData();
    	    		//获取客户ID
    	    		cell=row.getCell(0);
    	    		// With no ecid cell, data in any of columns 1–5 is an error; a row with no
    	    		// data at all is treated as the end of the data.
    	    		if(null==cell){
    	    			//除客户ID外，该行其他列上有数据
    	    			if(!(null==row.getCell(1)||0.0==row.getCell(1).getNumericCellValue())
    	    					|| !(null==row.getCell(2)||StringUtils.isBlank(row.getCell(2).getStringCellValue()))
    	    					|| !(null==row.getCell(3)||StringUtils.isBlank(row.getCell(3).getStringCellValue()))
    	    					|| !(null==row.getCell(4)||StringUtils.isBlank(row.getCell(4).getStringCellValue()))
    	    					|| !(null==row.getCell(5)||StringUtils.isBlank(row.getCell(5).getStringCellValue()))
    	    					){
    	    				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误，ecid不能为空"));
    	    				return;
    	    			}
    	    			//空行
    	    			if(1==rowIndex){
    	    				// The pre-decrement makes the reported count 0 for a sheet whose first
    	    				// data row is empty.
    	    				doOutPut(JsonBuilder.genFailure("导入其他平台数据文件失败，共导入"+(--rowIndex)+"条数据，请检查导入文件格式是否正确"));
    	    			}else{
    	    				doOutPut(JsonBuilder.genSuccess(
    	    						"操作成功，共导入"+saveRowCount+"条数据,修改"+updateRowCount+"条数据"));
	    	    			
    	    			}
    	    			return;
    	    		}
    	    		// Forced to string so a numeric client ID is read as text.
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		ecid=cell.getStringCellValue();
    	    		if(StringUtils.isBlank(ecid)){
    	    			//除客户ID外，该行其他列上有数据
    	    			if(!(null==row.getCell(1)||0.0==row.getCell(1).getNumericCellValue())
    	    					|| !(null==row.getCell(2)||StringUtils.isBlank(row.getCell(2).getStringCellValue()))
    	    					|| !(null==row.getCell(3)||StringUtils.isBlank(row.getCell(3).getStringCellValue()))
    	    					|| !(null==row.getCell(4)||StringUtils.isBlank(row.getCell(4).getStringCellValue()))
    	    					|| !(null==row.getCell(5)||StringUtils.isBlank(row.getCell(5).getStringCellValue()))
    	    					){
    	    				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误，ecid不能为空"));
    	    				return;
    	    			}
	    			//空行
	    			if(1==rowIndex){
	    				doOutPut(JsonBuilder.genFailure("导入其他平台数据文件失败，共导入"+(--rowIndex)+"条数据，请检查导入文件格式是否正确"));
	    			}else{
	    				doOutPut(JsonBuilder.genSuccess(
	    						"操作成功，共导入"+saveRowCount+"条数据,修改"+updateRowCount+"条数据"));
	    			}
	    			return;
    	    		}
    	    		// The client must already exist; the trimmed ecid is used both for this lookup
    	    		// and as the key.
    	    		List ecList=iOtherDataBLL.queryOtherECByECId(ecid.trim());
    	    		if(ecList.size()<=0){
        				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误，ecid为"+ecid+",该客户不存在"));
        				return;
    	    		}else{
    	    			pkOtherData.setVc2ecid(ecid.trim());
    	    		}
    	    		
    	    		//服务代码
    	    		cell=row.getCell(1);
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，服务代码不能为空"));
        				return;
    	    		}
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，服务代码不能为空"));
        				return;
    	    		}
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		if(StringUtils.isBlank(cell.getStringCellValue())){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，服务代码不能为空"));
        				return; 	    			
    	    		}
    	    		pkOtherData.setVc2servcode(cell.getStringCellValue().trim());
    	    		
    	    		//帐期
    	    		cell=row.getCell(2);
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，帐期不能为空"));
        				return;
    	    		}
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		if(StringUtils.isBlank(cell.getStringCellValue())){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，帐期不能为空"));
        				return; 	    			
    	    		}
    	    		String vc2month=cell.getStringCellValue().trim();
    	    		// The hyphen must be the fifth character and the length 6 or 7, so four
    	    		// characters come before it and one or two after; text with no hyphen gives
    	    		// indexOf -1 and fails.
    	    		if(vc2month.indexOf("-")!=4 || vc2month.length()>7 || vc2month.length()<6){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，帐期格式有误"));
        				return;
    	    		}
    	    		pkOtherData.setVc2month(vc2month);
    	    		
    	    		//短彩类型
    	    		cell=row.getCell(3);
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，短彩类型不能为空"));
        				return;
    	    		}
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		if(StringUtils.isBlank(cell.getStringCellValue())){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，短彩类型不能为空"));
        				return; 	    			
    	    		}
    	    		// parseInt throws on text such as "1.5" or letters, and the catch reports this
    	    		// row with its ecid.
    	    		pkOtherData.setNumsvctype(Integer.parseInt(cell.getStringCellValue().trim()));
    	    		
    	    		//运营商
    	    		cell=row.getCell(4);
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，运营商不能为空"));
        				return;
    	    		}
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		if(StringUtils.isBlank(cell.getStringCellValue())){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，运营商不能为空"));
        				return; 	    			
    	    		}
    	    		pkOtherData.setNumopid(Integer.parseInt(cell.getStringCellValue().trim()));
    	    		
    	    		//发送量
    	    		cell=row.getCell(5);
    	    		if(null==cell){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，发送量不能为空"));
        				return;
    	    		}
    	    		cell.setCellType(Cell.CELL_TYPE_STRING);
    	    		if(StringUtils.isBlank(cell.getStringCellValue())){
        				doOutPut(JsonBuilder.genFailure(StringFormat.format(importErrorInfo,new Object[]{rowIndex,ecid})+"，发送量不能为空"));
        				return; 	    			
    	    		}
    	    		// The success count starts at 0, and every row of one import gets the same
    	    		// nowDate as its insert time.
    	    		otherecInfo.setNummtcnt(Integer.parseInt(cell.getStringCellValue().trim()));
    	    		otherecInfo.setNummtsuccnt(0);
    	    		otherecInfo.setDatinsert(nowDate);
    	    		//查询是否已经导入该条数据
    	    		List list = iOtherDataBLL.queryOtherDataById(pkOtherData);
    	    		otherecInfo.setPkOtherData(pkOtherData);
    	    		if(list.size()>0){
    	    			iOtherDataBLL.update(otherecInfo);
    	    			updateRowCount++;
    	    		}else{
    	    			iOtherDataBLL.save(otherecInfo);
    	    			saveRowCount++;
    	    		}
    			}
			}
			// Reached only when every sheet was read to its physical row count without an early
			// stop.
			doOutPut(JsonBuilder.genSuccess(
					"操作成功，共导入"+saveRowCount+"条数据,修改"+updateRowCount+"条数据"));
		} catch (Exception e) {
			// A blank ecid means the failure came before a client ID was read, including the file
			// checks, so only the row number is reported.
			if(StringUtils.isBlank(ecid)){
				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误"));
			}else{
				doOutPut(JsonBuilder.genFailure("导入失败,第"+rowIndex+"行有误，ecid为"+ecid));
			}
		} finally {
			// Both are closed quietly; "in" is still null when the extension was rejected before a
			// stream was opened.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(workbook);
		}
	}
	
	public void exportOtherData() throws Exception{
		String startDate=getInPut("startdate",true);
		String endDate=getInPut("enddate",true);
		// ecname arrives URL-encoded for export and is decoded as UTF-8 before trimming.
		String ecName=URLDecoder.decode(getInPut("ecname",true),"utf-8").trim();
		String serviceCode=getInPut("servicecode",true).trim();
		String serviceType=getInPut("servicetype",true);
		String operatorType=getInPut("operatortype",true);
		
		// The fixed large limit fetches all matching rows as one page for the file.
		Page page=iOtherDataBLL.queryOtherData(0L, 100000000L, startDate, endDate, ecName,serviceCode,serviceType,operatorType);
		
		String[] titles={"账期","客户名称","客户ID","服务代码","运营商","短彩类型","发送量"};
		// Paired with titles by position, so "账期" heads the vc2month column and "发送量" heads
		// nummtcnt.
		String[] fields={"vc2month","vc2shortname","vc2ecid","vc2servcode","vc2name","vc2svctype","nummtcnt"};
		String fileName="其他平台号码.xls";
		
		exportExcel(titles,fields,page.getDataList(), fileName);
	}
	
	/***
	 * 修改短彩汇总表信息
	 */
	public void updateOtherData() throws Exception{
		TlStatOtherecMtinfo otherecInfo=new TlStatOtherecMtinfo();
		PKOtherData pkOtherData=new PKOtherData();
		// The key is first built from request inputs and used to find the stored record.
		pkOtherData.setVc2ecid(getInPut("vc2ecid"));
		pkOtherData.setVc2servcode(getInPut("vc2servcode"));
		pkOtherData.setVc2month(getInPut("vc2month"));
		pkOtherData.setNumsvctype(getInPutInt("numsvctype", false));
		pkOtherData.setNumopid(getInPutInt("numopid",false));
		Integer mtcnt = getInPutInt("nummtcnt",false);
		
		List list = iOtherDataBLL.queryOtherDataById(pkOtherData);
		// When a record matches, the key fields come from its stored values, and the success count
		// and insert date carry over, so the update changes only the send count.
		if(list.size()>0){
			Map map=(Map) list.get(0);
			//主键 客户ID、服务代码、帐期、短彩类型、运营商 取查询结果中的值
			pkOtherData.setVc2ecid(((map.get("VC2ECID")).toString()));
			pkOtherData.setVc2servcode((map.get("VC2SERVCODE")).toString());
			pkOtherData.setVc2month((map.get("VC2MONTH")).toString());
			pkOtherData.setNumsvctype(Integer.parseInt(map.get("NUMSVCTYPE").toString()));
			pkOtherData.setNumopid(Integer.parseInt(map.get("NUMOPID").toString()));
			otherecInfo.setNummtsuccnt(Integer.parseInt(map.get("NUMMTSUCCNT").toString()));
			String datInsertStr = map.get("DATINSERT").toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// SimpleDateFormat.parse reads only the leading yyyy-MM-dd part, so any time part in
			// the stored text is dropped.
			Date datInsert = sdf.parse(datInsertStr);
			otherecInfo.setDatinsert(datInsert);
		}
		// With no matching record, update still runs, with only the request key and the new count
		// set.
		otherecInfo.setPkOtherData(pkOtherData);
		otherecInfo.setNummtcnt(mtcnt);
		iOtherDataBLL.update(otherecInfo);
		// Success is reported whenever update returns without throwing.
		doOutPut(
				JsonBuilder.genSuccess("修改成功"));
	}
	
	
}

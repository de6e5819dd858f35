/*
 * Handles white-list requests chosen by the "flag" input: paging the black/white-list operation
 * log, exporting one log entry's detail as a spreadsheet, and adding or removing numbers from a
 * typed list or an uploaded file. Writes go through saveMobiles or saveUploadFile into
 * createLocalFile, which finds the product's service ids and, for each one, has the BLL write a
 * file into the upload directory and records a log row via createBwLog. Mode "1" marks list input
 * and "2" file input; list type 0 adds and 1 removes. Results are returned as JSON through
 * doOutPut.
 */
package com.zalterix.business.blf.blackwhitelist;

import com.lxt2.business.blf.blackwhitelist.WhiteListSev;
import com.lxt2.business.ibll.blackwhitelist.IBlackWhiteListBLL;
import com.lxt2.business.ibll.log.ITlLogBwlistBLL;
import com.lxt2.business.model.log.TlLogBwlist;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.blackwhitelist.IBlackWhiteListYxtBLL;
import com.zalterix.business.model.log.TlLogBwlistNew;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 描述：白名单管理
 *
 */
public class YXTWhiteListSev extends WhiteListSev {
	private static final long serialVersionUID = 735607673875749574L;
	final static Logger logger = LoggerFactory.getLogger(YXTWhiteListSev.class);
	
	
	/**
	 * Read once from configuration when the class loads and passed to every SaveFileBy... call as
	 * the target folder.
	 */
	private static final String bwListUpDir = ConfigHelper.getValueByArgs("11", "bwlist", "BWListUpDir"); 
	
	/**
	 * Business beans resolved by name from the application context when the instance is created.
	 */
	IBlackWhiteListBLL blackWhiteListBLL      = (IBlackWhiteListBLL)ctx.getBean("BlackWhiteListBLL");
	IBlackWhiteListYxtBLL blackWhiteListYxtBLL      = (IBlackWhiteListYxtBLL)ctx.getBean("blackWhiteListYxtBLL");
	ITlLogBwlistBLL tlLogBwlistBLL = (ITlLogBwlistBLL)ctx.getBean("TlLogBwlistBLL");

	public void main() throws Exception {
		String flag = getInPut("flag", false); // 方法标志
		/**
		 * 查询黑白名单操作日志
		 */
      if (flag.equals("selectlog")) {
			try {
				int start = getInPutInt("start", false);// 开始条数
				int limit = getInPutInt("limit", false);// 每页条数
				String numTypeId=getInPut("numtypeid", false);
				String datCreattimeStart=getInPut("datcreattimestart", false); // 开始时间
				String datCreattimeEnd=getInPut("datcreattimeend", false); // 结束时间
				// A missing user name is normalised to an empty string before it reaches the
				// query.
				String vc2UserName = getInPut("vc2username", true);
				if(vc2UserName==null){
					vc2UserName="";
				}
				
				// Paging comes straight from start and limit; the resulting Page is serialised
				// with genFromPage.
				Page page = blackWhiteListYxtBLL.QueryBWListLog(datCreattimeStart, datCreattimeEnd, null, numTypeId, vc2UserName, start, limit);
				doOutPut(JsonBuilder.genFromPage(page));
			} catch (Exception ex) {
				logger.error(ex.toString(), ex);
				doOutPut(JsonBuilder.genFailure(flag + " failure "));
			}
		} else if (flag.equals("selectdesc")) {
			// 获取日志 id
			int id = getInPutInt("id", false);
			// 获取成功状态
			int successtype = getInPutInt("successtype", false);
			logger.debug(id + " : " +successtype);
			/**
			 * 获取日志记录
			 */
			TlLogBwlist tlLogBwList = tlLogBwlistBLL.queryByID(TlLogBwlist.class,id);
			/**
			 * 根据日志记录 获取列表类型
			 */
			int listType = tlLogBwList.getNumlisttype();
			// List types 0 to 5 get a label; any other value leaves this empty, so the file name
			// starts with the status part.
			String type = "";
			/**
			 * 转换成文字
			 */
			switch (listType) {
				case 0:
					type="添加_系统白名单";
					break;
				case 1:
					type="退出_系统白名单";
					break;
				case 2:
					type="添加_系统黑名单";
					break;
				case 3:
					type="退出_系统黑名单";
					break;
				case 4:
					type="增加_彩信黑名单";
					break;
				case 5:
					type="退出_彩信黑名单";
					break;
			}
			// Appends the status part: -1 for all rows, 0 for failures, 1 for successes, anything
			// else a plain list. For example, list type 2 with successtype 0 yields
			// "添加_系统黑名单失败数列表_" followed by the date and ".xls".
			switch (successtype) {
				case -1 :
					type+="总数列表_";
					break;
				case 0 :
					type+="失败数列表_";
					break;
				case 1 :
					type+="成功数列表_";
					break;
				default :
					type+="列表_";
					break;
		    }
			// Detail rows are maps read by the keys VC2MOBILE and VC2STATE, in the same order as
			// the two column names.
			List<?> list = blackWhiteListYxtBLL.QueryBWListLogDetail(id, successtype);
			String columnNames[] = new String[] { "手机号码","处理状态"}; // 列名
			String keys[] = new String[] { "VC2MOBILE","VC2STATE" }; // map中的key
	
			// This branch has no try/catch, so any exception here leaves main instead of becoming
			// a JSON failure.
			exportExcel(columnNames, keys, list,
					type+ new SimpleDateFormat("yyyyMMdd").format(new Date())+".xls");
		} else if (flag.equals("insertbylist")) {
			try {
				String mode = "1";
				int listType=0; //添加白名单
				boolean result = saveMobiles(listType,mode);
				if (result) {
					loggerSave("9",
							true, new Object[] { "" });
					doOutPut(JsonBuilder.genSuccess("whitelist add success"));
				} else {
					doOutPut(JsonBuilder.genFailure("whitelist add failure "));
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(),ex);
				loggerSave("9",
						false, new Object[] { "" });
				doOutPut(JsonBuilder.genFailure("whitelist add failure "+ex.toString()));
			}
		} else if (flag.equals("deletebylist")) {
			try {
				String mode = "1";
				int listType=1; //删除白名单
				boolean result = saveMobiles(listType,mode);
				if (result) {
					loggerDelete("9", true,
							new Object[] { "" });
					
					doOutPut(JsonBuilder.genSuccess("whitelist exit success"));
				} else {
					doOutPut(JsonBuilder.genFailure("whitelist  exit failure "));
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(),ex);
				loggerDelete("9", false,
						new Object[] { "" });
				doOutPut(JsonBuilder.genFailure("whitelist  exit failure"+ex.toString()));
			}
		} else if (flag.equals("insertbyfile")) {
			try {
				int type = 0;
				String mode = "2";
				String result = this.saveUploadFile(type,mode);
				// An empty string means success; any other string is an error message sent to the
				// client unchanged.
				if ("".equals(result)) {
					loggerSave("9",
							true, new Object[] { "" });
					doOutPut(JsonBuilder.genSuccess("whitelist upload success"));
				} else {
					doOutPut(JsonBuilder.genFailure(result));
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(),ex);
				loggerSave("9",
						false, new Object[] { "" });
				doOutPut(JsonBuilder.genFailure("whitelist upload failure "+ex.toString()));
			}
		} else if (flag.equals("deletebyfile")) {
			try {
				int type = 1;
				String mode = "2";
				String result = this.saveUploadFile(type,mode);
				if ("".equals(result)) {
					loggerDelete("9", true,
							new Object[] { "" });
					doOutPut(JsonBuilder.genSuccess("whitelist exit success "));
				} else {
					doOutPut(JsonBuilder.genFailure(result));
				}
			} catch (Exception ex) {
				logger.error(ex.getMessage(),ex);
				loggerDelete("9", false,
						new Object[] { "" });
				doOutPut(JsonBuilder.genFailure("whitelist exit failure "+ex.toString()));
			}
		} else {
			// An unknown flag is only logged; no response is written.
			logger.error(flag + " not exist !!");
		}
	}
	
	
	/**
	 * Checks the uploaded file named by "mobilefile" and returns "" on success or a message on
	 * rejection. It rejects a zero-length file, one of 4*1024*1024 = 4194304 bytes or more, and
	 * one with any line that fails isNumeric. Only then does it hand the path to createLocalFile.
	 */
	private String saveUploadFile(int type,String mode) throws Exception{
		try{
			String mobileFile = getInPut("mobilefile", false);
			File file = new File(mobileFile);
			// File.length() returns 0 for a file that does not exist, so a missing file also gets
			// the empty-number message.
			if(mobileFile != null && file.length()!=0){
				if(file.length() >= 4*1024*1024){
					logger.error("文件大小超过4M");
					return "文件大小超过4M";
				}else {
					// Reads with the platform default charset; the finally block closes the reader
					// even on an early return.
					BufferedReader inStream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
					try{
						String s ;
						while((s = inStream.readLine())!=null){
							//判断s是否不是数字
							if(!isNumeric(s)){
								return "手机号不正确";
							}
						}
					}finally{
						inStream.close();
					}
					return createLocalFile(null,mobileFile,type,mode) ? "" : "异常";
				}									
			}else{
				return "手机号码为空";
			}
			
		}catch(Exception ex){
			// Every exception becomes the message "异常", so the catch blocks in main are not
			// reached from here.
			logger.error(ex.getMessage(),ex);
			return "异常";
		}
		
	}
	
	
	/**
	 * Takes the raw "mobilelist" string and passes it on with no file path; any exception is
	 * logged and turned into false.
	 */
	private boolean saveMobiles(int listType,String mode) throws Exception {
		try{
			// 取得号码串
			String mobileList = getInPut("mobilelist", false);			
			return createLocalFile(mobileList,null,listType,mode);
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			return false;
		}
	}
	
	/**
	 * 上传手机列表 or 上传号码文件
	 * @throws Exception 
	 */
	private boolean createLocalFile(String mobileList,String mobileFile,Integer listType,String mode) throws Exception{
		String proId;
		try {
			// The product id comes from "numproductid"; if reading that input throws, "proId" is
			// used instead.
			proId = getInPut("numproductid", false);
		} catch (Exception e) {
			proId = getInPut("proId");
		}
			
		
		
		try{
			//通过产品ID 查询 svcid
			
			List<?>  svcIds= blackWhiteListYxtBLL.getSvcIdByProId(proId);
			
			
			
			// When the product has no service id, a log row with status 1 and no file or service
			// id is saved, and the call reports failure.
			if(!CollectionUtils.isEmpty(svcIds)){
				for(Object obj :svcIds){

					// Each row is a map whose SVCID value is parsed as an int; one file and one
					// log row are produced per service id.
					Integer svcId = Integer.parseInt(((Map) obj).get("SVCID").toString());
					String fileName = "";
					//是手机列表
					if(StringUtils.hasText(mobileList)){
						fileName = blackWhiteListBLL.SaveFileByMobileList(mobileList,svcId,bwListUpDir,listType);
					}else{//是文件
						fileName = blackWhiteListBLL.SaveFileByUploadFile(svcId,bwListUpDir,listType,mobileFile);
					}
					//写日志
					createBwLog(proId,listType,mode,fileName,svcId,0);
					
				}
 
			}else{//产品找不到对应的svcId
				createBwLog(proId,listType,mode,null,null,1);
				return false;
			}
			// True only after every service id is handled; an exception for any id ends the loop
			// and returns false.
			return true;
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			return false;
		}			
		
		
		
	}

	
	/**
	 * 插入操作信息黑名单日志数据
	 */
	private void createBwLog(String proId,Integer listType,String mode,String fileName,Integer svcId,int status) throws Exception{
		// Status is 0 when a file was written for a service id and 1 when no service id was found.
		try{
			TlLogBwlistNew tlLogBWListNew = new TlLogBwlistNew();
			
			tlLogBWListNew.setDatcreattime(new Date());      //操作时间取系统当前日期和时间
			tlLogBWListNew.setDatmodifytime(new Date());
			tlLogBWListNew.setNumdepartid(this.GetDepartID());
			tlLogBWListNew.setNumsrc(1);
			tlLogBWListNew.setNumstate(status);
			tlLogBWListNew.setNumsvcid(svcId);
			tlLogBWListNew.setNumuserid(this.GetUserID());//操作用户取登录人用户编号
			
			// A non-numeric product id throws NumberFormatException here, which is logged and
			// rethrown to createLocalFile.
			tlLogBWListNew.setNumprodId(Long.parseLong(proId));
			tlLogBWListNew.setVc2filename(fileName);
			tlLogBWListNew.setNumlisttype(listType);
			tlLogBWListNew.setVc2mode(mode);
			// The backup path is set to the same name the BLL returned for the written file.
			tlLogBWListNew.setVc2backuppath(fileName);
			tlLogBWListNew.setDatmodifytime(new Date());
			//插入操作信息黑/白名单日志数据
			tlLogBwlistBLL.save(tlLogBWListNew);
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			throw e;
		}

	}

}

/*
 * Processes customer group join and exit loads. It scans a configured directory of load-log files
 * and fetches pending load-log records from the database, then matches each non-empty .log file to
 * the first record whose backup path contains the file's base name. Each match is handled in
 * operation, as a join (mode "0") or an exit, and the record is marked done. A join also runs
 * exportUpFile, which copies the uploaded file into the black/white list directory for each
 * flagged service and saves a list log row. initalize and init must run before start, and every
 * DAO shares iSession so their writes join one transaction.
 */
package com.zalterix.business.bll.task;

import com.lxt2.business.idal.log.ITlLogColumnDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.LogBackUtil;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.task.ICustomerOperateTaskBLL;
import com.zalterix.business.idal.blackwhitelist.IBlackWhiteLisYxtDAL;
import com.zalterix.business.idal.task.ITlLogColumnYxtDao;
import com.zalterix.business.model.log.TlLogBwlistNew;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 处理 yxt客户加组或者退组数据
 * 
 */
public class YxtCustomerOperateTaskBLL extends BaseBLL implements ICustomerOperateTaskBLL {
	final static Logger logger = LoggerFactory
			.getLogger(YxtCustomerOperateTaskBLL.class);

	/**
	 * Prefix for generated list files; a name is appended directly, so it must end with a
	 * separator.
	 */
	private String bwListDir;
	private String customerLoadLogFileDir;
	/**
	 * Base backup directory; the date folder is appended directly, so it must end with a
	 * separator.
	 */
	private String customerLoadLogBackUpDir;
	private String whiteUploadDir;
	
	/**
	 * DAL that reads load logs, sets the done state and saves list log rows; initalize also
	 * installs it as mainDAL.
	 */
	private ITlLogColumnDAL iTlLogColumnDAL;
	
	/**
	 * Looks up the DAL bean; start calls it, so this must run first.
	 */
	public void initalize() throws Exception {
		iTlLogColumnDAL = ITlLogColumnDAL.class.cast(ctx
				.getBean("TlLogColumnDAO"));
		mainDAL = iTlLogColumnDAL;
	}

	@Override
	public void init(String id) throws Exception {
		// Each directory is read from the configuration under the task id passed in.
		bwListDir = ConfigHelper.getValueByArgs(id, null, "bwListDir");
		customerLoadLogFileDir = ConfigHelper.getValueByArgs(id, null, "customerLoadLogFileDir");
		customerLoadLogBackUpDir = ConfigHelper.getValueByArgs(id, null, "customerLoadLogBackUpDir");
		whiteUploadDir = ConfigHelper.getValueByArgs(id, null, "whiteUploadDir");
	}

	@Override
	public void start() throws Exception {
		try {
			
			File logFileDir = new File(customerLoadLogFileDir);
			
			File[] customerLogFiles = logFileDir.listFiles();
			List<Map<String, Object>> loadLogList = new ArrayList<Map<String,Object>>();
			// With no files present the list stays empty, and the check below returns without
			// querying anything.
			if(customerLogFiles.length>0){
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				System.out.println("已生成log日志,等待入库完成。。。 ："+sdf.format(new Date()));
				printMsgInfo("已生成log日志,等待入库完成。。。 ", true);
				// Rows are maps with uppercase column keys, read below as VC2BACKUPPATH and
				// NUMLOGID.
				loadLogList = iTlLogColumnDAL.queryLoadLog();
				
			}
			if(loadLogList.size() == 0){
				return;
			}
			for(File logFile : customerLogFiles){
				String fileName = logFile.getName();
				
				// Files without a .log suffix and empty files are skipped and left in place.
				if(fileName.toLowerCase().endsWith(".log") && logFile.length() != 0){
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					System.out.println("入库完成："+sdf.format(new Date()));
					printMsgInfo("入库完成。。。 ", true);
					// For "a_0_b_123.log", mode is "0" and userGroupId is "123"; a name with fewer
					// than four parts throws and reaches the catch below.
					String[] fileNamePart = fileName.split("_");
					String mode =  fileNamePart[1];
					String userGroupId = fileNamePart[3];
					for(Map<String, Object> logInfos : loadLogList){
						String  loadFileBackPath = logInfos.get("vc2backuppath".toUpperCase()).toString();
						
						//判断文件是否对应
						if(loadFileBackPath.contains(fileName.replace(".log", ""))){
							String logId= logInfos.get("numlogid".toUpperCase()).toString();
							long begin = System.currentTimeMillis(); 
							SimpleDateFormat sdfd = new SimpleDateFormat("HH:mm:ss");
							System.out.println("数据处理开始 ："+sdfd.format(new Date()));
							printMsgInfo("数据处理开始== ", true);
							// This runs before backup and delete, so if it throws the file stays
							// and is picked up again on the next run.
							operation(logId,  mode,  true,  userGroupId,loadFileBackPath); 									
							backupFile(logFile);
							logFile.delete();
							long end = System.currentTimeMillis(); 
							printMsgInfo("数据处理结束时间："+sdfd.format(new Date())+" 耗时："+((end-begin)/1000)+"秒", true);
							System.out.println("数据处理结束时间："+sdfd.format(new Date())+" 耗时："+((end-begin)/1000)+"秒");
							break;
						}
					}
					
					// This is reached even when no record matched, in which case the file is
					// neither backed up nor deleted.
					SimpleDateFormat sdfGroupEnd = new SimpleDateFormat("HH:mm:ss");
					System.out.println("客户组处理结束时间："+sdfGroupEnd.format(new Date()));								
				}
			}						
			
		} catch (Exception ex) {
			// Any failure rolls back the session transaction before rethrowing.
			iSession.endTransaction(false);
			throw ex;
		}

	}

	
	/**
	 * 按模式处理加组或退组数据，并设置处理完成状态
	 * @param logId
	 * @param mode
	 * @param isFirstOperate
	 * @param userGroupId
	 * @param loadFileBackPath
	 * @throws Exception
	 */
	private void operation(String logId, String mode, boolean isFirstOperate, String userGroupId,String loadFileBackPath) throws Exception {
		ITlLogColumnYxtDao iTlLogColumnDao = (ITlLogColumnYxtDao) ctx.getBean("logColumnYxtDao");
		iTlLogColumnDao.setSession(iSession);
		
		// A count of zero means no temp rows remain, so only the done state is set, outside any
		// transaction.
		int num =  iTlLogColumnDao.queryNumsFromTEMPByLogId(logId);
		
		printMsgInfo("根据logId 判断是否有未处理数据  num："+num, true);
		if(num>0){
			iSession.beginTransaction();
			// Only "0" means join; any other mode value is handled as exit.
			if(mode.equals("0")){
				SimpleDateFormat sdfd = new SimpleDateFormat("HH:mm:ss");
				System.out.println("数据处理1 ："+sdfd.format(new Date()));
				printMsgInfo("加组，数据处理 开始，更新状态", true);
				iTlLogColumnDao.updateUserGroupTempDataOperate(logId, userGroupId);
				System.out.println("加组，数据处理 开始，更新状态完成，导出开始 ："+sdfd.format(new Date()));
				printMsgInfo("导出开始  logid: " + logId, true);								
				// The export runs inside the same transaction, so its list log rows commit or roll
				// back with the group update.
				exportUpFile(logId,loadFileBackPath);
				System.out.println("导出结束 ："+sdfd.format(new Date()));
				printMsgInfo("导出结束  logid: " + logId, true);
				printMsgInfo("加组，数据处理 结束", true);
			}else {											
				printMsgInfo("退组，数据处理开始:logid:" + logId, true);
				iTlLogColumnDao.updateUserGroupTempDataOperateExit(logId, userGroupId);
				printMsgInfo("退组，数据处理结束 :logid:" + logId, true);				
			}	
			printMsgInfo("设置处理完成==logid " + logId, true);
			// The state is set before the commit, so it is kept only if every step above
			// succeeded.
			iTlLogColumnDAL.updateUserGroupTempState(logId);
			iSession.endTransaction(true);
		}else{
			printMsgInfo("设置处理完成==logid " + logId, true);
			iTlLogColumnDAL.updateUserGroupTempState(logId);
		}
	
	}
	
	// 日志备份
	private void backupFile(File file) throws Exception {
		// The result is customerLoadLogBackUpDir, then a yyyy-MM-dd folder, then a separator and
		// the original file name.
		String backPath = customerLoadLogBackUpDir+new SimpleDateFormat("yyyy-MM-dd").format(new Date())+File.separator
				 +file.getName();
		FileOperate fo = new FileOperate();
		fo.copyFile(file.getPath(), backPath, System.getProperty("file.encoding"));
	}
	
	
	/**
	 * 为需要生成白名单的业务导出上传文件，并登记黑白名单日志
	 */
	private void exportUpFile(String logId,String loadFileBackPath) throws Exception {
		ITlLogColumnYxtDao iTlLogColumnDao = (ITlLogColumnYxtDao) ctx.getBean("logColumnYxtDao");
		iTlLogColumnDao.setSession(iSession);
		
		int userId = 0;
		int departId = 0;
		Long numprodId = null;
			
		// A non-numeric logId throws NumberFormatException here.
		Long numcolumnLogId = Long.parseLong(logId);
			
		// A null row means nothing is exported and no log row is written.
		Map<String, Object> userIdAndDepId = iTlLogColumnDao.queryUserIdAndDepartIdByLogId(logId);
		if(userIdAndDepId != null){
			
			String prodId = java.util.Objects.toString(userIdAndDepId.get("NUMPRODID"), "");
			// An empty or NULL product, user or department value leaves its default: null for the product,
			// 0 for the others.
			if(StringUtils.hasText(prodId)){ 
				numprodId=Long.parseLong(prodId);						 
			}
			if(StringUtils.hasText(java.util.Objects.toString(userIdAndDepId.get("NUMUSERID"), ""))){ 
				userId=Integer.parseInt(userIdAndDepId.get("NUMUSERID").toString());
			}
			
			if(StringUtils.hasText(java.util.Objects.toString(userIdAndDepId.get("NUMDEPARTID"), ""))){ 
				departId=Integer.parseInt(userIdAndDepId.get("NUMDEPARTID").toString());
			}
			
			IBlackWhiteLisYxtDAL blackWhiteListYxtDAL = (IBlackWhiteLisYxtDAL) ctx.getBean("blackWhiteListYxtDAL");
			blackWhiteListYxtDAL.setSession(iSession);
			// The product id is passed as text, and may be empty when the column was null.
			List<?> serviceCodes = blackWhiteListYxtDAL.findSvcIdByProId(prodId);
			
			// With no services, a single row is saved with no file or service and state 1.
			if(!CollectionUtils.isEmpty(serviceCodes)){
				for(Object serviceCode : serviceCodes){
					String svcId = ((Map<?, ?>)serviceCode).get("SVCID").toString();
				
					if(isNeedGenWhiteListOperate(svcId)){
						// Names take the form 0_0_<yyyyMMddHHmmss>_<svcId>_<four random
						// digits>.txt.tmp.
						String newFileName = StringFormat.format("{0}_{1}_{2}_{3}_{4}.txt.tmp", 
								new Object[] { 0,0,DateFormat.dateFormat(new Date(),"yyyyMMddHHmmss"), svcId, NumberFormatUtil.getRandom(4) });
						
						String newPath = bwListDir+newFileName;
						// 统一路径分隔符为 "/"
						newPath = newPath.replace("\\\\", "/").replace("\\", "/");
						
						// The log row gets the final name without .tmp and state 0, and it is
						// written before the file is copied.
						createBwLog(userId,departId, newPath.replace(".tmp", ""), numprodId, Integer.parseInt(svcId), numcolumnLogId,0);
						FileOperate fileOperate = new  FileOperate();
						File backUpfile = new File(loadFileBackPath.replace("\\", "/"));
						// For a backup path "C:\load\batch1\a.txt", the parent becomes
						// "C:/load/batch1", and the text after its last "/" is "batch1".
						String backUpfileParentPath = backUpfile.getParent().replace("\\\\", "/").replace("\\", "/");
						backUpfileParentPath = backUpfileParentPath.substring(backUpfileParentPath.lastIndexOf("/")+1);
						// Continuing the example, the source is whiteUploadDir + "batch1/a.txt".
						String uploadFilePath = whiteUploadDir+backUpfileParentPath+"/"+backUpfile.getName();
						fileOperate.copyFile(uploadFilePath,newPath);
						
						// The copy is made under the .tmp name and takes its final name only after
						// the copy returns.
						fileOperate.FileRename(newPath,".tmp","");
					}
				}
			}else{
				createBwLog(userId,departId,null, numprodId, null, numcolumnLogId,1);
			}		
		}
	}


		/**
		 * Only the first row counts: the result is true when NUMBLACKFLAG equals 1, and false when
		 * no row is found or the flag is null.
		 */
		private boolean isNeedGenWhiteListOperate(String svcid) throws Exception {
			ITlLogColumnYxtDao iTlLogColumnDao = (ITlLogColumnYxtDao) ctx.getBean("logColumnYxtDao");
			iTlLogColumnDao.setSession(iSession);
			boolean isNeed = false;
			List list = iTlLogColumnDao.queryGateWayBlackFlagByServiceId(svcid);
			if(list != null && !list.isEmpty()){
				Map<String,Object> blackFlagMap = (Map)list.get(0);
				if(blackFlagMap.get("NUMBLACKFLAG") != null){
					isNeed = Integer.parseInt(blackFlagMap.get("NUMBLACKFLAG").toString()) ==1;
				}
			}
			return isNeed;
		}
		
	

	// 插入黑白名单数据
	private void createBwLog(Integer userId,Integer departId,String fileName, Long proId,Integer svcId,Long columnLogId, int state) throws Exception {
		// The same path fills both file name and backup path; list type 0, source 2 and mode "2"
		// are fixed for every row.
		TlLogBwlistNew tllogbwlist = new TlLogBwlistNew();
		tllogbwlist.setNumuserid(userId);
		tllogbwlist.setNumdepartid(departId);
		tllogbwlist.setDatcreattime(new Date());
		tllogbwlist.setDatmodifytime(new Date());
		tllogbwlist.setNumlisttype(0);
		tllogbwlist.setNumsrc(2);
		tllogbwlist.setNumsvcid(svcId);
		tllogbwlist.setVc2filename(fileName);
		tllogbwlist.setVc2backuppath(fileName);
		tllogbwlist.setVc2mode("2");
		tllogbwlist.setNumprodId(proId);
		tllogbwlist.setNumstate(state);
		// The session is set before saving so the row joins the caller's open transaction.
		iTlLogColumnDAL.setSession(iSession);
		iTlLogColumnDAL.save(tllogbwlist);
	}
	
	/**
	 * 日志打印公共方法
	 * @param info
	 * @param isNeedPrintTime
	 */
	private void printMsgInfo(String info,boolean isNeedPrintTime){
		// When asked, the current time is appended before the text goes to the task log.
		if(isNeedPrintTime){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info += " 时间:" + sdf.format(new Date());
		}
		LogBackUtil.writeTaskInfoLog(YxtCustomerOperateTaskBLL.class, info);
	}
	
}

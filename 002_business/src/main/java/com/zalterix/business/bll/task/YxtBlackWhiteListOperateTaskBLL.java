/*
 * Applies black/white-list upload batches. start scans a configured directory for non-empty .log
 * files and matches each one to an unfinished batch whose backup path contains the file's base
 * name. It processes that batch, then backs up and deletes the log file. For each batch it
 * recreates a temp-table partition, applies the list change chosen by the upload type in the file
 * name, and copies successful white-list mobiles to four configured directories. It then sets the
 * batch state to 1. init must run before start, because it loads the directories and the task id
 * used for later config lookups.
 */
package com.zalterix.business.bll.task;

import com.lxt2.business.idal.log.ITlLogBwlistDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.LogBackUtil;
import com.lxt2.common.common.util.StringFormat;
import com.project.business.idal.task.IProjectBlackWhiteListDAL;
import com.zalterix.business.ibll.task.IBlackWhiteListOperateTaskBLL;
import com.zalterix.business.idal.task.ITlLogBwlistYxtDao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 黑白名单处理服务
 */
public class YxtBlackWhiteListOperateTaskBLL extends BaseBLL implements IBlackWhiteListOperateTaskBLL {

	/**
	 * 输出日志记录
	 */
	static final Logger logger = LoggerFactory.getLogger(YxtBlackWhiteListOperateTaskBLL.class);

	/**
	 * The task id also keys the SMSMAS, MMSMAS, SMSEC and MMSEC directory lookups in
	 * moveFileToFtpDir.
	 */
	private String id;
	/**
	 * backupFile appends the yyyy-MM-dd folder straight onto this value with no separator, so the
	 * configured value needs its own trailing separator.
	 */
	private String loadLogBackUpDir;
	private String loadLogFileDir;
	private ITlLogBwlistYxtDao logBwlistDao;

	public void initalize() throws Exception {
		logBwlistDao = (ITlLogBwlistYxtDao) ctx.getBean("logBwlistDao");
		mainDAL = logBwlistDao;
	}

	@Override
	public void init(String id) throws Exception {
		try {
			this.id = id;
			// Both directories are read per task id. An exception here is logged and rethrown.
			this.loadLogFileDir = ConfigHelper.getValueByArgs(id, null, "loadLogFileDir");
			this.loadLogBackUpDir = ConfigHelper.getValueByArgs(id, null, "loadLogBackUpDir");

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	@Override
	public void start() throws Exception {
		try {
			File logFileDir = new File(this.loadLogFileDir);
			File[] bwListLogFiles = logFileDir.listFiles();
			// An empty or missing log directory ends the run before the database is queried.
			if (bwListLogFiles == null || bwListLogFiles.length <= 0) {
				return;
			}
			List<Map<String, Object>> loadLogList = this.queryLoadFinishedLog(); // 查询所有需要处理的，但未成功处理入库的回录日志
			if (loadLogList.size() == 0) {
				return;
			}
			printMsgInfo("BW处理服务：有" + loadLogList.size() + "个批次需要处理", true);
			for (File logFile : bwListLogFiles) {
				String fileName = logFile.getName();
				// The suffix check ignores case. Zero-length files are neither processed nor
				// deleted, so they are scanned again on every run.
				if (fileName.toLowerCase().endsWith(".log") == false || logFile.length() == 0) {
					continue;
				}
				printMsgInfo("BW处理服务：扫描到日志文件：" + fileName, false);
				// 每个日志文件只处理第一个匹配的批次
				for (Map<String, Object> logInfos : loadLogList) {
					// The rows are read by the upper-case keys VC2BACKUPPATH and NUMLOGID. A
					// missing key yields null, toString throws, and the exception leaves start.
					String loadFileBackPath = logInfos.get("vc2backuppath".toUpperCase()).toString();
					String logId = logInfos.get("numlogid".toUpperCase()).toString();
					// The match is a substring test. For example, 2_0_a_12_b.log gives the base
					// 2_0_a_12_b, which must appear somewhere in the batch's backup path.
					if (!loadFileBackPath.contains(fileName.replace(".log", ""))) {
						continue;
					}
					printMsgInfo("黑白名单处理开始...logId：" + logId, true);
					this.operateBWTempByLogId(logId, fileName, loadFileBackPath);
					printMsgInfo("黑白名单处理结束...logId：" + logId, true);
					// Backup and deletion happen only after the batch has been processed. An
					// exception from operateBWTempByLogId propagates out of start, so this file
					// and any later files stay unhandled in this run.
					this.backupFile(logFile);
					logFile.delete(); // 删除文件
					break;
				}
			}

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * A fresh TlLogBwlistDAO bean is bound to this task's session before the query.
	 */
	private List<Map<String, Object>> queryLoadFinishedLog() throws Exception {
		ITlLogBwlistDAL iTlLogBwlistDAL = (ITlLogBwlistDAL) this.ctx.getBean("TlLogBwlistDAO");
		iTlLogBwlistDAL.setSession(iSession);
		return iTlLogBwlistDAL.queryLoadFinishedLog(); // 查询所有需要处理的，但未成功处理入库的回录日志
	}

	private void backupFile(File file) throws Exception {
		// With backup dir /data/bak/ and file x.log, the copy goes to
		// /data/bak/<yyyy-MM-dd>/x.log, written in the platform default file.encoding.
		String backPath = this.loadLogBackUpDir + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
				+ File.separator + file.getName();
		FileOperate fo = new FileOperate();
		fo.copyFile(file.getPath(), backPath, System.getProperty("file.encoding"));
	}

	private void operateBWTempByLogId(String logId, String fileName, String vc2backupPath) throws Exception {
		// The name needs at least four underscore-separated parts: part 0 is the upload type, part
		// 1 the mode and part 3 the gateway id, while part 2 is unused. Fewer parts throw
		// ArrayIndexOutOfBoundsException. For example, 2_0_a_12_b.log gives type 2, mode 0 and
		// gateway 12.
		String[] fileNamePart = fileName.split("_");
		String uploadtype = fileNamePart[0];
		String uploadmode = fileNamePart[1];
		String numgwId = fileNamePart[3];
		ITlLogBwlistDAL iTlLogBwlistDAL = (ITlLogBwlistDAL) this.ctx.getBean("TlLogBwlistDAO");
		iTlLogBwlistDAL.setSession(iSession);
		// A batch with no temp-table rows skips the partition work, the list change and the
		// export, and is only marked 1.
		int num = iTlLogBwlistDAL.queryNumsFromTEMPByLogId(logId);
		if (num > 0) {
			logBwlistDao = (ITlLogBwlistYxtDao) this.ctx.getBean("logBwlistDao");
			logBwlistDao.setSession(iSession);
			IProjectBlackWhiteListDAL projectBlackWhiteListDao = (IProjectBlackWhiteListDAL) this.ctx
					.getBean("projectBlackWhiteListDao");
			projectBlackWhiteListDao.setSession(iSession);
			printMsgInfo("BW处理服务：删除临时表1分区 logId：" + logId, false);
			projectBlackWhiteListDao.deletePartition1ByLogId(logId);
			printMsgInfo("BW处理服务：创建临时表1分区 logId：" + logId, false);
			projectBlackWhiteListDao.createPartition1ByLogId(logId);
			printMsgInfo("BW处理服务：数据处理开始  logId：" + logId, false);
			// A failed list update or upload leaves the batch and its .log for the next run.
			this.dataOperation(logId, uploadtype, uploadmode, numgwId);
			printMsgInfo("BW处理服务：数据处理结束 logId：" + logId, false);
			this.exportUpFile(logId, vc2backupPath, uploadtype, uploadmode);
			logBwlistDao.updateLogBWList1(logId, "1");// 完成批次处理，更新批次状态为1
		} else {
			logBwlistDao.updateLogBWList1(logId, "1");
		}

	}

	private void exportUpFile(String logID, String vc2bakpath, String uploadtype, String uploadmode) throws Exception {
		ITlLogBwlistDAL iTlLogBwlistDAL = (ITlLogBwlistDAL) this.ctx.getBean("TlLogBwlistDAO");
		iTlLogBwlistDAL.setSession(iSession);
		// The upload file sits beside the backup file, named by replacing .txt. For example,
		// /bak/a.txt becomes /bak/a.upload.
		String uploadfile = vc2bakpath.replace(".txt", ".upload");
		try {
			// Only white-list add (0) and exit (1) batches are exported. Types 2 to 7 return here
			// without writing a file.
			if (!"0".equals(uploadtype) && !"1".equals(uploadtype)) {
				return;
			}
			printMsgInfo("BW处理服务：FTP上传开始 logId：" + logID, false);
			List<?> mobiles = logBwlistDao.findSuccessfulDatas(logID);
			// When there are no successful mobiles, no file is written and nothing is copied.
			if (CollectionUtils.isEmpty(mobiles)) {
				return;
			}
			createFtpFile(uploadfile, mobiles);
			moveFileToFtpDir(uploadfile, logID, uploadtype);
			printMsgInfo("BW处理服务：Ftp上传完成  logId：" + logID, false);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	private void createFtpFile(String uploadfile, List<?> mobiles) throws Exception {
		File uf = new File(uploadfile);
		if (!uf.getParentFile().exists()) {
			uf.getParentFile().mkdirs();
		}
		if (!uf.exists()) {
			uf.createNewFile();
		}
		// FileOutputStream truncates any earlier content. The writer uses the platform default
		// charset, and each mobile is trimmed and followed by CRLF.
		BufferedWriter outStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(uploadfile)));
		try {
			for (Object obj : mobiles) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) obj;
				// A row without VC2MOBILE throws NullPointerException, and the finally block still
				// closes the stream.
				outStream.write(m.get("VC2MOBILE").toString().trim());
				outStream.write("\r\n");
				outStream.flush();
			}
		} finally {
			outStream.close();
		}
	}

	private void moveFileToFtpDir(String uploadfile, String logID, String uploadtype) throws Exception {
		FileOperate fo = new FileOperate();
		// SMSMAS.Dir
		String smsmasdir = ConfigHelper.getValueByArgs(id, "SMSMAS", "dir");
		String smsmasecid = ConfigHelper.getValueByArgs(id, "SMSMAS", "ecid");
		String fileName = StringFormat.format("{0}_{1}.txt", new Object[] { smsmasecid, logID });
		// Both double and single backslashes become '/'. The directory is then joined straight to
		// the file name, so configured directories need a trailing separator. For example, ecid
		// 100 and logId 55 give 100_55.txt.
		smsmasdir = smsmasdir.replace("\\\\", "/").replace("\\", "/");
		fo.copyFile(uploadfile, smsmasdir + fileName, System.getProperty("file.encoding"));
		// mmsmasdir
		String mmsmasdir = ConfigHelper.getValueByArgs(id, "MMSMAS", "dir");
		String mmsmasecid = ConfigHelper.getValueByArgs(id, "MMSMAS", "ecid");
		fileName = StringFormat.format("{0}_{1}.txt", new Object[] { mmsmasecid, logID });
		mmsmasdir = mmsmasdir.replace("\\\\", "/").replace("\\", "/");
		fo.copyFile(uploadfile, mmsmasdir + fileName, System.getProperty("file.encoding"));
		// Only the first returned row supplies the service and business codes. With no rows, the
		// two EC copies are skipped, but the two MAS copies above have already been made.
		List<?> serviceAndBizCodes = logBwlistDao.queryServiceCodeAndBusinessCodeByLogId(logID);
		String serviceCode = "";
		String bizCode = "";
		if (!CollectionUtils.isEmpty(serviceAndBizCodes)) {
			serviceCode = ((Map<?, ?>) serviceAndBizCodes.get(0)).get("SERVICECODE").toString();
			bizCode = ((Map<?, ?>) serviceAndBizCodes.get(0)).get("BINCODE").toString();
			// Because exportUpFile passes only types 0 and 1, type is 1 for white-list add and 3
			// for exit. For example, bizCode B, serviceCode S, type 1 and logId 55 give
			// B_S_1_55.txt.
			String type = uploadtype.equals("0") ? "1" : "3";
			// SMSEC.Dir
			String smsecdir = ConfigHelper.getValueByArgs(id, "SMSEC", "dir");
			fileName = StringFormat.format("{0}_{1}_{2}_{3}.txt", new Object[] { bizCode, serviceCode, type, logID });
			smsecdir = smsecdir.replace("\\\\", "/").replace("\\", "/");
			fo.copyFile(uploadfile, smsecdir + fileName, System.getProperty("file.encoding"));
			// MMSEC.Dir
			String mmsecdir = ConfigHelper.getValueByArgs(id, "MMSEC", "dir");
			fileName = StringFormat.format("{0}_{1}_{2}_{3}.txt", new Object[] { bizCode, serviceCode, type, logID });
			mmsecdir = mmsecdir.replace("\\\\", "/").replace("\\", "/");
			fo.copyFile(uploadfile, mmsecdir + fileName, System.getProperty("file.encoding"));
		}
	}

	private int dataOperation(String logID, String uploadtype, String uploadmode, String numgwId) throws Exception {
		// parseInt runs before the try, so a non-numeric type part throws NumberFormatException
		// without being logged here.
		int fileType = Integer.parseInt(uploadtype);
		try {
			switch (fileType) {
				case 0:
					if (uploadmode.equals("1")) {
						logBwlistDao.forceAddWhiteList(logID); // 强制加入白名单
					} else {
						logBwlistDao.addWhiteList(logID);//加入白名单
					}
					break;
				case 1:
					logBwlistDao.exitWhiteList(logID); //退出白名单
					break;
				case 2:
					logBwlistDao.addBlackList(logID); //加入黑名单
					break;
				case 3:
					logBwlistDao.exitBlackList(logID);// 退出黑名单
					break;
				case 4:
					logBwlistDao.mmsAddBlackList(logID);// 彩信黑名单(添加)
					break;
				case 5:
					logBwlistDao.mmsExitBlackList(logID);// 彩信黑名单(退出)
					break;
				case 6:
					logBwlistDao.addSvcBlackList(logID, numgwId);// 短信业务黑名单(加入)
					break;
				case 7:
					logBwlistDao.exitSvcBlackList(logID, numgwId);//短信业务黑名单(退出)
					break;
				// A numeric type outside 0 to 7 changes no list, yet the caller still marks the
				// batch 1.
				default:
					break;
			}
		} catch (Exception ex) {
			// List operation failures are logged and rethrown.
			ex.printStackTrace();
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
		return fileType;
	}

	/**
	 * 写任务信息日志
	 * 
	 * @param info
	 * @param isNeedPrintTime 是否追加当前时间
	 */
	private void printMsgInfo(String info, boolean isNeedPrintTime) {
		if (isNeedPrintTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info += " 时间:" + sdf.format(new Date());
		}
		// Messages go to the task info log via LogBackUtil, tagged with this class, not to the
		// slf4j logger.
		LogBackUtil.writeTaskInfoLog(YxtBlackWhiteListOperateTaskBLL.class, info);
	}

}

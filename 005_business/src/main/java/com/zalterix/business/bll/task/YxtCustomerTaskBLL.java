/*
 * Picks up customer .txt files from a directory, matches each one to a log record by path and user
 * group id, and bulk-loads its numbers through SqlLoader. init must run before start, because it
 * fills every directory, command and limit field from ConfigHelper. initalize fetches the DAL bean
 * that BaseBLL uses as mainDAL. start first counts empty loader .log files and skips the whole run
 * if there are too many. Otherwise each file gets its own iSession transaction: the file is backed
 * up and rewritten, the loader runs, and the log record's state and counts are updated. The first
 * exception rolls back that file's transaction and is rethrown, so later files wait for the next
 * run.
 */
package com.zalterix.business.bll.task;

import com.lxt2.business.ibll.task.ICustomerTaskBLL;
import com.lxt2.business.idal.log.ITlLogColumnDAL;
import com.lxt2.business.model.log.TlLogColumn;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.LogBackUtil;
import com.lxt2.common.common.util.SqlLoader;
import com.lxt2.common.common.util.StringFormat;
import com.lxt2.common.common.util.StringFormatOracle;
import com.project.business.idal.log.ITlLogColumnDao;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class YxtCustomerTaskBLL extends BaseBLL implements ICustomerTaskBLL {


    /**
     * Directory scanned for incoming files; only names ending in .txt are picked up.
     */
    private String customerDir;
    /**
     * Root for dated copies of matched files; a value is concatenated directly with the date, so
     * it needs a trailing separator.
     */
    private String backUpDir;
    /**
     * Root of the dated folder that receives a copy holding only the mobile numbers.
     */
    private String whiteUploadDir;

    private String errorDir;
    /**
     * Loader command handed to SqlLoader; comandArg is its argument template, filled later with
     * crlGMTemp and the rewritten file path.
     */
    private String commandFile;
    private String comandArg;
    /**
     * Loader log and bad files are written here, and judgeLoadEmptyFileMaxNumber counts the empty
     * .log files here.
     */
    private String customerLoadLogFileDir;
    private String crlGMTemp;

    /**
     * Read from the key "loadDataMaxEmptyFileNumber" and parsed as an int on each check, so it
     * must hold an integer string.
     */
    private String loadDataMaxNumber;

    private ITlLogColumnDAL iTlLogColumnDAL;

    public YxtCustomerTaskBLL() {

    }

    public void initalize() throws Exception {
        this.iTlLogColumnDAL = (ITlLogColumnDAL) ctx.getBean("TlLogColumnDAO");
        this.mainDAL = iTlLogColumnDAL;
    }

    @Override
    public void init(String id) throws Exception {
        customerDir = ConfigHelper.getValueByArgs(id, null, "customerDir");
        backUpDir = ConfigHelper.getValueByArgs(id, null, "backUpDir");
        whiteUploadDir = ConfigHelper.getValueByArgs(id, null, "whiteUploadDir");
        errorDir = ConfigHelper.getValueByArgs(id, null, "errorDir");
        commandFile = ConfigHelper.getValueByArgs(id, null, "commandFile");
        comandArg = ConfigHelper.getValueByArgs(id, null, "comandArg");
        crlGMTemp = ConfigHelper.getValueByArgs(id, null, "crlGMTemp");
        customerLoadLogFileDir = ConfigHelper.getValueByArgs(id, null, "customerLoadLogFileDir");
        // Nothing is defaulted here, so a missing key is not noticed until start uses the field.
        loadDataMaxNumber = ConfigHelper.getValueByArgs(id, null, "loadDataMaxEmptyFileNumber");

    }

    @Override
    public void start() throws Exception {

        // Once the empty-log limit is exceeded, no file is processed until those logs are cleared.
        if (judgeLoadEmptyFileMaxNumber()) {
            return;
        }

        customerLoadData();
    }

    /**
     * 上传+解析文件
     * 
     * @throws Exception
     */
    private void customerLoadData() throws Exception {
        FileOperate fo = new FileOperate();
        File[] files = fo.getFileList(customerDir);
        for (File f : files) {
            try {
                // Files without a .txt suffix (case-insensitive) are never deleted, so they stay
                // in customerDir on every run.
                if (f.getName().toLowerCase().endsWith(".txt") && (!(f.getName().length() == 0))) {
                    iSession.beginTransaction();

                    String sourceFileName = f.getName();
                    // For example, "2_1_abc_88_01.txt" gives type "2", mode "1" and userGroupID
                    // "88". With exactly four parts, the fourth part keeps its ".txt" suffix.
                    String[] fileNamePart = sourceFileName.split("_");
                    String type = fileNamePart[0]; // 任务类型
                    String userGroupID = ""; // 用户群id
                    String mode = "";
                    // Type 2 names with fewer than four parts go to errorDir as well. Processing still
                    // continues for these files, with an empty mode and group id.
                    if (!type.equals("2") || fileNamePart.length < 4) { // 非类型2的文件备份到错误目录
                        fileBackUp(f.getPath(), "0", f.getName());
                    } else {
                        mode = fileNamePart[1];
                        userGroupID = fileNamePart[3];
                    }

                    // 创建bean
                    iTlLogColumnDAL = (ITlLogColumnDAL) ctx.getBean("TlLogColumnDAO");
                    iTlLogColumnDAL.setSession(iSession);
                    // The lookup key uses forward slashes; for example "C:\in\2_x.txt" becomes
                    // "C:/in/2_x.txt" after formatting.
                    String path = StringFormatOracle.format(f.getPath());
                    path = path.replaceAll("\\\\", "/");
                    String logId = iTlLogColumnDAL.queryUserGroupOperateState(
                            new Object[] { path, userGroupID });
                    // A blank id means no log record exists for this path and group pair.
                    if (StringUtils.isNotBlank(logId)) {
                        TlLogColumn tllogcolumn = iTlLogColumnDAL.queryByID(
                                TlLogColumn.class, Integer.parseInt(logId));

                        // The loader reads the backup copy, not the original, and that copy's path
                        // is stored on the record.
                        String filePath = fileBackUp(f.getPath(), "1", f.getName());
                        tllogcolumn.setVc2backuppath(filePath.replaceAll("\\\\", "/"));

                        loadData(filePath, tllogcolumn, mode);

                    } else { // 无对应日志记录，备份到错误目录
                        fileBackUp(f.getPath(), "0", f.getName());
                    }

                    // 删除文件
                    f.delete();
                    iSession.endTransaction(true);
                }

            } catch (Exception ex) {
                iSession.endTransaction(false);
                throw ex;
            }
        }
    }

    /**
     * 判断处理完成日志文件中，0字节的文件数是否超过最大数值。
     * 
     * @return
     */
    private boolean judgeLoadEmptyFileMaxNumber() {
        // Returns true as soon as the count of zero-byte .log files exceeds the limit; for
        // example, with a limit of 3 it returns on the fourth empty log. Other files are ignored.
        File logFileDir = new File(customerLoadLogFileDir);
        File[] customerLogFiles = logFileDir.listFiles();
        int emptyFileNumber = 0;
        for (File f : customerLogFiles) {
            if (!f.getName().endsWith(".log")) {
                continue;
            }
            if (f.length() == 0) {
                emptyFileNumber++;
            }
            if (emptyFileNumber > Integer.parseInt(loadDataMaxNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 增加临时表分区
     * 
     * @param logId
     */
    private void addPartitionForTempTable(String logId) throws Exception {
        // Uses the "TlLogUserGroupDAO" bean on the same session to add a partition keyed by the
        // log id to each of two temp tables. It is called only when at least one record was
        // written, just before the loader runs.
        ITlLogColumnDao iTlLogColumnDao = (ITlLogColumnDao) ctx
                .getBean("TlLogUserGroupDAO");
        iTlLogColumnDao.setSession(iSession);
        iTlLogColumnDao.addPartitionForTempTable(logId);
        iTlLogColumnDao.addPartitionForTemp1Table(logId);
    }

    /**
     * 文件读取以及入库
     * 
     * @param filePath
     * @param tllogcolumn
     * @throws Exception
     */
    private void loadData(String filePath, TlLogColumn tllogcolumn, String mode) throws Exception {

        LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "入库开始");
        // 文件处理 转换为入库格式,并将号码复制到上传目录中
        FileOperate fo = new FileOperate();
        // Only the final suffix changes, in any case: "a.TXT" becomes "a_new.txt", in the same
        // folder as the backup.
        String newFile = filePath.replaceAll("(?i)\\.txt$", "_new.txt");
        FileReader fr = fo.getFileReader(filePath);

        filePath = filePath.replaceAll("\\\\", "/");
        // The upload copy goes to whiteUploadDir, then today's date as yyyy-MM-dd, then the base
        // file name. Only its parent folder may need creating.
        String uploadFilePath = whiteUploadDir
                + DateFormat.dateFormat(new Date(), "yyyy-MM-dd") + File.separator
                + filePath.substring(filePath.lastIndexOf("/") + 1);
        File uploadFile = new File(uploadFilePath);
        if (!uploadFile.getParentFile().exists()) {
            uploadFile.getParentFile().mkdirs();
        }
        BufferedWriter outStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                newFile)));
        BufferedWriter uploadOutStream = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(uploadFilePath)));
        BufferedReader br;

        br = new BufferedReader(fr);
        String record = null;
        int nums = 0;
        while ((record = br.readLine()) != null) {
            if (StringUtils.isNotBlank(record)) {
                String name = "";
                // Trailing empty fields are dropped by split, so a line such as "," yields an
                // empty array and is skipped without being counted.
                String[] recordArray = record.split(",");
                if(recordArray.length >0){
	                String mobile = recordArray[0];
	
	                // The mobile is cut to 11 characters and the name to 5. For example,
	                // "13800138000123,Zhangsanfeng" is written as "13800138000|Zhang|<logid>||".
	                if (11 < mobile.length()) {
	                    mobile = mobile.substring(0, 11);
	                }
	
	                // With no comma, or with an empty second field (as in "13800,"), the name
	                // stays empty.
	                if ((-1 == record.indexOf(",")) || (recordArray.length <= 1)) {
	
	                } else {
	                	if(recordArray[1].length() <= 5){
	                		name = recordArray[1];
	                	}else{
	                		name = recordArray[1].substring(0, 5);
	                	}
	                }
	                // nums counts only the lines actually written, and it becomes the record's
	                // total.
	                nums++;
	                outStream.write(mobile + "|" + name + "|" + tllogcolumn.getNumlogid() + "||");
	                uploadOutStream.write(mobile);
	
	                outStream.newLine();
	                outStream.flush();
	                uploadOutStream.newLine();
	                uploadOutStream.flush();
                }
            }
        }
        outStream.close();
        uploadOutStream.close();
        br.close();

        if (nums > 0) {
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "增加临时表分区开始  logid:"
                    + tllogcolumn.getNumlogid().toString());
            addPartitionForTempTable(tllogcolumn.getNumlogid().toString());
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "增加临时表分区结束  logid:"
                    + tllogcolumn.getNumlogid().toString());
            // 入库
            String logFile = filePath.replaceAll("\\\\", "/");
            // "/x/a.txt" becomes customerLoadLogFileDir + "/a.log", plus a matching "/a.bad".
            // These logs feed the empty-file check on later runs.
            logFile = customerLoadLogFileDir + logFile.substring(logFile.lastIndexOf("/"));
            logFile = logFile.replaceAll("(?i)\\.txt$", ".log");
            String badFile = logFile.replace(".log", ".bad");
            String comandArgTmp = comandArg + " log=" + logFile;
            comandArgTmp = comandArgTmp + " bad=" + badFile;
            // StringFormat.format fills comandArg's placeholders with crlGMTemp and newFile, in
            // that order.
            SqlLoader sl = new SqlLoader(commandFile, StringFormat.format(comandArgTmp, new Object[] {
                    crlGMTemp, newFile }));
            sl.DataImport();
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "设置正在处理状态");
            // 状态更改为“正在处理”
            tllogcolumn.setNumstate(2);
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "设置正在处理结束");
        } else { // 处理完成
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "设置处理完成状态 开始");
            tllogcolumn.setNumstate(1);
            LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "设置处理完成状态 结束");
        }
        // The success count is reset to 0 on both paths. The record is saved through a bean on the
        // same session, and the commit happens back in customerLoadData.
        tllogcolumn.setNumsuccessnum(0);// 初始化成功条数为0
        tllogcolumn.setNumtotalnum(nums);

        ITlLogColumnDAL iTlLogColumnDAL = (ITlLogColumnDAL) ctx.getBean("TlLogColumnDAO");
        iTlLogColumnDAL.setSession(iSession);
        iTlLogColumnDAL.update(tllogcolumn);
        LogBackUtil.writeTaskInfoLog(YxtCustomerTaskBLL.class, "更新表，入库结束");
    }

    /**
     * 文件备份 yyyy-MM-dd格式
     * 
     * @param path
     * @return
     * @throws Exception
     */
    private String fileBackUp(String path, String type, String fileName) throws Exception {
        // Type "0" selects errorDir and any other value selects backUpDir. The destination is the
        // chosen root, then today's date, then the separator and fileName. The copy uses the
        // platform default encoding, and the destination path is returned.
        FileOperate fo = new FileOperate();
        String backupDir = backUpDir;
        if (type.equals("0")) {
            backupDir = errorDir;
        }
        backupDir = backupDir + DateFormat.dateFormat(new Date(), "yyyy-MM-dd") + File.separator
                + fileName;
        fo.copyFile(path, backupDir, System.getProperty("file.encoding"));
        return backupDir;
    }
}

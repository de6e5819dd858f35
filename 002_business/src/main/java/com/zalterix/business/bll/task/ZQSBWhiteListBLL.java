/*
 * Turns each non-empty .txt file in the source directory, named product_user_..., into whitelist
 * sync files and records. For every service ID found for the product whose NUMBLACKFLAG is 1, it
 * saves one record and copies the file into the target directory. init must run before start,
 * because it loads the four directory paths, keyed by the task ID, that start and backupFile read.
 * A file that fails is copied under errorDir, deleted, and its exception is rethrown.
 */
package com.zalterix.business.bll.task;

import com.lxt2.business.idal.log.ITlLogBwlistDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.ibll.task.IZQSBWhiteListBLL;
import com.zalterix.business.idal.blackwhitelist.IBlackWhiteLisYxtDAL;
import com.zalterix.business.idal.task.ITlLogColumnYxtDao;
import com.zalterix.business.model.log.TlLogBwlistNew;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 读取原始文件，按产品对应的服务生成白名单同步文件及同步记录
 */
@SuppressWarnings("rawtypes")
public class ZQSBWhiteListBLL extends BaseBLL implements IZQSBWhiteListBLL {
	
	static final Logger logger = LoggerFactory.getLogger(ZQSBWhiteListBLL.class);
	
	//任务ID
	private String id;
	
	//原始文件所在目录
	private String localFilePath;
	
	//目标目录（生成白名单目录）
	private String moteFilePath;
	
	//原始文件备份目录
	private String backPathDir;
	
	//原始文件错误目录
	private String errorDir;

	private ITlLogBwlistDAL iTlLogBwlistDAL;
	

	public void initalize() throws Exception {
		iTlLogBwlistDAL = (ITlLogBwlistDAL) ctx.getBean("TlLogBwlistDAO");
		mainDAL = iTlLogBwlistDAL;
	}

	@Override
	public void init(String id) throws Exception {
		this.id=id;
		try {
			//原始文件所在目录
			localFilePath = ConfigHelper.getValueByArgs(id, null,
					"localFilePathDir");
			//原始文件备份目录
			backPathDir = ConfigHelper.getValueByArgs(id, null, "backPathDir");
			//目标文件目录
			moteFilePath = ConfigHelper.getValueByArgs(id, null, "moteFilePathDir");
			//原始文件错误目录
			errorDir = ConfigHelper.getValueByArgs(id, null, "errorDir");
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
		
	}

	@Override
	public void start() throws Exception {
		try {
			//读取原始文件并写入备份文件以及生成白名单文件
			File logFileDir = new File(localFilePath);
			File[] bwLogFiles = logFileDir.listFiles();
			// Each entry is copied to today's backup folder before any filtering, so .tmp files
			// and the non-.txt files deleted below are backed up too.
			for(final File logFile :bwLogFiles){
				//原始文件备份
				backupFile(logFile.getPath(),"1");
				
				//拆分文件名中的productid和userid
				String fileName = logFile.getName();
				//只处理以.txt结尾且非空的文件；其余文件除.tmp结尾的临时文件外直接删掉
				if(!fileName.toLowerCase().endsWith(".txt") || logFile.length()==0){
					// .tmp files are left in place and neither processed nor deleted; empty .txt
					// files and all other names are removed.
					if(!fileName.toLowerCase().endsWith(".tmp"))
						logFile.delete();
					continue;
				}
					
				
				try{
					// For example, 1001_57_list.txt splits into 1001, 57 and list.txt, giving
					// product 1001 and user 57. A name with fewer than three parts, such as
					// 1001_57.txt, is skipped here and stays in the source directory.
					String[] fileNamePart = fileName.split("_");
					if(fileNamePart.length>2){
						String prodId = fileNamePart[0];
						String userId = fileNamePart[1];
				
						//查找productid所对应的svcid
						IBlackWhiteLisYxtDAL blackWhiteListYxtDAL=(IBlackWhiteLisYxtDAL) ctx.getBean("blackWhiteListYxtDAL");
						blackWhiteListYxtDAL.setSession(iSession);
			
						List<?> serviceCodes = blackWhiteListYxtDAL.findSvcIdByProId(prodId);
						
						//如果serviceCodes为空，直接删除文件
						if(CollectionUtils.isEmpty(serviceCodes)){
							logFile.delete();
						}else{
							for (Object serid : serviceCodes) {
								String svcId = ((Map)serid).get("SVCID").toString();
								/******生成白名单同步记录和白名单文件部分******/
								//如果该服务取到的NUMBLACKFLAG为1
								if(isNeedGenWhiteListOperate(svcId)){
									//生成白名单文件名
									String newFileName = StringFormat.format("{0}_{1}_{2}_{3}_{4}.txt.tmp",new Object[]{0,0,DateFormat.dateFormat(new java.util.Date(),"yyyyMMddHHmmss"),svcId,NumberFormatUtil.getRandom(4)});
									// moteFilePath is joined without a separator, so it must end
									// with one; backslashes are then turned into forward slashes.
									String newPath = moteFilePath + newFileName;
									newPath=newPath.replace("\\\\", "/").replace("\\", "/");
									logger.info("白名单同步数据目标地址： "+newPath);
									FileOperate fo= new FileOperate();
									//保存一条白名单同步记录
									logger.info("新插入一条-99的白名单同步数据");
									TlLogBwlistNew bwlist = new TlLogBwlistNew();
									bwlist.setDatcreattime(new Date());
									bwlist.setDatmodifytime(new Date());
									// userId and prodId are parsed here, so a non-numeric part
									// throws and sends the file down the error path.
									bwlist.setNumuserid(Integer.parseInt(userId));
									bwlist.setNumprodId(Long.parseLong(prodId));
									bwlist.setNumlisttype(0);
									bwlist.setNumsrc(1);
									bwlist.setVc2mode("2");
									bwlist.setNumdepartid(1);
									bwlist.setNumstate(0);
									bwlist.setVc2backuppath(newPath.replace(".tmp", ""));
									bwlist.setNumsvcid(Integer.parseInt(svcId));
									bwlist.setVc2filename(newPath.replace(".tmp", ""));
									iTlLogBwlistDAL.save(bwlist);
									//copy文件内容至目标目录
									fo.copyFile(logFile.getPath(),newPath);
									//重命名文件，去掉.tmp后缀
									fo.FileRename(newPath,".tmp","");
									
								}
							}
							// The source is deleted once all services are handled, whether or not
							// any service needed a file.
							logFile.delete();
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
					//出错的原始文件移到错误目录，后面的文件下次照常处理
					backupFile(logFile.getPath(),"0");
					logFile.delete();
					throw ex;
				}
				
				
				
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * 将文件备份到按日期划分的目录下（type为"0"时备份到错误目录）
	 * @return String 备份文件路径
	 * @throws Exception 
	 */
	private String backupFile(String filePath,String type) throws Exception{
		FileOperate fo = new FileOperate();
		// type "0" selects errorDir and any other value selects backPathDir. The directory is
		// joined without a separator, so it must end with one, e.g. /data/bak/ gives
		// /data/bak/<yyyy-MM-dd>/ plus the name getFiedName returns.
		String dir=backPathDir;
		if("0".equals(type)){
			dir=errorDir;
		}
		String backPath = dir + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date())
				+ File.separator + fo.getFiedName(filePath);
		backPath=backPath.replace("\\\\", "/").replace("\\", "/");
		fo.copyFile(filePath, backPath,System.getProperty("file.encoding"));

		return backPath;
	}
	
	/**
	 * 该服务取到的NUMBLACKFLAG为1时才需要生成白名单
	 * @return boolean 是否需要生成
	 * @throws Exception 
	 */
	private boolean isNeedGenWhiteListOperate(String svcid) throws Exception{
		ITlLogColumnYxtDao iTlLogColumnDao = (ITlLogColumnYxtDao)ctx.getBean("logColumnYxtDao");
		iTlLogColumnDao.setSession(iSession);
		boolean isNeed = false;
		// Only the first row counts. An empty list or a null NUMBLACKFLAG gives false, and a
		// non-numeric flag throws.
		List list = iTlLogColumnDao.queryGateWayBlackFlagByServiceId(svcid);
		if(list != null && !list.isEmpty()){
			Map map = (Map)list.get(0);
			if(map.get("NUMBLACKFLAG") != null){
				isNeed = Integer.parseInt(map.get("NUMBLACKFLAG").toString())==1?true:false;
			}
		}
		return isNeed;
	}

}

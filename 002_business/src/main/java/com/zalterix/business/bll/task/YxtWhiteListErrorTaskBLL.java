/*
 * Reprocesses failed white-list numbers when a daily count query reports none handled yet. Failed
 * mobiles are grouped by product id. For each service of a product, a mobile file is written to
 * the error directory and a log row with state 0 is saved. A product without services, or an empty
 * failure list, gets a state 1 row instead. All rows are saved in one transaction, committed at
 * the end or rolled back on any exception.
 */
package com.zalterix.business.bll.task;

import com.lxt2.business.ibll.task.IWhiteListErrorTaskBLL;
import com.lxt2.business.idal.log.ITlSMSLogSubmitDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.zalterix.business.idal.blackwhitelist.IBlackWhiteLisYxtDAL;
import com.zalterix.business.idal.task.ITlLogBwlistYxtDao;
import com.zalterix.business.model.log.TlLogBwlistNew;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 处理白名单失败日志任务
 */
public class YxtWhiteListErrorTaskBLL extends BaseBLL implements IWhiteListErrorTaskBLL {
	/**
	 * 输出日志记录
	 */
	static final Logger logger = LoggerFactory.getLogger(YxtWhiteListErrorTaskBLL.class);
	private String ftperrorDir;
	private ITlSMSLogSubmitDAL iTlSMSLogSubmitDAL;

	public void initalize() throws Exception {
		iTlSMSLogSubmitDAL = (ITlSMSLogSubmitDAL) ctx.getBean("TlSMSLogSubmitDAO");
		mainDAL = iTlSMSLogSubmitDAL;
	}

	@Override
	public void init(String id) throws Exception {
		// init must run before start. The directory is joined straight to each file name, so it
		// needs a trailing separator.
		this.ftperrorDir = ConfigHelper.getValueByArgs(id, null, "ftperrorDir");
	}

	@Override
	public void start() throws Exception {
		try {
			ITlLogBwlistYxtDao iTlLogBwlistYxtDao = (ITlLogBwlistYxtDao) this.ctx.getBean("logBwlistDao");
			iTlLogBwlistYxtDao.setSession(this.iSession);
			List records = iTlLogBwlistYxtDao.queryErrorWhiteListRecords();//查询当天的DB0140
			// Only CNT from the first row is read, and any positive count skips the whole run.
			int nums = Integer.parseInt(((Map<?, ?>) records.get(0)).get("CNT").toString());
			if (nums > 0) {
				logger.info("今天的DB0140的记录已处理!");
			} else {
				//查询失败号码及其产品ID
				List<?> errorList = iTlLogBwlistYxtDao.queryErrorMobileAndProIdSQL();
				// The transaction begins after the failure query, so only the log rows saved below
				// fall inside it.
				iSession.beginTransaction();
				if (CollectionUtils.isEmpty(errorList)) {//若没有查到有未成功的号码数据，则新增一条状态为1的日志，表示处理完成
					this.createWhiteLog(null, null, 1, null);
				} else {
					IBlackWhiteLisYxtDAL blackWhiteListYxtDAL = (IBlackWhiteLisYxtDAL) this.ctx.getBean("blackWhiteListYxtDAL");
					blackWhiteListYxtDAL.setSession(this.iSession);
					//按产品ID归集号码
					Map<String, List<String>> proId_mobiles = new HashMap<String, List<String>>();
					for (Object m : errorList) {
						Map<String, Object> res = (Map<String, Object>) m;
						String productId = res.get("PROID").toString();
						List<String> mobiles = proId_mobiles.get(productId);
						if (mobiles == null) {
							mobiles = new ArrayList<String>();
						}
						// The list is put back after each add, which registers new lists. For
						// example, rows (P1,m1), (P2,m2), (P1,m3) give P1→[m1,m3] and P2→[m2].
						mobiles.add(res.get("MOBILE").toString());
						proId_mobiles.put(productId, mobiles);
					}
					if (!CollectionUtils.isEmpty(proId_mobiles)) {
						Iterator<Map.Entry<String, List<String>>> it = proId_mobiles.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, List<String>> entry = it.next();
							String proId = entry.getKey();
							List<String> mobiles = entry.getValue();
							// HashMap iteration leaves the product order unspecified.
							List<?> svcIds = blackWhiteListYxtDAL.findSvcIdByProId(proId);
							if (!CollectionUtils.isEmpty(svcIds)) {
								for (Object mapSvcId : svcIds) {
									Integer svcId = Integer.parseInt(((Map<?, ?>) mapSvcId).get("SVCID").toString());
									// For example, svcId 12 gives
									// "0_1_<yyyyMMddHHmmss>_12_<random>.txt.tmp".
									String fileName = StringFormat.format("{0}_{1}_{2}_{3}_{4}.txt.tmp",
											new Object[] { 0, 1, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), svcId,
												NumberFormatUtil.getRandom(4) });
									String savefilePath = this.ftperrorDir + fileName;
									//统一路径分隔符为"/"
									savefilePath = savefilePath.replace("\\:", ":").replace("\\\\", "/").replace("\\", "/");
									// The file is written in the platform default file.encoding,
									// one mobile per line using the platform line separator.
									BufferedWriter outStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
										savefilePath), System.getProperty("file.encoding")));
									try {
										for (String mobile : mobiles) {
											outStream.write(mobile);
											outStream.newLine();
											outStream.flush();
										}
									} finally {
										outStream.close();
									}
									// The row records the path without .tmp, which is the name the
									// file receives from the rename just below.
									this.createWhiteLog(Long.parseLong(proId), svcId, 0, savefilePath.replace(".tmp", ""));//记录明细入库，等待白名单处理
									FileOperate fileOperate = new FileOperate();
									fileOperate.FileRename(savefilePath, ".tmp", "");
								}
							} else {
								// A product with no service ids gets a state 1 row and no file.
								this.createWhiteLog(Long.parseLong(proId), null, 1, null);
							}
						}
					}
				}
				iSession.endTransaction(true);
			}
		} catch (Exception ex) {
			// Any exception rolls back the rows saved so far and is then rethrown after logging.
			iSession.endTransaction(false);
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * Builds a log row with fixed values: user -98, list type 0, source 1, mode "2" and department
	 * 1. Both the backup path and the file name take filePath, which is null for state 1 rows.
	 * proId is also null for the empty-list row.
	 */
	private void createWhiteLog(Long proId, Integer svcId, Integer processStatus, String filePath) throws Exception {
		ITlLogBwlistYxtDao iTlLogBwlistYxtDao = (ITlLogBwlistYxtDao) this.ctx.getBean("logBwlistDao");
		iTlLogBwlistYxtDao.setSession(this.iSession);
		TlLogBwlistNew bwlist = new TlLogBwlistNew();
		bwlist.setDatcreattime(new Date());
		bwlist.setDatmodifytime(new Date());
		bwlist.setNumprodId(proId);
		bwlist.setNumuserid(-98);
		bwlist.setNumlisttype(0);
		bwlist.setNumsrc(1);
		bwlist.setVc2mode("2");
		bwlist.setNumdepartid(1);
		bwlist.setNumstate(processStatus);
		bwlist.setVc2backuppath(filePath);
		bwlist.setVc2filename(filePath);
		bwlist.setNumsvcid(svcId);
		iTlLogBwlistYxtDao.save(bwlist);
	}

}

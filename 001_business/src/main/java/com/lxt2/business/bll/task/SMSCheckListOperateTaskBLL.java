package com.lxt2.business.bll.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.lxt2.business.ibll.task.ISMSCheckListOperateTaskBLL;
import com.lxt2.business.idal.task.ISMSCheckListTaskDAL;
import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.FileOperate;
import com.zalterix.business.idal.sms.ITlSmsContentDAL;

/**
 * The SMS check-list task's work. The send forms write each content's numbers as a list file
 * "&lt;contentId&gt;_&lt;userId&gt;_..." into the list folder (setting 11.1.sMSListUpDir). Once the content
 * is approved (state 2, status neither 1 "waiting" nor paused, i.e. 1000 or more), a run loads the
 * list into the check table, refuses the lines that are no number of the format (setting 11.mobileReg),
 * the repeated numbers and those beyond the most a list may hold (setting &lt;id&gt;.maxnum), turns the
 * others into send rows (tl_smsgroup_sendtask, waiting), logs the refused ones, writes the counts on the
 * content and moves the file into the folder's "done" folder. A rejected or unknown content's file is
 * moved there unread. For "DIY" sends (types 8 and 9) a line is "number,text" and the text is that
 * number's message. A group send (type 2) has an empty list: its groups' member numbers are taken instead.
 */
public class SMSCheckListOperateTaskBLL extends BaseBLL implements ISMSCheckListOperateTaskBLL {
	private static final Log log = LogFactory.getLog(SMSCheckListOperateTaskBLL.class);

	private ITlSmsContentDAL contentDAL;
	private ISMSCheckListTaskDAL listDAL;
	private String listDir;
	private int maxNum;
	private String mobileFormat;

	@Override
	public void initalize() throws Exception {
		contentDAL = (ITlSmsContentDAL) ctx.getBean("YXTTlSmsContentDAO");
		listDAL = (ISMSCheckListTaskDAL) ctx.getBean("SMSCheckListTaskDAO");
		mainDAL = contentDAL;
	}

	@Override
	public void init(String id) throws Exception {
		listDir = ConfigHelper.getValueByArgs("11", "1", "sMSListUpDir");
		String max = ConfigHelper.getValueByArgs(id, null, "maxnum");
		maxNum = max == null || max.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(max);
		String reg = ConfigHelper.getValueByArgs("11", null, "mobileReg");
		mobileFormat = "regexp_like(vc2mobile, '" + reg.replace("'", "''") + "')";
	}

	@Override
	public void start() throws Exception {
		File[] files = new FileOperate().getFileList(listDir);
		java.util.Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".txt")) {
				continue;
			}
			String[] parts = file.getName().split("_");
			if (parts.length < 3 || !parts[0].matches("\\d+")) {
				continue;
			}
			Integer contentId = Integer.valueOf(parts[0]);
			TlSmsContent content = queryByID(TlSmsContent.class, contentId);
			if (content != null && content.getNumstate() != null && content.getNumstate() != 3) {
				Integer status = content.getVc2status();
				if (content.getNumstate() != 2 || status == null || status == 1 || status >= 1000) {
					continue; // not approved yet, or paused: later
				}
				handle(content, file);
			}
			done(file);
		}
	}

	/** Loads the list and turns it into send rows, in one unit of work. */
	private void handle(TlSmsContent content, File file) throws Exception {
		boolean ok = false;
		iSession.beginTransaction();
		try {
			String id = content.getNumcontentid().toString();
			contentDAL.deleteDataByContentID(id);
			load(content, file);
			for (Object row : contentDAL.queryTMPContentID()) {
				String cid = String.valueOf(((Map) row).get("NUMCONTENTID"));
				contentDAL.updateContentAndSTTotalNum(cid, contentDAL.queryTMPNumsByContentID(cid));
				contentDAL.operateDataByContentID(cid, mobileFormat);
				contentDAL.operateDataByContentIDAndMaxNum(cid, maxNum, mobileFormat);
				contentDAL.insert2SendMobileTable(cid, String.valueOf(content.getNumcreaterid()));
				contentDAL.insert2Log(cid);
				contentDAL.updateSuccessFailureNums(contentDAL.querySucessNums(cid), contentDAL.queryFailureNums(cid), cid);
				contentDAL.setOperateComplete(cid);
				contentDAL.deleteDataByContentID(cid);
			}
			ok = true;
		} finally {
			iSession.endTransaction(ok);
		}
		log.info("SMS list of content " + content.getNumcontentid() + " turned into send rows");
	}

	private void load(TlSmsContent content, File file) throws Exception {
		boolean diy = content.getNumsendtype() != null
				&& (content.getNumsendtype() == 8 || content.getNumsendtype() == 9);
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(new FileInputStream(file), Charset.defaultCharset()))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				String mobile = line;
				String text = null;
				if (diy) {
					String[] f = line.split("[,，\\t|;；]", 2);
					mobile = f[0].trim();
					text = f.length > 1 && !f[1].trim().isEmpty() ? f[1].trim() : null;
				}
				listDAL.insertTmp(content.getNumcontentid(), mobile.length() > 100 ? mobile.substring(0, 100) : mobile,
						text);
			}
		}
		if (content.getNumsendtype() != null && content.getNumsendtype() == 2) {
			listDAL.insertGroupMembers(content.getNumcontentid());
		}
	}

	private void done(File file) throws Exception {
		File target = new File(new File(file.getParentFile(), "done"), file.getName());
		target.getParentFile().mkdirs();
		if (!file.renameTo(target)) {
			throw new IllegalStateException("list file not moved: " + file);
		}
	}
}

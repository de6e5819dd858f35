package com.lxt2.business.bll.mms;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

import com.lxt2.business.ibll.mms.ITlHisMmsBLL;
import com.lxt2.business.ibll.mms.ITlMmsContentBLL;
import com.lxt2.business.idal.mms.ITlMmsContentDAL;
import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;

/**
 * MMS sends: the test send, deletion and the helpers of the Send methods, which YXTTlMmsContentBLL (beans
 * YXTTlMmsContentBLL and TlMmsContentBLL) holds with sendByFile. The content of a send points at a
 * history MMS (TlHisMmsBLL); its recipients are its send groups and, for numbers, its send list. A
 * content whose vc2status is -status (settings 11.smsAndMmsStatus.status) is approved; below the
 * sender's check level it waits (vc2status 1, numstate 0). The helpers work through the subclass's mainDAL.
 */
public abstract class TlMmsContentBLL extends BaseBLL implements ITlMmsContentBLL {
	private final int mmsStatus = Integer.parseInt(ConfigHelper.getValueByArgs("11", "smsAndMmsStatus", "status"));

	protected ITlMmsContentDAL contentDAL() {
		return (ITlMmsContentDAL) mainDAL;
	}

	protected ITlHisMmsBLL hisMmsBLL() {
		return (ITlHisMmsBLL) ctx.getBean("TlHisMmsBLL");
	}

	public Integer SendTestMMS(TlMmsContent tl, String MMSJson, String strMobileList, TlUser tlUser, int curOrHis,
			String realPath) throws Exception {
		iSession.beginTransaction();
		try {
			TlMmsHis his;
			if (curOrHis == 1 && MMSJson != null && MMSJson.trim().length() > 0) {
				// the MMS as edited becomes a history MMS of its own; the content keeps its own
				Integer stored = tl.getNummmsid();
				tl.setNummmsid(null);
				his = hisMmsBLL().updateMMS(new TlMmsHis(), tl, MMSJson, tlUser, realPath);
				tl.setNummmsid(stored);
			} else if (tl.getNummmsid() != null) {
				his = queryByID(TlMmsHis.class, tl.getNummmsid());
			} else {
				throw new Exception("请先选择要测试的彩信");
			}
			// a test goes out at once, approved by its sender, as a new content
			tl.setNumcontentid(null);
			tl.setNummmsid(his.getNummmsid());
			tl.setVc2mmstitle(his.getVc2name());
			tl.setVc2content(his.getVc2centerid());
			tl.setVc2typelist(null);
			if (tl.getNumsendtype() == null || (tl.getNumsendtype() != 3 && tl.getNumsendtype() != 8)) {
				tl.setNumsendtype(3);
			}
			tl.setVc2status(-mmsStatus);
			tl.setNumsendmethod(1);
			tl.setDatcreatetime(new Date());
			tl.setDatsend(new Date());
			tl.setNumcontentid(sendByFile(tl, strMobileList, 0, tlUser.getNumuserid(), 0, "", "", ""));
			iSession.endTransaction(true);
		} catch (Exception ex) {
			iSession.endTransaction(false);
			throw ex;
		}
		return tl.getNumcontentid();
	}

	/**
	 * Checks the recipients, saves the content, stores its send list and writes its send-group rows
	 * (one per user group for type 2, else one). Returns the content id.
	 */
	public abstract Integer sendByFile(TlMmsContent tl, String sMobile, Integer numCheck, Integer numUserId,
			int filebyService, String vc2loadfilename, String mobilefile, String vc2clientfilename) throws Exception;

	/** A new content (id null or 0) is saved, an existing one updated; then its approval state is set. */
	public Integer saveAndUpdateStatus(TlMmsContent tl, Integer numCheck, Integer numUserId) throws Exception {
		Integer numContentId;
		if (tl.getNumcontentid() == null || tl.getNumcontentid() == 0) {
			tl.setNumcontentid(null);
			numContentId = (Integer) save(tl);
			tl.setNumcontentid(numContentId);
		} else {
			numContentId = tl.getNumcontentid();
		}
		if (numCheck == null || numCheck == 0) {
			tl.setNumcheck1id(numUserId);
			tl.setDatcheck1(new Date());
			tl.setNumcheck2id(numUserId);
			tl.setDatcheck2(new Date());
			tl.setNumstate(2);
		} else {
			tl.setNumstate(0);
		}
		update(tl);
		return numContentId;
	}

	/**
	 * Stores the recipient numbers of the content in its send list: sendType 0 the typed numbers
	 * (mobileList, one a line), 1 the lines of the uploaded file baseFile. A line may carry fields after
	 * the number (DIY), separated by commas; the number is the first.
	 */
	public void uploadSendMobileFile(Integer numContentId, Integer numUserId, String baseFile, String fileName,
			int sendType, String mobileList) throws Exception {
		if (sendType == 0) {
			for (String line : mobileList.split("\n")) {
				insertRecipient(numContentId, line);
			}
		} else {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(baseFile)))) {
				String line;
				while ((line = in.readLine()) != null) {
					insertRecipient(numContentId, line);
				}
			}
		}
	}

	private void insertRecipient(Integer numContentId, String line) throws Exception {
		String mobile = line.split(",")[0].trim();
		if (mobile.length() > 0) {
			contentDAL().insertSendList(numContentId, mobile);
		}
	}

	/** The rows of the typed numbers, one a line. */
	public int queryMobileNumber(String sMobile) throws Exception {
		return sMobile.split("\n").length;
	}

	/** A line that is one mobile number. */
	public boolean isNumeric(String s) {
		return s != null && s.trim().matches("\\d{5,20}");
	}

	/** A DIY line: a mobile number, then its own fields after commas. */
	public boolean isDivNumric(String s) {
		return s != null && isNumeric(s.split(",")[0]);
	}

	/** 1 (to be checked) unless decTarget is the check level that approves it; then -status. */
	protected Integer getSendVc2Status(TlUser tlUser, int decTarget, int numContentId, boolean isFile)
			throws Exception {
		if (numContentId == 0) {
			return decTarget == getUserCheckLevel(tlUser) ? -mmsStatus : 1;
		}
		TlMmsContent content = queryByID(TlMmsContent.class, numContentId);
		TlUser creator = queryByID(TlUser.class, content.getNumuserid());
		if (decTarget == getUserCheckLevel(creator)) {
			return content.getVc2status() == 1 ? -mmsStatus : content.getVc2status();
		}
		return 1;
	}

	/** The levels of approval a user's sends need: the user's own (11.2.isUserLevelConfig 0) or the system's. */
	protected Integer getUserCheckLevel(TlUser tlUser) throws Exception {
		if ("0".equals(ConfigHelper.getValueByArgs("11", "2", "isUserLevelConfig"))) {
			return tlUser.getNumchecklevle() == null ? 0 : tlUser.getNumchecklevle();
		}
		return Integer.parseInt(ConfigHelper.getValueByArgs("11", "2", "systemLevelConfig"));
	}

	public int deleteByContentID(String ids) throws Exception {
		int n = 0;
		iSession.beginTransaction();
		try {
			for (String id : ids.split(",")) {
				if (id.trim().length() > 0) {
					Integer contentId = Integer.valueOf(id.trim());
					contentDAL().deleteSendListByContentId(contentId);
					n += contentDAL().deleteContent(contentId);
				}
			}
			iSession.endTransaction(true);
		} catch (Exception ex) {
			iSession.endTransaction(false);
			throw ex;
		}
		return n;
	}
}

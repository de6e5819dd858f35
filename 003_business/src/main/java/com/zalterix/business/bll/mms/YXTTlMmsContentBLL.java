/*
 * Sends MMS messages to one of five target kinds: a column, user groups, a typed mobile list, an
 * uploaded number file, or a custom file tagged with an operator ID and description. Each public
 * Send*MMS method opens a transaction on iSession and stamps the send type and status on the
 * content. It then either refreshes an existing draft's history record and drops its send list, or
 * copies a stored MMS by ID. It copies that record's center id, MMS id and name onto the content,
 * and calls sendByFile. sendByFile validates recipients by type, saves the content, records the
 * number source and writes send-group rows; initalize must run before any of this.
 */
package com.zalterix.business.bll.mms;

import com.lxt2.business.bll.mms.TlMmsContentBLL;
import com.lxt2.business.ibll.mms.ITlHisMmsBLL;
import com.lxt2.business.idal.mms.ITlMmsContentDAL;
import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.AppContextHelp;
import com.zalterix.business.model.mms.TlMmsSendgroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class YXTTlMmsContentBLL extends TlMmsContentBLL {
	/**
	 * Set only by initalize, which also installs it as the inherited mainDAL.
	 */
	ITlMmsContentDAL yxtiTlMmsContentDAL;

	/**
	 * Must be called before sending; until then yxtiTlMmsContentDAL is null and the draft branch
	 * would throw a NullPointerException.
	 */
	public void initalize() {
		yxtiTlMmsContentDAL = (ITlMmsContentDAL) ctx.getBean("YXTTlMmsContentDAO");
		mainDAL = yxtiTlMmsContentDAL;
	}

	/**
	 * Send type 1: the column ID is stored as text in vc2typelist, and sendByFile gets an empty
	 * mobile list, so the 1000-row check runs on no numbers.
	 */
	public Integer SendColumnMMS(TlMmsContent tlmmscontent, String MMSJson, Integer IntColumnID, TlUser tlUser,
			String strMMSID, String realPath) throws Exception {
		boolean flag = false;
		try {
			iSession.beginTransaction();
			tlmmscontent.setNumsendtype(1);
			tlmmscontent.setVc2typelist(IntColumnID.toString());
			// List-based types 1 to 3 pass false as the last argument here; the file-based types 4
			// and 5 pass true.
			tlmmscontent.setVc2status(getSendVc2Status(tlUser, 0, 0, false));

			ITlHisMmsBLL iTlHisMmsBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
			TlMmsHis tlmmshis = new TlMmsHis();
			if (tlmmscontent.getNumcontentid() != 0) // 存在草稿，先删除草稿及其附属的发送表
			{
				tlmmshis = iTlHisMmsBLL.updateMMS(tlmmshis, tlmmscontent, MMSJson, tlUser, realPath);
				tlmmshis.setVc2centerid(null);
				update(tlmmshis);
				// Runs inside the same transaction, before sendByFile writes new send-group rows
				// for this content.
				yxtiTlMmsContentDAL.deleteSendListByContentId(tlmmscontent.getNumcontentid());
			} else {
				// No draft: the history record is built from the stored MMS named by strMMSID, and
				// MMSJson is not used on this path.
				tlmmshis = iTlHisMmsBLL.copyMMS(tlmmshis, strMMSID, tlUser, realPath);
			}
			tlmmscontent.setVc2content(tlmmshis.getVc2centerid());
			tlmmscontent.setNummmsid(tlmmshis.getNummmsid());
			tlmmscontent.setVc2mmstitle(tlmmshis.getVc2name());
			// The ID returned by sendByFile replaces the content ID, so the method returns the ID
			// of the saved content.
			tlmmscontent.setNumcontentid(sendByFile(tlmmscontent, "", getUserCheckLevel(tlUser), tlUser.getNumuserid(),
					0, "", "", ""));
			flag = true;
			iSession.endTransaction(flag);
		} catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
		return tlmmscontent.getNumcontentid();
	}

	/**
	 * Send type 2: strUserGroupIDs is a comma-separated list that sendByFile splits, so "3,7"
	 * yields two send-group rows, one for group 3 and one for group 7.
	 */
	public Integer SendUserGroupMMS(TlMmsContent tlmmscontent, String MMSJson, String strUserGroupIDs, TlUser tlUser,
			String strMMSID, String realPath) throws Exception {
		boolean flag = false;
		try {
			iSession.beginTransaction();
			tlmmscontent.setNumsendtype(2);
			tlmmscontent.setVc2typelist(strUserGroupIDs);
			tlmmscontent.setVc2status(getSendVc2Status(tlUser, 0, 0, false));

			ITlHisMmsBLL iTlHisMmsBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
			TlMmsHis tlmmshis = new TlMmsHis();
			if (tlmmscontent.getNumcontentid() != 0) // 存在草稿，先删除草稿及其附属的发送表
			{
				tlmmshis = iTlHisMmsBLL.updateMMS(tlmmshis, tlmmscontent, MMSJson, tlUser, realPath);
				tlmmshis.setVc2centerid(null);
				update(tlmmshis);
				yxtiTlMmsContentDAL.deleteSendListByContentId(tlmmscontent.getNumcontentid());
			} else {
				tlmmshis = iTlHisMmsBLL.copyMMS(tlmmshis, strMMSID, tlUser, realPath);
			}
			tlmmscontent.setVc2content(tlmmshis.getVc2centerid());
			tlmmscontent.setNummmsid(tlmmshis.getNummmsid());
			tlmmscontent.setVc2mmstitle(tlmmshis.getVc2name());
			tlmmscontent.setNumcontentid(sendByFile(tlmmscontent, "", getUserCheckLevel(tlUser), tlUser.getNumuserid(),
					0, "", "", ""));
			flag = true;
			iSession.endTransaction(flag);
		} catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
		return tlmmscontent.getNumcontentid();
	}

	/**
	 * Send type 3: strMobileList goes to sendByFile, which turns commas into newlines and rejects
	 * more than 1000 rows; vc2typelist is left as the caller set it.
	 */
	public Integer SendMobileListMMS(TlMmsContent tlmmscontent, String MMSJson, String strMobileList, TlUser tlUser,
			String strMMSID, String realPath) throws Exception {
		boolean flag = false;
		try {
			iSession.beginTransaction();
			tlmmscontent.setNumsendtype(3);
			tlmmscontent.setVc2status(getSendVc2Status(tlUser, 0, 0, false));
			ITlHisMmsBLL iTlHisMmsBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
			TlMmsHis tlmmshis = new TlMmsHis();
			if (tlmmscontent.getNumcontentid() != 0) // 存在草稿，先删除草稿及其附属的发送表
			{
				tlmmshis = iTlHisMmsBLL.updateMMS(tlmmshis, tlmmscontent, MMSJson, tlUser, realPath);
				tlmmshis.setVc2centerid(null);
				update(tlmmshis);
				yxtiTlMmsContentDAL.deleteSendListByContentId(tlmmscontent.getNumcontentid());
			} else {
				tlmmshis = iTlHisMmsBLL.copyMMS(tlmmshis, strMMSID, tlUser, realPath);
			}
			tlmmscontent.setVc2content(tlmmshis.getVc2centerid());
			tlmmscontent.setNummmsid(tlmmshis.getNummmsid());
			tlmmscontent.setVc2mmstitle(tlmmshis.getVc2name());
			tlmmscontent.setNumcontentid(sendByFile(tlmmscontent, strMobileList, getUserCheckLevel(tlUser),
					tlUser.getNumuserid(), 0, "", "", ""));
			flag = true;
			iSession.endTransaction(flag);
		} catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
		return tlmmscontent.getNumcontentid();
	}

	/**
	 * Send type 4: mobilefile must name a non-empty file of at most 4 MiB whose every line passes
	 * isNumeric; vc2clientfilename is recorded with it.
	 */
	public Integer SendFileMMS(TlMmsContent tlmmscontent, String MMSJson, int filebyService, String vc2loadfilename,
			String mobilefile, String vc2clientfilename, TlUser tlUser, String strMMSID, String realPath)
			throws Exception {
		boolean flag = false;
		try {
			iSession.beginTransaction();
			tlmmscontent.setNumsendtype(4);
			tlmmscontent.setVc2status(getSendVc2Status(tlUser, 0, 0, true));
			ITlHisMmsBLL iTlHisMmsBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
			TlMmsHis tlmmshis = new TlMmsHis();
			if (tlmmscontent.getNumcontentid() != 0) // 存在草稿，先删除草稿及其附属的发送表
			{
				tlmmshis = iTlHisMmsBLL.updateMMS(tlmmshis, tlmmscontent, MMSJson, tlUser, realPath);
				tlmmshis.setVc2centerid(null);
				update(tlmmshis);
				yxtiTlMmsContentDAL.deleteSendListByContentId(tlmmscontent.getNumcontentid());
			} else {
				tlmmshis = iTlHisMmsBLL.copyMMS(tlmmshis, strMMSID, tlUser, realPath);
			}
			tlmmscontent.setVc2content(tlmmshis.getVc2centerid());
			tlmmscontent.setNummmsid(tlmmshis.getNummmsid());
			tlmmscontent.setVc2mmstitle(tlmmshis.getVc2name());
			tlmmscontent.setNumcontentid(sendByFile(tlmmscontent, "", getUserCheckLevel(tlUser), tlUser.getNumuserid(),
					filebyService, vc2loadfilename, mobilefile, vc2clientfilename));
			flag = true;
			iSession.endTransaction(flag);
		} catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
		return tlmmscontent.getNumcontentid();
	}

	/**
	 * Send type 5: IntOpID and strDesc are kept in numreserve and vc2reserve, and each file line
	 * must pass isDivNumric instead of isNumeric.
	 */
	public Integer SendDiyMMS(TlMmsContent tlmmscontent, String MMSJson, Integer IntOpID, String strDesc,
			int filebyService, String vc2loadfilename, String mobilefile, String vc2clientfilename, TlUser tlUser,
			String strMMSID, String realPath) throws Exception {
		boolean flag = false;
		try {
			iSession.beginTransaction();
			tlmmscontent.setNumsendtype(5);
			tlmmscontent.setVc2reserve(strDesc);
			tlmmscontent.setNumreserve(IntOpID);
			tlmmscontent.setVc2status(getSendVc2Status(tlUser, 0, 0, true));

			ITlHisMmsBLL iTlHisMmsBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
			TlMmsHis tlmmshis = new TlMmsHis();
			if (tlmmscontent.getNumcontentid() != 0) // 存在草稿，先删除草稿及其附属的发送表
			{
				tlmmshis = iTlHisMmsBLL.updateMMS(tlmmshis, tlmmscontent, MMSJson, tlUser, realPath);
				tlmmshis.setVc2centerid(null);
				update(tlmmshis);
				yxtiTlMmsContentDAL.deleteSendListByContentId(tlmmscontent.getNumcontentid());
			} else {
				tlmmshis = iTlHisMmsBLL.copyMMS(tlmmshis, strMMSID, tlUser, realPath);
			}
			tlmmscontent.setVc2content(tlmmshis.getVc2centerid());
			tlmmscontent.setNummmsid(tlmmshis.getNummmsid());
			tlmmscontent.setVc2mmstitle(tlmmshis.getVc2name());

			tlmmscontent.setNumcontentid(sendByFile(tlmmscontent, "", getUserCheckLevel(tlUser), tlUser.getNumuserid(),
					filebyService, vc2loadfilename, mobilefile, vc2clientfilename));
			flag = true;
			iSession.endTransaction(flag);
		} catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
		return tlmmscontent.getNumcontentid();
	}

	/**
	 * Dispatches on the content's send type: file types 4 and 5, inline-list types 1, 3 and 8, or
	 * group type 2. It saves the content only after its checks pass and returns the saved content
	 * ID, which starts at 0.
	 */
	public Integer sendByFile(TlMmsContent tl, String sMobile, Integer numCheck, Integer numUserId, int filebyService,
			String vc2loadfilename, String mobilefile, String vc2clientfilename) throws Exception {
		Integer numContentId = 0;
		TlMmsSendgroup tlMmsSendgroup;
		String[] userGroupIds;
		int sendType = tl.getNumsendtype();
		// 4: mobile number file, 5: file with custom (separated) numbers
		if (sendType == 4 || sendType == 5) {
			// File.length is 0 for a missing path as well as an empty file, so both end in the
			// empty-file exception.
			File file = new File(mobilefile);
			if (file.length() > 0) {
				// The limit is 4 * 1024 * 1024 = 4,194,304 bytes, checked before the file is
				// opened.
				if (file.length() > 4 * 1024 * 1024) {
					throw new Exception("文件大于4M");
				}
				// No charset is given, so lines are decoded with the platform default charset.
				BufferedReader inStream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				try {
					String s;
					boolean validate;
					// Every line is checked, and the first bad line aborts the send before
					// anything is saved; the finally block closes the reader either way.
					while ((s = inStream.readLine()) != null) {
						validate = false;
						if (sendType == 4) {
							validate = !isNumeric(s);
						} else if (sendType == 5) {
							validate = !isDivNumric(s);
						}
						if (validate) {
							throw new Exception("上传文件中手机号码格式不正确");
						}
					}
				} finally {
					inStream.close();
				}
			} else {
				throw new Exception("文件不能为空");
			}
			numContentId = saveAndUpdateStatus(tl, numCheck, numUserId);
			// File sends record the file path and client file name with flag 1, unlike the inline
			// branch below.
			uploadSendMobileFile(numContentId, numUserId, mobilefile, vc2clientfilename, 1, "");
		} else if (sendType == 1 || sendType == 3 || sendType == 8) {
			// For types 1 and 3, "a,b" becomes "a\nb" so each number counts as its own row; type 8
			// keeps its commas.
			if (sMobile.indexOf(",") > -1) {
				if (sendType != 8) {
					sMobile = sMobile.replace(",", "\n");
				}
			}
			int rowNumber = queryMobileNumber(sMobile);
			// Exactly 1000 rows is still allowed; 1001 throws before the content is saved.
			if (rowNumber > 1000)
				throw new Exception("手机号码不能大于1000行");
			numContentId = saveAndUpdateStatus(tl, numCheck, numUserId);
			// The numbers travel inline as sMobile with flag 0, under the fixed name "mobileList".
			uploadSendMobileFile(numContentId, numUserId, "mobileList", "mobileList", 0, sMobile);
		} else if (sendType == 2) {
			numContentId = saveAndUpdateStatus(tl, numCheck, numUserId);
			// No numbers are passed for group sends; the recipients come from the per-group rows
			// written below.
			uploadSendMobileFile(numContentId, numUserId, "mobileList", "userGroupList", 0, "");
		}

		// Non-group sends get exactly one send-group row, with no group ID set.
		if (sendType != 2) {
			tlMmsSendgroup = new TlMmsSendgroup();
			tlMmsSendgroup.setNumcontentid(numContentId);
			save(tlMmsSendgroup);
		} else {
			userGroupIds = tl.getVc2typelist().split(",");
			for (String userGroupId : userGroupIds) {
				tlMmsSendgroup = new TlMmsSendgroup();
				// Integer.parseInt rejects blanks and spaces, so "3, 7" fails on " 7" and the
				// caller's transaction ends with false.
				tlMmsSendgroup.setNumusergroupid(Integer.parseInt(userGroupId));
				tlMmsSendgroup.setNumcontentid(numContentId);
				save(tlMmsSendgroup);
			}
		}

		return numContentId;
	}
}

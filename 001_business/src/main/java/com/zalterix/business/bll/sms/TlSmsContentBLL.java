/*
 * Saves SMS content, records where its recipients come from, writes the recipient list as a file
 * in a configured upload directory, and moves the content through a two-level approval. sendSms
 * runs inside one session transaction: it clears any old send list, calls sendByFile, and then
 * writes send-group rows. sendByFile checks the recipient source before it saves anything, except
 * in the server-file branch, where the path check comes after the save. It then calls
 * saveAndUpdateStatus and uploadSendMobileFile. smsCheck approves or rejects a comma-separated
 * list of content IDs. It uses getSendVc2Status and getUserCheckLevel to choose the new status,
 * and removeSignature when it rejects. The config-derived smsStatus is the status given to content
 * that has passed its final approval level.
 */
package com.zalterix.business.bll.sms;

import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.DateFormat;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;
import com.project.common.common.util.PatternUtils;
import com.zalterix.business.ibll.sms.ITlSmsContentBLL;
import com.zalterix.business.idal.sms.ITlSmsContentDAL;
import com.zalterix.business.model.sms.TlSmsSendgroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class TlSmsContentBLL extends BaseBLL implements
		ITlSmsContentBLL {
	/**
	 * Assigned only in initalize, so it is null until that method has run.
	 */
	ITlSmsContentDAL iTlSmsContentDAL;
	/**
	 * Read and parsed once, when the object is built; a config value that is not numeric makes
	 * construction throw NumberFormatException.
	 */
	private final int smsStatus = Integer
			.parseInt(ConfigHelper.getValueByArgs("11", "smsAndMmsStatus",
					"status"));

	/**
	 * Must run before any other method. It also installs the DAL as the base class's mainDAL, so
	 * inherited save, update and queryByID calls go through the base class with that DAL.
	 */
	public void initalize() {
		iTlSmsContentDAL = (ITlSmsContentDAL) ctx.getBean("YXTTlSmsContentDAO");
		this.mainDAL = iTlSmsContentDAL;
	}

	@Override
	public Page queryContentUserGroupsByContentID(Long start, Long limit,
			Object... args) throws Exception {
		// args[0] must be a String holding a numeric content ID; any other type throws
		// ClassCastException.
		Integer contentid = Integer.parseInt((String) args[0]);
		// Loads the content first, so the group query is keyed by the stored content ID, passed as
		// a string.
		TlSmsContent tlsmscontent = iTlSmsContentDAL.queryByID(
				TlSmsContent.class, contentid);		
		return iTlSmsContentDAL.queryContentUserGroupsByContentID(
				start, limit, tlsmscontent.getNumcontentid().toString());
	}

	@Override
	public boolean sendSms(TlSmsContent tlSmsContent, int numCheck,
			int numCheckUserId, String sMobile, int filebyService,
			String vc2loadfilename, String mobilefile, String vc2clientfilename)
			throws Exception {
		boolean flag = false ;
		// Every step shares one transaction: on any exception it is ended with false and the
		// exception is rethrown to the caller.
		try {
			iSession.beginTransaction();
			// Content that already has an ID is being sent again, so its previous send list is
			// dropped before a new one is written.
			if (tlSmsContent.getNumcontentid() != null) {
				iTlSmsContentDAL.deleteSendListByContentId(tlSmsContent
						.getNumcontentid());
			}
			this.sendByFile(tlSmsContent, sMobile, numCheck, numCheckUserId,
					filebyService, vc2loadfilename, mobilefile, vc2clientfilename);
			// Send type 2 with a non-empty group list writes one send-group row per
			// comma-separated ID, so "3,7" gives rows for groups 3 and 7. A non-numeric entry
			// throws NumberFormatException, which ends the transaction with false; every other
			// case writes a single row carrying only the content ID.
			if (tlSmsContent.getNumsendtype() == 2
					&& tlSmsContent.getVc2typelist() != null
					&& !"".equals(tlSmsContent.getVc2typelist())) {
				String[] userGroupIds = tlSmsContent.getVc2typelist().split(",");
				for (String userGroupId : userGroupIds) {
					TlSmsSendgroup tlSmsSendgroup = new TlSmsSendgroup();
					tlSmsSendgroup.setNumusergroupid(Integer
							.parseInt(userGroupId));
					tlSmsSendgroup.setNumcontentid(tlSmsContent
							.getNumcontentid());
					this.save(tlSmsSendgroup);
				}
			} else {
				TlSmsSendgroup tlSmsSendgroup = new TlSmsSendgroup();
				tlSmsSendgroup.setNumcontentid(tlSmsContent.getNumcontentid());
				this.save(tlSmsSendgroup);
			}
			flag = true;
			iSession.endTransaction(flag);
			return flag;
		}catch (Exception ex) {
			flag = false;
			iSession.endTransaction(flag);
			throw ex;
		}
	}

	/**
	 * 
	 * 根据上传方式选择处理文件
	 * 
	 * @param tl
	 * @param sMobile
	 * @param numCheck
	 * @param numUserId
	 * @param filebyService
	 * @param vc2loadfilename
	 * @throws Exception
	 */
	public void sendByFile(TlSmsContent tl, String sMobile, Integer numCheck,
			Integer numUserId, int filebyService, String vc2loadfilename,
			String mobilefile, String vc2clientfilename) throws Exception {
		// Mode 1 takes a file that is already on the server, in a per-user directory made from the
		// configured tempDir plus the user ID.
		if (filebyService == 1) {
			Integer numContentId = this.saveAndUpdateStatus(tl, numCheck,
					numUserId);

			String userDir = ConfigHelper
					.getValueByArgs("11", "3", "tempDir")
					+ numUserId;
			String baseFile = userDir + File.separator + vc2loadfilename;
			// The content has already been saved at this point, so undoing it when the check fails
			// depends on the caller's transaction.
			if (!FileOperate.isInsideFolder(new File(userDir), new File(baseFile)))
				throw new Exception("文件路径不正确");

			// Copied with upload type 2, which uploadSendMobileFile treats as a copy.
			this.uploadSendMobileFile(numContentId, numUserId, baseFile,
					vc2loadfilename, 2, "");

		} else {
			int sendType = tl.getNumsendtype();
			// Types 5 and 9 read an uploaded file that must be non-empty and at most 4 * 1024 *
			// 1024 = 4,194,304 bytes. Every line is checked before the content is saved, so a bad
			// file leaves nothing saved.
			if (sendType == 5 || sendType==9) {
				File file = new File(mobilefile);
				if (file.length() <= 0)
					throw new Exception("文件不能为空");

				int fileLength = 4 * 1024 * 1024;

				if (file.length() > fileLength)
					throw new Exception("文件不能大于4M");
				BufferedReader inStream = new BufferedReader(
						new InputStreamReader(new FileInputStream(file)));
				String s;
				while ((s = inStream.readLine()) != null) {
					if (s.length() > 4000){
						inStream.close();
						throw new Exception("上传文件中每行数据长度不能超过4000");
					}
					// A true value here means that the line failed the format check for its send
					// type.
					boolean validate = false;					
					if( sendType==5 ){
						validate=!PatternUtils.isNumeric(s);
					}else if( sendType==9 ){
						validate=!PatternUtils.isDivNumric(s);
					}		
					if ( validate ){
						inStream.close();
						throw new Exception("上传文件中手机号码格式不正确");    
					}
				}
				inStream.close();

				Integer numContentId = this.saveAndUpdateStatus(tl, numCheck,
						numUserId);
				this.uploadSendMobileFile(numContentId, numUserId, mobilefile,
						"file", 1, "");
			}else if ( sendType == 4 || sendType ==  6 || sendType == 7 
					|| sendType == 8 ){

				// Except for type 8, commas become line breaks, so "a,b,c" counts as three rows;
				// type 8 keeps its commas, so a comma list on one line counts as one row.
				if (sendType != 8 && sMobile.indexOf(",") > -1) {
					sMobile = sMobile.replace(",", "\n");
				}

				int rowNumber = this.queryMobileNumber(sMobile);
				// More than 1000 rows is rejected before the content is saved.
				if (rowNumber > 1000) {
					throw new Exception("手机号码不能大于1000行");
				}
				Integer numContentId = this.saveAndUpdateStatus(tl, numCheck,
						numUserId);
				// Upload type 0 writes the typed numbers straight into a new file instead of
				// copying one.
				this.uploadSendMobileFile(numContentId, numUserId,
						"mobileList", "mobileList", 0, sMobile);

			} else if ( sendType == 2 ){
				Integer numContentId = this.saveAndUpdateStatus(tl, numCheck,
						numUserId);				
				this.uploadSendMobileFile(numContentId, numUserId,
						"mobileList", "userGroupList", 0, "");
			}
		}
	}

	/**
	 * 保存信息及更新状态
	 * 
	 * @param tl
	 * @param numCheck
	 * @param numUserId
	 * @return
	 * @throws Exception
	 */
	public Integer saveAndUpdateStatus(TlSmsContent tl, Integer numCheck,
			Integer numUserId) throws Exception {
		Integer numContentId = null;
		// An existing ID means update and keep that ID; otherwise the ID returned by save is cast
		// to Integer.
		if (tl.getNumcontentid() != null) {
			numContentId = tl.getNumcontentid();
			this.update(tl);
		} else {
			numContentId = (Integer) this.save(tl);
		}
		// setCheckStatus updates the record a second time, this time with its review state.
		this.setCheckStatus(tl, numCheck, numUserId);
		return numContentId;
	}

	/**
	 * 复制文件在固定目录及重命名
	 * 
	 * @param numContentId
	 * @param numUserId
	 * @param baseFile
	 * @throws Exception
	 */
	public void uploadSendMobileFile(Integer numContentId, Integer numUserId,
			String baseFile, String fileName, Integer sendType, String sMobile)
			throws Exception {
		// Content 12, user 5, type 0 and fileName "mobileList" give "12_5_0_<timestamp>_<4 random
		// digits>_mobileList".
		String newFileName = StringFormat.format("{0}_{1}_{2}_{3}_{4}_{5}",
				new Object[] { numContentId, numUserId, sendType, DateFormat.dateFormat(
						new Date(), "yyyyMMddhhmmss"), NumberFormatUtil
						.getRandom(4), fileName });
		FileOperate fo = new FileOperate();
		// Any ".txt" in the name is removed before ".txt.tmp" is appended, so a name such as
		// "list.txt" does not end up as ".txt.txt".
		String filePath = ConfigHelper.getValueByArgs("11", "1",
				"sMSListUpDir")
				+ newFileName.replace(".txt", "")
				+ ".txt.tmp";
		// Type 0 writes the sMobile text; every other type copies baseFile using the JVM's default
		// encoding.
		if (sendType.intValue() == 0)
			fo.newFile(filePath, sMobile);
		else
			fo.copyFile(baseFile, filePath, System
					.getProperty("file.encoding"));
		// The file is written under a .tmp name and renamed afterwards, so the final .txt name
		// exists only once the file is complete.
		fo.FileRename(filePath, ".tmp", "");
	}

	/**
	 * 设置状态
	 * 
	 * @param tl
	 * @param numCheck
	 * @param numUserId
	 * @throws Exception
	 */
	public void setCheckStatus(TlSmsContent tl, Integer numCheck,
			Integer numUserId) throws Exception {
		// A check value of 0 skips review: the user is recorded as both checkers and the state
		// becomes 2. Any other value sets state 0, which is the state a level-1 approval in
		// smsCheck requires.
		if (numCheck == 0) {
			tl.setNumcheck1id(numUserId);
			tl.setDatcheck1(new Date());
			tl.setNumcheck2id(numUserId);
			tl.setDatcheck2(new Date());
			tl.setNumstate(2);
		} else {
			tl.setNumstate(0);
		}
		this.update(tl);
	}

	/**
	 * 查询输入框手机号码条数
	 * 
	 * @param sMobile
	 * @return
	 * @throws Exception
	 */
	@Override
	public int queryMobileNumber(String sMobile) throws Exception {
		int rowNumber = 0;
		// String.split drops trailing empty pieces, so "a\nb\n" counts 2 rows, while an empty
		// string still counts 1.
		String[] mobiles = sMobile.split("\n");

		for (String temp : mobiles) {
			rowNumber += 1;

		}
		return rowNumber;
	}

	@Override
	public Page FuzzyQuerySMSContentByName(Long start, Long limit,
			Object... args) throws Exception {
		return this.iTlSmsContentDAL.FuzzyQuerySMSContentByName(start, limit,
				args);
	}

	@Override
	@Deprecated
	public Page FuzzyQuerySMSContentByName1(Long start, Long limit,
			String state, String sendType, String numDepartid,
			String numCreateUserId, String sendNum, String gatewaylevel,
			String datstart, String datend, String orderName) throws Exception {
		return this.iTlSmsContentDAL.FuzzyQuerySMSContentByName1(start, limit,
				state, sendType, numDepartid, numCreateUserId, sendNum,
				gatewaylevel, datstart, datend, orderName);
	}

	@Override
	public Page FuzzyQuerySmsInsideSecondVerify(Long start, Long limit,
			String state, String sendType, String numDepartid,
			String numCreateUserId, String sendNum, String gatewaylevel,
			String datstart, String datend, String orderName) throws Exception {
		return this.iTlSmsContentDAL.FuzzyQuerySmsInsideSecondVerify(start,
				limit, state, sendType, numDepartid, numCreateUserId, sendNum,
				gatewaylevel, datstart, datend, orderName);
	}

	@Override
	public boolean smsCheck(String contentIds, String vc2Reason, TlUser tlUser,
			Integer checkFlag) throws Exception {
		// Each entry must be numeric; an empty contentIds string throws NumberFormatException on
		// its single empty entry.
		String[] contentArray = contentIds.split(",");
		boolean flag = false;
		for (int i = 0; i < contentArray.length; i++) {
			Integer numContentId = Integer.parseInt(contentArray[i]);
			// For send method 2, the item is skipped silently when vc2status is above 1000, when
			// the flag is ±1 and the item is not at status 1 and state 0, or when the flag is ±2
			// and it is not at status 1 and state 1. For example, flag 2 on status 1 and state 0
			// skips the item.
			TlSmsContent tl = queryByID(TlSmsContent.class,
					numContentId);
			// 营销短信状态判断
			if (2 == tl.getNumsendmethod()
					&& (1000 < tl.getVc2status()
					|| !((1 == checkFlag || -1 == checkFlag) ? (1 == tl
							.getVc2status() && 0 == tl.getNumstate()) : (2 == checkFlag || -2 == checkFlag) ? (1 == tl
							.getVc2status() && 1 == tl.getNumstate())
							: true)))
				continue;
			// The method returns true once any item has been updated, and false when every item
			// was skipped.
			flag = false;
			try {
				// Approval at level N requires state N-1; for example, flag 2 needs state 1. The
				// new status is worked out before the state is checked.
				if (checkFlag > 0) {
					Integer vc2Status = getSendVc2Status(tlUser, checkFlag, tl
							.getNumcontentid(), false);
					if (tl.getNumstate() != (checkFlag - 1)) {
						throw new Exception("此信息已经被处理");
					}
					// Only a level-1 approval fills in the first checker; every approval
					// overwrites the second checker with the acting user.
					if ((checkFlag - 1) == 0) {
						tl.setNumcheck1id(tlUser.getNumuserid());
						tl.setDatcheck1(new Date());
					}
					tl.setNumcheck2id(tlUser.getNumuserid());
					tl.setDatcheck2(new Date());
					tl.setVc2status(vc2Status);
					// A status equal to smsStatus or to -99 ends review at state 2; otherwise the
					// state records the level just approved, so flag 1 with status 1 gives state
					// 1.
					if (((vc2Status - smsStatus) == 0)
							|| (vc2Status + 99) == 0) {
						tl.setNumstate(2);
					} else {
						tl.setNumstate(checkFlag);
					}
				} else if (checkFlag < 0) {
					// Level N rejection needs state N-1, like the approval. Rejection sets state 3
					// and status 1, and strips the creator's signature from the content.
					if (tl.getNumstate() != (-checkFlag - 1)) {
						throw new Exception("此信息已经被处理");
					}
					tl.setVc2reason(vc2Reason);
					tl.setNumstate(3);
					tl.setVc2status(1);
					// The creator's signature, not the acting user's, is the one removed from the
					// rejected content.
					TlUser creator = queryByID(TlUser.class, tl
							.getNumcreaterid());
					tl.setVc2content(removeSignature(tl.getVc2content(),
							creator.getVc2signature()));
				}

				flag = this.update(tl);
				flag = true;
			} catch (Exception ex) {
				flag = false;
				throw ex;
			}
		}
		return flag;
	}

	/**
	 * 
	 * 获得状态
	 * 
	 * @param tlUser
	 * @param decTarget
	 * @param numContentId
	 * @param isFile
	 * @return
	 * @throws Exception
	 */
	private Integer getSendVc2Status(TlUser tlUser, Integer decTarget,
			Integer numContentId, boolean isFile) throws Exception {
		// The default of 1 is kept whenever the target level does not match the relevant user's
		// level.
		Integer decReturn = 1;
		// For ID 0, the acting user's level is compared and a match gives -99. Otherwise the
		// stored content's creator's level is compared.
		if (numContentId == 0) {
			Integer numLevel = getUserCheckLevel(tlUser);
			if ((decTarget - numLevel == 0)) {
				if (isFile) {
					decReturn = -99;
				} else {
					decReturn = -99;
				}
			}
		} else {
			TlSmsContent tlSmsContent = queryByID(
					TlSmsContent.class, numContentId);
			TlUser creator = queryByID(TlUser.class, tlSmsContent.getNumcreaterid());
			Integer creatorLevel = getUserCheckLevel(creator);
			// On a match, status 1 becomes smsStatus and any other stored status is kept. For
			// example, creator level 2, flag 2 and status 1 return smsStatus, so smsCheck sets
			// state 2.
			if (decTarget - creatorLevel == 0) {
				if (tlSmsContent.getVc2status() == 1) {
					decReturn = smsStatus;
				} else {
					decReturn = tlSmsContent.getVc2status();
				}
			}
		}
		return decReturn;
	}

	/**
	 * 
	 * 用户审核级别
	 * 
	 * @return
	 * @throws Exception
	 */
	private Integer getUserCheckLevel(TlUser tlUser) throws Exception {
		// A config flag of "0" takes the level from the user record; any other value uses one
		// system-wide level from config for every user.
		if (ConfigHelper.getValueByArgs("11", "2", "isUserLevelConfig")
				.equals("0"))
			return tlUser.getNumchecklevle();
		return Integer.parseInt(ConfigHelper.getValueByArgs("11", "2",
				"systemLevelConfig"));
	}

	/**
	 * 
	 * 截取掉签名
	 * 
	 * @param vc2Content
	 * @param vc2Signature
	 * @return
	 * @throws Exception
	 */
	private String removeSignature(String vc2Content, String vc2Signature)
			throws Exception {
		// The signature is cut off the end of the content when the content ends with it: 20
		// characters of content ending with a 4-character signature keep the first 16. A null or
		// empty signature, or one the content does not end with, leaves the content unchanged.
		int vc2SignatureLength = 0;
		String smsContent = vc2Content;
		if (vc2Signature != null) {
			vc2SignatureLength = vc2Signature.length();
		}
		if (vc2SignatureLength > 0 && vc2Content.endsWith(vc2Signature)) {
			smsContent = vc2Content.substring(0, vc2Content.length()
					- vc2SignatureLength);
		}
		return smsContent;
	}
	
	@Override
	public Page getServcode(Long start, Long limit, String numprodid, String gatewaylevel)
	throws Exception {
		return this.iTlSmsContentDAL.getServcode(start, limit, numprodid, gatewaylevel);
	}	
}

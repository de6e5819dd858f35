/*
 * Works out approval levels and starting statuses for SMS contents from the settings and stored
 * rows. getSendVc2Status compares decTarget with the level getUserCheckLevel gives: the sender's
 * for a new content, the creator's for a stored one. Rows come through the base class's queryByID.
 */
package com.lxt2.business.bll.sms;

import com.lxt2.business.ibll.sms.ITlSmsContentBLL;
import com.lxt2.business.model.sms.TlSmsContent;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;
import com.zalterix.business.idal.sms.ITlSmsContentDAL;

/** The compose screen's SMS content BLL; the rules are those of the approval BLL (YXTTlSmsContentBLL). */
public class TlSmsContentBLL extends BaseBLL implements ITlSmsContentBLL {
	private ITlSmsContentDAL iTlSmsContentDAL;

	@Override
	public void initalize() throws Exception {
		iTlSmsContentDAL = (ITlSmsContentDAL) ctx.getBean("YXTTlSmsContentDAO");
		mainDAL = iTlSmsContentDAL;
	}

	@Override
	public int getUserCheckLevel(TlUser user) throws Exception {
		// "0": each user's own level; otherwise the system's
		if ("0".equals(ConfigHelper.getValueByArgs("11", "2", "isUserLevelConfig"))) {
			// A user with no level set counts as 0.
			return user.getNumchecklevle() == null ? 0 : user.getNumchecklevle();
		}
		// A missing or non-numeric system level throws NumberFormatException.
		return Integer.parseInt(ConfigHelper.getValueByArgs("11", "2", "systemLevelConfig"));
	}

	@Override
	public Integer getSendVc2Status(TlUser user, int decTarget, Integer numContentId, boolean isFile)
			throws Exception {
		// Null and 0 both mean a new content. With decTarget 2, a check level of 2 gives -99 and a
		// level of 3 gives 1.
		if (numContentId == null || numContentId == 0) {
			return decTarget == getUserCheckLevel(user) ? -99 : 1;
		}
		TlSmsContent content = queryByID(TlSmsContent.class, numContentId);
		TlUser creator = queryByID(TlUser.class, content.getNumcreaterid());
		// The level compared here is the creator's, not the calling user's.
		if (decTarget != getUserCheckLevel(creator)) {
			return 1;
		}
		// A content still at 1 takes the configured final status. Any other status, null included,
		// is returned as stored.
		return Integer.valueOf(1).equals(content.getVc2status())
				? Integer.parseInt(ConfigHelper.getValueByArgs("11", "smsAndMmsStatus", "status"))
				: content.getVc2status();
	}

	@Override
	public int updateRefTime(Integer templateId) throws Exception {
		return iTlSmsContentDAL.updateRefTime(templateId);
	}
}

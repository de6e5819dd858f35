package com.lxt2.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.TlUser;

/** SMS contents as the compose screen uses them: the sender's check level and the status a send starts with. */
public interface ITlSmsContentBLL extends IBaseBLL {
	/** The number of approval levels the user's sends go through (0: none). */
	int getUserCheckLevel(TlUser user) throws Exception;

	/**
	 * The status a content gets: 1 (waiting for approval) unless decTarget reaches the check level;
	 * then, for a new content (numContentId 0), -99 (needs no approval), and for a stored one the
	 * final status (setting 11.smsAndMmsStatus.status) in place of 1.
	 */
	Integer getSendVc2Status(TlUser user, int decTarget, Integer numContentId, boolean isFile) throws Exception;

	/** Counts one more use of the template. */
	int updateRefTime(Integer templateId) throws Exception;
}

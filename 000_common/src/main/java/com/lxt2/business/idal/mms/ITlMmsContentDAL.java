package com.lxt2.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;

/** MMS contents and their send tables (send groups, send list: one row per recipient number). */
public interface ITlMmsContentDAL extends IBaseDAL {
	/** Removes the send groups and the send list of the content. */
	void deleteSendListByContentId(Integer contentId) throws Exception;

	/** One send-list row for a recipient number of the content. */
	void insertSendList(Integer contentId, String mobile) throws Exception;

	/** Deletes the content row; returns how many rows went. */
	int deleteContent(Integer contentId) throws Exception;
}

package com.lxt2.business.ibll.mms;

import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.TlUser;

/**
 * MMS sends. Each Send method stores the content with the history MMS it sends and its recipients, in one
 * unit of work, and returns the content id. strMMSID names the MMS of the library a new send copies;
 * MMSJson the edited frames of an existing content.
 */
public interface ITlMmsContentBLL extends IBaseBLL {
	/** Send type 1: to a column. */
	Integer SendColumnMMS(TlMmsContent tlmmscontent, String MMSJson, Integer IntColumnID, TlUser tlUser,
			String strMMSID, String realPath) throws Exception;

	/** Send type 2: to user groups, a comma-separated id list. */
	Integer SendUserGroupMMS(TlMmsContent tlmmscontent, String MMSJson, String strUserGroupIDs, TlUser tlUser,
			String strMMSID, String realPath) throws Exception;

	/** Send type 3: to typed numbers, comma- or newline-separated. */
	Integer SendMobileListMMS(TlMmsContent tlmmscontent, String MMSJson, String strMobileList, TlUser tlUser,
			String strMMSID, String realPath) throws Exception;

	/** Send type 4: to the numbers of an uploaded file (mobilefile, a path on the server). */
	Integer SendFileMMS(TlMmsContent tlmmscontent, String MMSJson, int filebyService, String vc2loadfilename,
			String mobilefile, String vc2clientfilename, TlUser tlUser, String strMMSID, String realPath)
			throws Exception;

	/** Send type 5: to a DIY file, each line a number followed by its own fields. */
	Integer SendDiyMMS(TlMmsContent tlmmscontent, String MMSJson, Integer IntOpID, String strDesc,
			int filebyService, String vc2loadfilename, String mobilefile, String vc2clientfilename, TlUser tlUser,
			String strMMSID, String realPath) throws Exception;

	/**
	 * A test send, approved at once: curOrHis 1 sends the MMS as edited (MMSJson), 2 the history MMS of the
	 * content as stored. The content is saved as a new send to the numbers; returns its id.
	 */
	Integer SendTestMMS(TlMmsContent tlmmscontent, String MMSJson, String strMobileList, TlUser tlUser,
			int curOrHis, String realPath) throws Exception;

	/** Deletes the contents (comma-separated ids) with their send groups and send lists; returns how many. */
	int deleteByContentID(String ids) throws Exception;
}

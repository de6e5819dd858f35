package com.lxt2.business.idal.task;

import com.lxt2.common.base.IBaseDAL;

public interface ISMSCheckListTaskDAL extends IBaseDAL {
	/** One number of a content's list into the check table (text: the line's own text, or null). */
	int insertTmp(Integer contentId, String mobile, String text) throws Exception;

	/** The member numbers of a group send's groups into the check table, as the lines of its list. */
	int insertGroupMembers(Integer contentId) throws Exception;
}

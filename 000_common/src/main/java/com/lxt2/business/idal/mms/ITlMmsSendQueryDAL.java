/*
 * Queries MMS sends through three paged searches, each taking start, limit and varargs filters. It
 * also lists the details for a content id given as a string.
 */
package com.lxt2.business.idal.mms;

import java.util.List;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface ITlMmsSendQueryDAL extends IBaseDAL {
	Page querySendMMSByArgs(Long start, Long limit, Object... args) throws Exception;

	Page querySendMMSMTByArgs(Long start, Long limit, Object... args) throws Exception;

	Page queryMMSDetailsListByArgs(Long start, Long limit, Object... args) throws Exception;

	List queryDetailByContentID(String numContentID) throws Exception;
}

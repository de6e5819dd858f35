/*
 * Reads an MMS, its resources and its history resources, and deletes or adds history resource
 * rows, each through a statement injected by its setter. Each query passes the MMS id as its only
 * argument and returns the rows as queryListByArgs gives them.
 */
package com.lxt2.business.dal.mms;

import java.util.List;

import com.lxt2.business.idal.mms.ITlMmsDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

/** The MMS library and the resources of history MMS; the statements are set in the part's bean file. */
public class TlMmsDAL extends BaseDAL implements ITlMmsDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryMMSByIdSQL;
	private SimpleSQL queryResourceByMMSIdSQL;
	private SimpleSQL queryHisResourceByMMSIdSQL;
	private SimpleSQL deleteHisResourceSQL;
	private SimpleSQL insertHisResourceSQL;

	public void setQueryMMSByIdSQL(SimpleSQL queryMMSByIdSQL) {
		this.queryMMSByIdSQL = queryMMSByIdSQL;
	}

	public void setQueryResourceByMMSIdSQL(SimpleSQL queryResourceByMMSIdSQL) {
		this.queryResourceByMMSIdSQL = queryResourceByMMSIdSQL;
	}

	public void setQueryHisResourceByMMSIdSQL(SimpleSQL queryHisResourceByMMSIdSQL) {
		this.queryHisResourceByMMSIdSQL = queryHisResourceByMMSIdSQL;
	}

	public void setDeleteHisResourceSQL(SimpleSQL deleteHisResourceSQL) {
		this.deleteHisResourceSQL = deleteHisResourceSQL;
	}

	public void setInsertHisResourceSQL(SimpleSQL insertHisResourceSQL) {
		this.insertHisResourceSQL = insertHisResourceSQL;
	}

	@Override
	public List queryMMSById(Integer mmsId) throws Exception {
		return queryListByArgs(queryMMSByIdSQL, mmsId);
	}

	@Override
	public List queryResourceByMMSId(Integer mmsId) throws Exception {
		return queryListByArgs(queryResourceByMMSIdSQL, mmsId);
	}

	@Override
	public List queryHisResourceByMMSId(Integer mmsId) throws Exception {
		// These are the history resources, kept apart from the library resources read above.
		return queryListByArgs(queryHisResourceByMMSIdSQL, mmsId);
	}

	@Override
	public void deleteHisResource(Integer mmsId) throws Exception {
		// Deletes by MMS id alone, with no frame or type, and the count is not returned.
		executeUpdateByArgs(deleteHisResourceSQL, mmsId);
	}

	@Override
	public void insertHisResource(Integer mmsId, int frame, int type, String rescUrl) throws Exception {
		// Adds one history row; frame, type and resource URL are passed after the MMS id, in that
		// order.
		executeUpdateByArgs(insertHisResourceSQL, mmsId, frame, type, rescUrl);
	}
}

/*
 * Runs the SMS send-record queries: paged searches over sent messages, downlink and uplink
 * records, send details and send tasks. It also loads an error-detail list for one content ID and
 * runs a resend update. Most methods hand their configured statement and the caller's arguments
 * straight to the BaseDAL helpers, so the matching setter must have filled the field first. Only
 * loadErrDetailsByContentId builds its SQL text with formatString before running it.
 */
package com.zalterix.business.dal.sms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.sms.ITlSmsSendQueryDAL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("rawtypes")
public class TlSmsSendQueryDAL extends BaseDAL implements
ITlSmsSendQueryDAL {
	/**
	 * Logs under BaseDAL's category rather than under this class's name.
	 */
	protected final static Log logger = LogFactory.getLog(BaseDAL.class);
	/**
	 * The fields are public, so they can be assigned directly as well as through the setters.
	 */
	public PageSQL4PartList querySendSMSByArgsSQL;
	public PageSQL4PartList querySendSMSMTByArgsSQL;// 短信下行查询
	public PageSQL4PartList querySMSMOByArgsSQL;
	public PageSQL4PartList querySendDetail;//根据合计查询详细
	public  String loadErrDetails;
	public PageSQL4PartList querySendTaskSMSByArgsSQL;
	public PageSQL4PartList querySendTaskSMSNewByArgsSQL;
	public SimpleSQL smsReSendTaskByArgsSQL;

	/**
	 * 设置
	 *
	 * @param querySendTaskSMSByArgsSQL
	 */
	public void setQuerySendTaskSMSByArgsSQL(
			PageSQL4PartList querySendTaskSMSByArgsSQL)
	{
		this.querySendTaskSMSByArgsSQL = querySendTaskSMSByArgsSQL;
	}

	/**
	 * @param querySendSMSByArgsSQL
	 *            the querySendSMSByArgsSQL to set
	 */
	public void setQuerySendSMSByArgsSQL(
			PageSQL4PartList querySendSMSByArgsSQL) {
		this.querySendSMSByArgsSQL = querySendSMSByArgsSQL;
	}

	/**
	 * @param querySendSMSMTByArgsSQL
	 *            the querySendSMSMTByArgsSQL to set
	 */
	public void setQuerySendSMSMTByArgsSQL(
			PageSQL4PartList querySendSMSMTByArgsSQL) {
		this.querySendSMSMTByArgsSQL = querySendSMSMTByArgsSQL;
	}

	/**
	 * @param querySMSMOByArgsSQL
	 *            the querySMSMOByArgsSQL to set
	 */
	public void setQuerySMSMOByArgsSQL(PageSQL4PartList querySMSMOByArgsSQL) {
		this.querySMSMOByArgsSQL = querySMSMOByArgsSQL;
	}

	public void setQuerySendDetail(PageSQL4PartList querySendDetail) {
		this.querySendDetail = querySendDetail;
	}

	public void setLoadErrDetails(String loadErrDetails) {
		this.loadErrDetails = loadErrDetails;
	}

	public PageSQL4PartList getQuerySendTaskSMSNewByArgsSQL()
	{
		return querySendTaskSMSNewByArgsSQL;
	}

	public void setQuerySendTaskSMSNewByArgsSQL(
			PageSQL4PartList querySendTaskSMSNewByArgsSQL)
	{
		this.querySendTaskSMSNewByArgsSQL = querySendTaskSMSNewByArgsSQL;
	}

	public void setSMSReSendTaskByArgsSQL(SimpleSQL smsReSendTaskByArgsSQL)
	{
		this.smsReSendTaskByArgsSQL = smsReSendTaskByArgsSQL;
	}

	@Override
	public Page querySendSMSByArgs(Long start, Long limit, Object... args)
			throws Exception
	{
		return this.queryPageByArgs(querySendSMSByArgsSQL, start, limit,
				args);
	}

	@Override
	public Page querySendSMSMTByArgs(Long start, Long limit, Object... args)
			throws Exception
	{
		return this.queryPageByArgs(querySendSMSMTByArgsSQL, start, limit,
				args);
	}

	@Override
	public Page querySMSMOByArgs(Long start, Long limit, Object... args)
			throws Exception
	{
		return this.queryPageByArgs(querySMSMOByArgsSQL, start, limit,
				args);
	}

	@Override
	public Page querySendDetail(Long start, Long limit, Object... args)
			throws Exception {
		return this.queryPageByArgs(querySendDetail, start, limit,
				args);
	}

	@Override
	public List loadErrDetailsByContentId(Integer contentId)
			throws Exception {
		// The content ID becomes part of the SQL text through formatString, and the rows come back
		// as an unpaged list.
		String sql = formatString(loadErrDetails, contentId);
		return this.query(sql,SQLType.SQL);
	}

	/**
	 * 描述：短信发送查询
	 */
	@Override
	public Page querySMSSendTaskByArgs(Long start, Long limit, Object... args) throws Exception {
		// Reads querySendTaskSMSNewByArgsSQL, not querySendTaskSMSByArgsSQL.
		return this.queryPageByArgs(querySendTaskSMSNewByArgsSQL, start, limit, args);
	}

	/**
	 * 描述：重新发送短信
	 */
	@Override
	public void smsReSendTaskByArgs(String numcontentid, Integer smsStatus) throws Exception {
		// Values are passed as content ID, then status. The affected row count from the base
		// helper is dropped, so callers cannot tell whether any row changed.
		this.executeUpdateByArgs(smsReSendTaskByArgsSQL, numcontentid, smsStatus);
	}


}

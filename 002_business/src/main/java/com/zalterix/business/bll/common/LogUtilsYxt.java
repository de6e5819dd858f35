/*
 * Extends LogUtils with three more operation-type keys, stored as numeric strings alongside the
 * inherited ones.
 */
package com.zalterix.business.bll.common;

import com.lxt2.common.common.util.LogUtils;

public class LogUtilsYxt extends LogUtils {

	public static final String OPERATION_TYPE_KEY_SILINGSIGNATURE_NUMBER = "16";
	
	/**
	 * ECPrepaidNumber
	 */
	public static final String OPERATION_TYPE_KEY_ECPREPAID_NUMBER = "19";
	/**
	 * 短信审核操作日志类型
	 */
	public static final String OPERATION_TYPE_KEY_SMS_APPROVAL = "21";
	
	
}

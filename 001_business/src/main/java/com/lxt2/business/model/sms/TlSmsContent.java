package com.lxt2.business.model.sms;

import com.zalterix.business.model.sms.TlSmsContentYxt;

/** One SMS content (table TL_SMS_CONTENT): the fields of TlSmsContentYxt, under the name the code uses. */
public class TlSmsContent extends TlSmsContentYxt {
	private static final long serialVersionUID = 1L;
}

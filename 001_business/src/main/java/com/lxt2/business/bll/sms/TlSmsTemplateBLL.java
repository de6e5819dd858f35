/*
 * Template BLL whose only setup points mainDAL at the SMS content DAL bean, so IBaseBLL's generic
 * calls go through it.
 */
package com.lxt2.business.bll.sms;

import com.lxt2.business.ibll.sms.ITlSmsTemplateBLL;
import com.lxt2.common.base.BaseBLL;

public class TlSmsTemplateBLL extends BaseBLL implements ITlSmsTemplateBLL {
	@Override
	public void initalize() throws Exception {
		mainDAL = (com.lxt2.common.base.IBaseDAL) ctx.getBean("YXTTlSmsContentDAO");
	}
}

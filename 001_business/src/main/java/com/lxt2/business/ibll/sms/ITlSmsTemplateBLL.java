package com.lxt2.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;

/** SMS templates (TlSmsTemplate): saved, updated and loaded through IBaseBLL. */
public interface ITlSmsTemplateBLL extends IBaseBLL {
}

package com.lxt2.business.ibll.log;

import com.lxt2.common.base.IBaseBLL;

/** The log of user-group member operations (TlLogColumn). */
public interface ITlLogColumnBLL extends IBaseBLL {
}

package com.lxt2.business.ibll.log;

import com.lxt2.common.base.IBaseBLL;

/** The black/white-list operation log. */
public interface ITlLogBwlistBLL extends IBaseBLL {
}

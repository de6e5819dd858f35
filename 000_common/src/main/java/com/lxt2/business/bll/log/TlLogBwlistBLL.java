package com.lxt2.business.bll.log;

import com.lxt2.business.ibll.log.ITlLogBwlistBLL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.base.IBaseDAL;

/** The black/white-list operation log: rows saved and loaded by id through TlLogBwlistDAO. */
public class TlLogBwlistBLL extends BaseBLL implements ITlLogBwlistBLL {
	@Override
	public void initalize() throws Exception {
		mainDAL = (IBaseDAL) ctx.getBean("TlLogBwlistDAO");
	}
}

/*
 * The column-log business object: initalize sets the TlLogColumnDAO bean as its mainDAL.
 */
package com.lxt2.business.bll.log;

import com.lxt2.business.ibll.log.ITlLogColumnBLL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.base.IBaseDAL;

public class TlLogColumnBLL extends BaseBLL implements ITlLogColumnBLL {
	@Override
	public void initalize() throws Exception {
		mainDAL = (IBaseDAL) ctx.getBean("TlLogColumnDAO");
	}
}

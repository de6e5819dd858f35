/*
 * Business layer for the gateway clients. initalize takes the TlClientDAO bean as both its own DAL
 * and the base class's mainDAL, and queryAll passes straight through to it.
 */
package com.lxt2.systemapp.bll.client;

import java.util.List;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.systemapp.dal.client.TlClientDAL;
import com.lxt2.systemapp.ibll.client.ITlClientBLL;

public class TlClientBLL extends BaseBLL implements ITlClientBLL {
	private TlClientDAL tlClientDAL;

	@Override
	public void initalize() throws Exception {
		tlClientDAL = (TlClientDAL) ctx.getBean("TlClientDAO");
		mainDAL = tlClientDAL;
	}

	@Override
	public List queryAll() throws Exception {
		return tlClientDAL.queryAll();
	}
}

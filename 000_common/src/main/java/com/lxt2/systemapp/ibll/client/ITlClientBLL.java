package com.lxt2.systemapp.ibll.client;

import java.util.List;

import com.lxt2.common.base.IBaseBLL;

public interface ITlClientBLL extends IBaseBLL {
	/** Every gateway (client): Object[] rows of id and name. */
	List queryAll() throws Exception;
}

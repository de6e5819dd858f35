package com.lxt2.business.dal.purview;

import java.util.List;

import com.lxt2.business.idal.purview.ITlUserDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

public class TlUserDAL extends BaseDAL implements ITlUserDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryByPasswordSQL;

	public void setQueryByPasswordSQL(SimpleSQL queryByPasswordSQL) {
		this.queryByPasswordSQL = queryByPasswordSQL;
	}

	@Override
	public List queryByPassword(String username, String md5Password, Integer state) throws Exception {
		return queryListByArgs(queryByPasswordSQL, username, md5Password, state);
	}
}

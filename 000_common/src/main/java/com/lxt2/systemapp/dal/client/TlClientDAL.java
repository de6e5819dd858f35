package com.lxt2.systemapp.dal.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SimpleSQL;

/** The gateways (clients). */
public class TlClientDAL extends BaseDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL queryAllSQL;

	public void setQueryAllSQL(SimpleSQL queryAllSQL) {
		this.queryAllSQL = queryAllSQL;
	}

	/** Each row as an Object[] of its columns in select order. */
	public List queryAll() throws Exception {
		List rows = new ArrayList();
		for (Object row : queryListByArgs(queryAllSQL)) {
			rows.add(((Map) row).values().toArray());
		}
		return rows;
	}
}

package com.lxt2.common.common.model;

/** The text of one statement of a PageSQL4PartList. */
public class SQLObject {
	public String SQL;

	public SQLObject() {
	}

	public SQLObject(String sql) {
		this.SQL = sql;
	}
}

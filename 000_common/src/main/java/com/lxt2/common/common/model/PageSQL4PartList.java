package com.lxt2.common.common.model;

/**
 * A paged query: the select (paged by the DAL) and the statement that counts its rows. With no
 * count statement the DAL counts the rows of the select.
 */
public class PageSQL4PartList {
	public SQLObject pageSQLObj = new SQLObject();
	public SQLObject countSQLObj = new SQLObject();

	public void setPageSQL(String sql) {
		pageSQLObj.SQL = sql;
	}

	public void setCountSQL(String sql) {
		countSQLObj.SQL = sql;
	}
}

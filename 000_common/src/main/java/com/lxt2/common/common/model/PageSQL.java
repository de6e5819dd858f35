package com.lxt2.common.common.model;

/** A paged query whose select already holds its own paging; countSQL counts all its rows. */
public class PageSQL {
	public String pageSQL;
	public String countSQL;

	public void setPageSQL(String pageSQL) {
		this.pageSQL = pageSQL;
	}

	public void setCountSQL(String countSQL) {
		this.countSQL = countSQL;
	}
}

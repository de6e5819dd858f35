package com.lxt2.common.common.model;

/** One statement, set as a DAL bean property. */
public class SimpleSQL {
	public String theSQL;

	public SimpleSQL() {
	}

	public SimpleSQL(String theSQL) {
		this.theSQL = theSQL;
	}

	public void setTheSQL(String theSQL) {
		this.theSQL = theSQL;
	}
}

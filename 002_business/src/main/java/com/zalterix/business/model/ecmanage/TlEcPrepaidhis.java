/*
 * A plain Serializable bean with six fields, each with a direct getter and setter and no checks.
 * IPrepaidControlerDAL.insertPrepaidECHIS takes an instance of this class as its row.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;
import java.util.Date;

public class TlEcPrepaidhis implements Serializable {
	/**
	 * 预付统计
	 */

	private Integer numpsid;
	private Integer numecid;

	/**
	 * Kept by reference, so mutating the Date after calling the setter also changes this row.
	 */
	private Date datgettime;

	private Integer numcount;

	private Integer numstatus;

	/**
	 * Separate from numpsid, and nothing here ties the two ids together.
	 */
	private Integer numseqid;

	public Integer getNumpsid() {
		return numpsid;
	}

	public void setNumpsid(Integer numpsid) {
		this.numpsid = numpsid;
	}

	public Integer getNumecid() {
		return numecid;
	}

	public void setNumecid(Integer numecid) {
		this.numecid = numecid;
	}

	public Date getDatgettime() {
		return datgettime;
	}

	public void setDatgettime(Date datgettime) {
		this.datgettime = datgettime;
	}

	public Integer getNumcount() {
		return numcount;
	}

	public void setNumcount(Integer numcount) {
		this.numcount = numcount;
	}

	public Integer getNumstatus() {
		return numstatus;
	}

	public void setNumstatus(Integer numstatus) {
		this.numstatus = numstatus;
	}

	public Integer getNumseqid() {
		return numseqid;
	}

	public void setNumseqid(Integer numseqid) {
		this.numseqid = numseqid;
	}

	

	


	



}

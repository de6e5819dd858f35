/*
 * A plain Serializable bean of eight fields, each with a direct getter and setter and no
 * validation or defaults, so any field stays null until a caller sets it. It declares no
 * serialVersionUID, so changing the fields changes the serialized form.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;
import java.util.Date;

public class TlEcPrepaidLOG implements Serializable {
	private Integer numseqid;        
	
	private Integer numecid;

	private Integer numlastsend;

	/**
	 * Independent of numlastsend. The class derives neither value from the other and checks no
	 * relation between them.
	 */
	private Integer numprepaidcount;

	private Integer numtype;

	private Integer numuserid;

	private String vc2remark;

	/**
	 * Stored and returned by reference, so a caller that mutates this Date changes the logged
	 * creation time held here.
	 */
	private Date datcreattime;

	public Integer getNumseqid() {
		return numseqid;
	}

	public void setNumseqid(Integer numseqid) {
		this.numseqid = numseqid;
	}

	public Integer getNumecid() {
		return numecid;
	}

	public void setNumecid(Integer numecid) {
		this.numecid = numecid;
	}

	public Integer getNumlastsend() {
		return numlastsend;
	}

	public void setNumlastsend(Integer numlastsend) {
		this.numlastsend = numlastsend;
	}

	public Integer getNumprepaidcount() {
		return numprepaidcount;
	}

	public void setNumprepaidcount(Integer numprepaidcount) {
		this.numprepaidcount = numprepaidcount;
	}

	public Integer getNumtype() {
		return numtype;
	}

	public void setNumtype(Integer numtype) {
		this.numtype = numtype;
	}

	public Integer getNumuserid() {
		return numuserid;
	}

	public void setNumuserid(Integer numuserid) {
		this.numuserid = numuserid;
	}

	public String getVc2remark() {
		return vc2remark;
	}

	public void setVc2remark(String vc2remark) {
		this.vc2remark = vc2remark;
	}

	public Date getDatcreattime() {
		return datcreattime;
	}

	public void setDatcreattime(Date datcreattime) {
		this.datcreattime = datcreattime;
	}

}

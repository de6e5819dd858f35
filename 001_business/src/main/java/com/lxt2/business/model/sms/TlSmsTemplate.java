/*
 * Plain serializable bean. Each field has a getter and setter with no checks, so any field may be
 * null.
 */
package com.lxt2.business.model.sms;

import java.io.Serializable;
import java.util.Date;

/** An SMS template; numreftime counts how often a send used it. */
public class TlSmsTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer numtemplateid;
	private String vc2content;
	/**
	 * The getter returns the stored Date object itself, and Date is mutable.
	 */
	private Date datcreatetime;
	/**
	 * Boxed, so an unset count reads back as null rather than 0.
	 */
	private Integer numreftime;
	private Integer numuserid;

	public Integer getNumtemplateid() { return numtemplateid; }
	public void setNumtemplateid(Integer numtemplateid) { this.numtemplateid = numtemplateid; }
	public String getVc2content() { return vc2content; }
	public void setVc2content(String vc2content) { this.vc2content = vc2content; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
	public Integer getNumreftime() { return numreftime; }
	public void setNumreftime(Integer numreftime) { this.numreftime = numreftime; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
}

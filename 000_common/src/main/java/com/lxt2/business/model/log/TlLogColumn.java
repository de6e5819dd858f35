/*
 * Carries one user-group member operation log row as a serializable bean of twelve fields with
 * plain accessors; the codes in the class comment are not checked here, so any value or null can
 * be stored.
 */
package com.lxt2.business.model.log;

import java.io.Serializable;
import java.util.Date;

/**
 * One member operation on a user group (numdataid): numtype 5 add, 6 remove; vc2mode 1 list, 2 file;
 * numstate 0 waiting, 2 loaded and waiting to be applied, 1 done.
 */
public class TlLogColumn implements Serializable {
	/**
	 * Fixed at 1, so a change to the fields does not stop older serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;
	private Integer numlogid;
	private Integer numdataid;
	private Integer numuserid;
	private Integer numdepartid;
	private String vc2loadfilename;
	private String vc2backuppath;
	/**
	 * Compare these Integer codes with equals or intValue, since == compares object references.
	 */
	private Integer numtype;
	/**
	 * vc2mode is a String, so the list mode is "1", and comparing it by equals with the Integer 1
	 * is false.
	 */
	private String vc2mode;
	private Date datcreattime;
	/**
	 * The states run 0, then 2, then 1, so sorting by numstate does not follow the order a row
	 * passes through them.
	 */
	private Integer numstate;
	private Integer numsuccessnum;
	private Integer numtotalnum;

	public Integer getNumlogid() { return numlogid; }
	public void setNumlogid(Integer numlogid) { this.numlogid = numlogid; }
	public Integer getNumdataid() { return numdataid; }
	public void setNumdataid(Integer numdataid) { this.numdataid = numdataid; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
	public String getVc2loadfilename() { return vc2loadfilename; }
	public void setVc2loadfilename(String vc2loadfilename) { this.vc2loadfilename = vc2loadfilename; }
	public String getVc2backuppath() { return vc2backuppath; }
	public void setVc2backuppath(String vc2backuppath) { this.vc2backuppath = vc2backuppath; }
	public Integer getNumtype() { return numtype; }
	public void setNumtype(Integer numtype) { this.numtype = numtype; }
	public String getVc2mode() { return vc2mode; }
	public void setVc2mode(String vc2mode) { this.vc2mode = vc2mode; }
	public Date getDatcreattime() { return datcreattime; }
	public void setDatcreattime(Date datcreattime) { this.datcreattime = datcreattime; }
	public Integer getNumstate() { return numstate; }
	public void setNumstate(Integer numstate) { this.numstate = numstate; }
	public Integer getNumsuccessnum() { return numsuccessnum; }
	public void setNumsuccessnum(Integer numsuccessnum) { this.numsuccessnum = numsuccessnum; }
	public Integer getNumtotalnum() { return numtotalnum; }
	public void setNumtotalnum(Integer numtotalnum) { this.numtotalnum = numtotalnum; }
}

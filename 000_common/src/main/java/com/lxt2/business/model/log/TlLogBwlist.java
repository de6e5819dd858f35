/*
 * Holds one row of the black/white-list operation log as a serializable bean: thirteen fields,
 * each with a getter and setter that store and return the value as given, with no checks or
 * defaults.
 */
package com.lxt2.business.model.log;

import java.io.Serializable;
import java.util.Date;

/** One black/white-list operation (a batch of mobiles). */
public class TlLogBwlist implements Serializable {
	/**
	 * Kept fixed at 1, so serialized copies stay readable after the fields change: a field added
	 * later reads back null from an older copy, and one removed is skipped.
	 */
	private static final long serialVersionUID = 1L;

	private Integer numlogid;
	private Integer numuserid;
	/**
	 * The setters keep the Date object they are given, not a copy, so changing that Date later
	 * changes this row as well.
	 */
	private Date datcreattime;
	private Date datmodifytime;
	/**
	 * The Integer fields read back null while unset, not 0; unboxing such a value into an int
	 * throws NullPointerException.
	 */
	private Integer numtotalnum;
	private Integer numsuccessnum;
	private String vc2filename;
	private Integer numlisttype;
	private Integer numsrc;
	private Integer numsvcid;
	private String vc2backuppath;
	private String vc2mode;
	private Integer numdepartid;

	public Integer getNumlogid() { return numlogid; }
	public void setNumlogid(Integer numlogid) { this.numlogid = numlogid; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Date getDatcreattime() { return datcreattime; }
	public void setDatcreattime(Date datcreattime) { this.datcreattime = datcreattime; }
	public Date getDatmodifytime() { return datmodifytime; }
	public void setDatmodifytime(Date datmodifytime) { this.datmodifytime = datmodifytime; }
	public Integer getNumtotalnum() { return numtotalnum; }
	public void setNumtotalnum(Integer numtotalnum) { this.numtotalnum = numtotalnum; }
	public Integer getNumsuccessnum() { return numsuccessnum; }
	public void setNumsuccessnum(Integer numsuccessnum) { this.numsuccessnum = numsuccessnum; }
	public String getVc2filename() { return vc2filename; }
	public void setVc2filename(String vc2filename) { this.vc2filename = vc2filename; }
	public Integer getNumlisttype() { return numlisttype; }
	public void setNumlisttype(Integer numlisttype) { this.numlisttype = numlisttype; }
	public Integer getNumsrc() { return numsrc; }
	public void setNumsrc(Integer numsrc) { this.numsrc = numsrc; }
	public Integer getNumsvcid() { return numsvcid; }
	public void setNumsvcid(Integer numsvcid) { this.numsvcid = numsvcid; }
	public String getVc2backuppath() { return vc2backuppath; }
	public void setVc2backuppath(String vc2backuppath) { this.vc2backuppath = vc2backuppath; }
	public String getVc2mode() { return vc2mode; }
	public void setVc2mode(String vc2mode) { this.vc2mode = vc2mode; }
	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
}

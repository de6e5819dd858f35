/*
 * Holds one department row as a serializable bean of thirteen fields; each accessor stores or
 * returns the value as given, and nothing checks numstate, numtype, numcheckstate or numdepartsrc
 * against any set of codes.
 */
package com.lxt2.business.model.purview;

import java.io.Serializable;
import java.util.Date;

public class TlDepartment implements Serializable {
	/**
	 * Fixed at 1, so older serialized copies stay readable after a field change, with any field
	 * they lack left null.
	 */
	private static final long serialVersionUID = 1L;

	private Integer numdepartid;
	private String vc2departname;
	/**
	 * An Integer, so a department stored without numparentdepart reads back null here, not 0.
	 */
	private Integer numparentdepart;
	private Integer numstate;
	private Integer numtype;
	private Integer numcheckstate;
	private Integer numdepartsrc;
	/**
	 * vc2linkman and vc2handset are Strings stored as given, with no trimming or format check.
	 */
	private String vc2linkman;
	private String vc2handset;
	private Integer numcreator;
	/**
	 * Both Dates are kept as the objects passed in, so changing one after setting it changes this
	 * row too.
	 */
	private Date datcreatetime;
	/**
	 * The creation and last-change fields have independent setters; nothing here updates
	 * datlastmodifytime when another field changes.
	 */
	private Integer numlastmodifyuser;
	private Date datlastmodifytime;

	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
	public String getVc2departname() { return vc2departname; }
	public void setVc2departname(String vc2departname) { this.vc2departname = vc2departname; }
	public Integer getNumparentdepart() { return numparentdepart; }
	public void setNumparentdepart(Integer numparentdepart) { this.numparentdepart = numparentdepart; }
	public Integer getNumstate() { return numstate; }
	public void setNumstate(Integer numstate) { this.numstate = numstate; }
	public Integer getNumtype() { return numtype; }
	public void setNumtype(Integer numtype) { this.numtype = numtype; }
	public Integer getNumcheckstate() { return numcheckstate; }
	public void setNumcheckstate(Integer numcheckstate) { this.numcheckstate = numcheckstate; }
	public Integer getNumdepartsrc() { return numdepartsrc; }
	public void setNumdepartsrc(Integer numdepartsrc) { this.numdepartsrc = numdepartsrc; }
	public String getVc2linkman() { return vc2linkman; }
	public void setVc2linkman(String vc2linkman) { this.vc2linkman = vc2linkman; }
	public String getVc2handset() { return vc2handset; }
	public void setVc2handset(String vc2handset) { this.vc2handset = vc2handset; }
	public Integer getNumcreator() { return numcreator; }
	public void setNumcreator(Integer numcreator) { this.numcreator = numcreator; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
	public Integer getNumlastmodifyuser() { return numlastmodifyuser; }
	public void setNumlastmodifyuser(Integer numlastmodifyuser) { this.numlastmodifyuser = numlastmodifyuser; }
	public Date getDatlastmodifytime() { return datlastmodifytime; }
	public void setDatlastmodifytime(Date datlastmodifytime) { this.datlastmodifytime = datlastmodifytime; }
}

package com.lxt2.business.model.mms;

import java.io.Serializable;
import java.util.Date;

/** A history MMS: the frozen copy of an MMS that sends use, with its resource files under the history folder, and its id at the MMS centre once submitted. */
public class TlMmsHis implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer nummmsid;
	private String vc2name;
	private String vc2centerid;
	private Integer numsrcmmsid;
	private Integer numuserid;
	private Date datcreatetime;

	public Integer getNummmsid() { return nummmsid; }
	public void setNummmsid(Integer nummmsid) { this.nummmsid = nummmsid; }
	public String getVc2name() { return vc2name; }
	public void setVc2name(String vc2name) { this.vc2name = vc2name; }
	public String getVc2centerid() { return vc2centerid; }
	public void setVc2centerid(String vc2centerid) { this.vc2centerid = vc2centerid; }
	public Integer getNumsrcmmsid() { return numsrcmmsid; }
	public void setNumsrcmmsid(Integer numsrcmmsid) { this.numsrcmmsid = numsrcmmsid; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
}

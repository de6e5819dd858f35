/*
 * Holds one MMS send row as a serializable bean of twenty-five fields with plain accessors and no
 * checks. nummmsid names a TlMmsHis row by that class's own nummmsid and numprodid holds a
 * BusinessTlProduct numprodid, so a send is read together with its history MMS and its product;
 * the bean itself loads neither.
 */
package com.lxt2.business.model.mms;

import java.io.Serializable;
import java.util.Date;

/** One MMS send: the history MMS it sends (nummmsid), to whom (numsendtype with vc2typelist or its send list), its approval (vc2status, numstate) and the MMS centre id of its resources (vc2content). */
public class TlMmsContent implements Serializable {
	/**
	 * Fixed at 1, so serialized copies from before a field change still deserialize, with new
	 * fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer numcontentid;
	private Integer nummmsid;
	private String vc2mmstitle;
	private Integer numsendtype;
	private String vc2typelist;
	/**
	 * Declared Integer despite its vc2 prefix, so it holds a number, not text.
	 */
	private Integer vc2status;
	private Integer numstate;
	/**
	 * numstatus is a field apart from numstate and vc2status; setting one leaves the other two as
	 * they were.
	 */
	private Integer numstatus;
	private String vc2content;
	/**
	 * numprodid and numpriority are set independently; nothing in this bean derives the priority
	 * from the product.
	 */
	private Integer numprodid;
	private Integer numpriority;
	private Integer numuserid;
	private Integer numsendmethod;
	/**
	 * The three send dates and the two check dates keep the Date object passed in, not a copy, and
	 * may be null.
	 */
	private Date datcreatetime;
	private Date datsend;
	private Date datendtime;
	private String vc2reason;
	private Integer numprenum;
	private Integer numchecktype;
	private String vc2reserve;
	private Integer numreserve;
	/**
	 * Each check step keeps an id and a Date set separately, so one can be filled while the other
	 * stays null.
	 */
	private Integer numcheck1id;
	private Date datcheck1;
	private Integer numcheck2id;
	private Date datcheck2;

	public Integer getNumcontentid() { return numcontentid; }
	public void setNumcontentid(Integer numcontentid) { this.numcontentid = numcontentid; }
	public Integer getNummmsid() { return nummmsid; }
	public void setNummmsid(Integer nummmsid) { this.nummmsid = nummmsid; }
	public String getVc2mmstitle() { return vc2mmstitle; }
	public void setVc2mmstitle(String vc2mmstitle) { this.vc2mmstitle = vc2mmstitle; }
	public Integer getNumsendtype() { return numsendtype; }
	public void setNumsendtype(Integer numsendtype) { this.numsendtype = numsendtype; }
	public String getVc2typelist() { return vc2typelist; }
	public void setVc2typelist(String vc2typelist) { this.vc2typelist = vc2typelist; }
	public Integer getVc2status() { return vc2status; }
	public void setVc2status(Integer vc2status) { this.vc2status = vc2status; }
	public Integer getNumstate() { return numstate; }
	public void setNumstate(Integer numstate) { this.numstate = numstate; }
	public Integer getNumstatus() { return numstatus; }
	public void setNumstatus(Integer numstatus) { this.numstatus = numstatus; }
	public String getVc2content() { return vc2content; }
	public void setVc2content(String vc2content) { this.vc2content = vc2content; }
	public Integer getNumprodid() { return numprodid; }
	public void setNumprodid(Integer numprodid) { this.numprodid = numprodid; }
	public Integer getNumpriority() { return numpriority; }
	public void setNumpriority(Integer numpriority) { this.numpriority = numpriority; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Integer getNumsendmethod() { return numsendmethod; }
	public void setNumsendmethod(Integer numsendmethod) { this.numsendmethod = numsendmethod; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
	public Date getDatsend() { return datsend; }
	public void setDatsend(Date datsend) { this.datsend = datsend; }
	public Date getDatendtime() { return datendtime; }
	public void setDatendtime(Date datendtime) { this.datendtime = datendtime; }
	public String getVc2reason() { return vc2reason; }
	public void setVc2reason(String vc2reason) { this.vc2reason = vc2reason; }
	public Integer getNumprenum() { return numprenum; }
	public void setNumprenum(Integer numprenum) { this.numprenum = numprenum; }
	public Integer getNumchecktype() { return numchecktype; }
	public void setNumchecktype(Integer numchecktype) { this.numchecktype = numchecktype; }
	public String getVc2reserve() { return vc2reserve; }
	public void setVc2reserve(String vc2reserve) { this.vc2reserve = vc2reserve; }
	public Integer getNumreserve() { return numreserve; }
	public void setNumreserve(Integer numreserve) { this.numreserve = numreserve; }
	public Integer getNumcheck1id() { return numcheck1id; }
	public void setNumcheck1id(Integer numcheck1id) { this.numcheck1id = numcheck1id; }
	public Date getDatcheck1() { return datcheck1; }
	public void setDatcheck1(Date datcheck1) { this.datcheck1 = datcheck1; }
	public Integer getNumcheck2id() { return numcheck2id; }
	public void setNumcheck2id(Integer numcheck2id) { this.numcheck2id = numcheck2id; }
	public Date getDatcheck2() { return datcheck2; }
	public void setDatcheck2(Date datcheck2) { this.datcheck2 = datcheck2; }
}

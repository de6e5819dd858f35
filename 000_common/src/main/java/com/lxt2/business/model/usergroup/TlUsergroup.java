/*
 * Holds one user-group row as a serializable bean of twelve fields with plain accessors;
 * ITlUsergroupDAL.updateUserGroupByIds takes groups out of use in bulk by a comma-separated list
 * of ids.
 */
package com.lxt2.business.model.usergroup;

import java.io.Serializable;
import java.util.Date;

/** A user (customer) group of a product; vc2validflag "1" while it is in use, "0" once deleted. */
public class TlUsergroup implements Serializable {
	/**
	 * Fixed at 1, so older serialized copies stay readable after the fields change.
	 */
	private static final long serialVersionUID = 1L;
	private Integer numusergroupid;
	private String vc2usergroupname;
	private String vc2usergroupdesc;
	/**
	 * numprodid holds the id of a BusinessTlProduct, by that class's numprodid.
	 */
	private Integer numprodid;
	private Integer numuserid;
	private Integer numdepartid;
	/**
	 * vc2validflag is a String, so test it with "1".equals(...); the Integer 1 or the char '1'
	 * never equals it, and a null flag is neither in use nor deleted.
	 */
	private String vc2validflag;
	private Integer numtype;
	/**
	 * numneedaccountcode and numneedsyn are Integers, so an unset value reads back null, not 0.
	 */
	private Integer numneedaccountcode;
	private Integer numneedsyn;
	/**
	 * The setters keep the Date objects given, not copies.
	 */
	private Date datcreattime;
	private Date datmodifytime;

	public Integer getNumusergroupid() { return numusergroupid; }
	public void setNumusergroupid(Integer numusergroupid) { this.numusergroupid = numusergroupid; }
	public String getVc2usergroupname() { return vc2usergroupname; }
	public void setVc2usergroupname(String vc2usergroupname) { this.vc2usergroupname = vc2usergroupname; }
	public String getVc2usergroupdesc() { return vc2usergroupdesc; }
	public void setVc2usergroupdesc(String vc2usergroupdesc) { this.vc2usergroupdesc = vc2usergroupdesc; }
	public Integer getNumprodid() { return numprodid; }
	public void setNumprodid(Integer numprodid) { this.numprodid = numprodid; }
	public Integer getNumuserid() { return numuserid; }
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
	public String getVc2validflag() { return vc2validflag; }
	public void setVc2validflag(String vc2validflag) { this.vc2validflag = vc2validflag; }
	public Integer getNumtype() { return numtype; }
	public void setNumtype(Integer numtype) { this.numtype = numtype; }
	public Integer getNumneedaccountcode() { return numneedaccountcode; }
	public void setNumneedaccountcode(Integer numneedaccountcode) { this.numneedaccountcode = numneedaccountcode; }
	public Integer getNumneedsyn() { return numneedsyn; }
	public void setNumneedsyn(Integer numneedsyn) { this.numneedsyn = numneedsyn; }
	public Date getDatcreattime() { return datcreattime; }
	public void setDatcreattime(Date datcreattime) { this.datcreattime = datcreattime; }
	public Date getDatmodifytime() { return datmodifytime; }
	public void setDatmodifytime(Date datmodifytime) { this.datmodifytime = datmodifytime; }
}

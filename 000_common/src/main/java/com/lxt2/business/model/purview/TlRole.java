/*
 * Holds one role row as a serializable bean of ten fields with plain accessors;
 * ITlRoleDAL.countName counts other roles with the same name, and this class itself checks nothing
 * about vc2rolename.
 */
package com.lxt2.business.model.purview;

import java.io.Serializable;
import java.util.Date;

public class TlRole implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Integer numroleid;
	private String vc2rolename;
	private String vc2roledesc;
	/**
	 * numdepartid is an Integer and may be null; ITlRoleDAL queries roles of a department by an
	 * int id, so unboxing a null from here into that call throws NullPointerException.
	 */
	private Integer numdepartid;
	private Integer numrolestate;
	private Integer numroletype;
	private Integer numcreator;
	/**
	 * Both Dates are kept as the objects passed in, not copies.
	 */
	private Date datcreatetime;
	private Integer numlastmodifyuser;
	private Date datlastmodifytime;

	public Integer getNumroleid() { return numroleid; }
	public void setNumroleid(Integer numroleid) { this.numroleid = numroleid; }
	public String getVc2rolename() { return vc2rolename; }
	public void setVc2rolename(String vc2rolename) { this.vc2rolename = vc2rolename; }
	public String getVc2roledesc() { return vc2roledesc; }
	public void setVc2roledesc(String vc2roledesc) { this.vc2roledesc = vc2roledesc; }
	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
	public Integer getNumrolestate() { return numrolestate; }
	public void setNumrolestate(Integer numrolestate) { this.numrolestate = numrolestate; }
	public Integer getNumroletype() { return numroletype; }
	public void setNumroletype(Integer numroletype) { this.numroletype = numroletype; }
	public Integer getNumcreator() { return numcreator; }
	public void setNumcreator(Integer numcreator) { this.numcreator = numcreator; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
	public Integer getNumlastmodifyuser() { return numlastmodifyuser; }
	public void setNumlastmodifyuser(Integer numlastmodifyuser) { this.numlastmodifyuser = numlastmodifyuser; }
	public Date getDatlastmodifytime() { return datlastmodifytime; }
	public void setDatlastmodifytime(Date datlastmodifytime) { this.datlastmodifytime = datlastmodifytime; }
}

/*
 * Holds one row of numdroleid, numtypeid and numdataid as a serializable bean with plain
 * accessors; ITlDpermissionDAL selects such rows by role and type and returns their NUMDATAID
 * values, the column of numdataid.
 */
package com.lxt2.business.model.purview;

import java.io.Serializable;
import java.util.Date;

public class TlDpermission implements Serializable {
	/**
	 * Fixed at 1, so serialized copies survive field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Integer numid;
	private Integer numdroleid;
	private Integer numtypeid;
	private Integer numdataid;
	private Integer numcreateuser;
	/**
	 * The setter keeps the Date passed in, not a copy.
	 */
	private Date datcreatetime;

	public Integer getNumid() { return numid; }
	public void setNumid(Integer numid) { this.numid = numid; }
	public Integer getNumdroleid() { return numdroleid; }
	public void setNumdroleid(Integer numdroleid) { this.numdroleid = numdroleid; }
	public Integer getNumtypeid() { return numtypeid; }
	public void setNumtypeid(Integer numtypeid) { this.numtypeid = numtypeid; }
	public Integer getNumdataid() { return numdataid; }
	public void setNumdataid(Integer numdataid) { this.numdataid = numdataid; }
	public Integer getNumcreateuser() { return numcreateuser; }
	public void setNumcreateuser(Integer numcreateuser) { this.numcreateuser = numcreateuser; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
}

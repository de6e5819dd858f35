/*
 * Holds one row of numroleid and numrightid with its creator and creation Date as a serializable
 * bean; ITlPermission2DAL.queryNotIn returns the NUMRIGHTID values stored for a role.
 */
package com.lxt2.business.model.purview;

import java.io.Serializable;
import java.util.Date;

public class TlPermission2 implements Serializable {
	/**
	 * Fixed at 1, so older serialized copies stay readable.
	 */
	private static final long serialVersionUID = 1L;

	private Integer numid;
	private Integer numroleid;
	private Integer numrightid;
	private Integer numcreator;
	/**
	 * The setter keeps the Date object itself, not a copy.
	 */
	private Date datcreatetime;

	public Integer getNumid() { return numid; }
	public void setNumid(Integer numid) { this.numid = numid; }
	public Integer getNumroleid() { return numroleid; }
	public void setNumroleid(Integer numroleid) { this.numroleid = numroleid; }
	public Integer getNumrightid() { return numrightid; }
	public void setNumrightid(Integer numrightid) { this.numrightid = numrightid; }
	public Integer getNumcreator() { return numcreator; }
	public void setNumcreator(Integer numcreator) { this.numcreator = numcreator; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
}

/*
 * Holds one product row as a serializable bean of seven fields whose accessors store and return
 * values as given; TlMmsContent and TlUsergroup point at a product by the same numprodid.
 */
package com.lxt2.business.model.product;

import java.io.Serializable;
import java.util.Date;

/** A product (channel group): what a send goes out through, with the priority its sends get. */
public class BusinessTlProduct implements Serializable {
	/**
	 * Fixed at 1, so older serialized copies stay readable after the fields change.
	 */
	private static final long serialVersionUID = 1L;
	private Integer numprodid;
	private String vc2name;
	private Integer numpriflag;
	private Integer numstate;
	private String vc2desc;
	private Integer numcreator;
	/**
	 * The Date given to the setter is kept itself, not copied.
	 */
	private Date datcreatetime;

	public Integer getNumprodid() { return numprodid; }
	public void setNumprodid(Integer numprodid) { this.numprodid = numprodid; }
	public String getVc2name() { return vc2name; }
	public void setVc2name(String vc2name) { this.vc2name = vc2name; }
	public Integer getNumpriflag() { return numpriflag; }
	public void setNumpriflag(Integer numpriflag) { this.numpriflag = numpriflag; }
	public Integer getNumstate() { return numstate; }
	public void setNumstate(Integer numstate) { this.numstate = numstate; }
	public String getVc2desc() { return vc2desc; }
	public void setVc2desc(String vc2desc) { this.vc2desc = vc2desc; }
	public Integer getNumcreator() { return numcreator; }
	public void setNumcreator(Integer numcreator) { this.numcreator = numcreator; }
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
}

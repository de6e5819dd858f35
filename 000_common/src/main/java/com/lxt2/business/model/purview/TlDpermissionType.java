/*
 * Holds one type row of numtypeid, vc2typename and vc2typecode; ITlDpermissionTypeDAL.queryByCode
 * finds a type by its code, which its comment ties to the data's table name, and returns
 * NUMTYPEID.
 */
package com.lxt2.business.model.purview;

import java.io.Serializable;
import java.util.Date;

public class TlDpermissionType implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer numtypeid;
	private String vc2typename;
	private String vc2typecode;

	public Integer getNumtypeid() { return numtypeid; }
	public void setNumtypeid(Integer numtypeid) { this.numtypeid = numtypeid; }
	public String getVc2typename() { return vc2typename; }
	public void setVc2typename(String vc2typename) { this.vc2typename = vc2typename; }
	public String getVc2typecode() { return vc2typecode; }
	public void setVc2typecode(String vc2typecode) { this.vc2typecode = vc2typecode; }
}

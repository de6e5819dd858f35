/*
 * A plain Serializable bean for one signature row: a numeric id, the internal enterprise id, a
 * type id and the signature text held as a single String. Each has a direct getter and setter,
 * with no validation or defaults.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;

public class TlEcsignture implements Serializable {
	/**
	 * 签名列表
	 */

	private Integer numid; // 数据ID

	private Integer numecid; // 企业内部ID

	private Integer numtypeid; // 系统版本ID

	private String vc2signture; // 签名列表

	public Integer getNumid() {
		return numid;
	}

	public void setNumid(Integer numid) {
		this.numid = numid;
	}

	public Integer getNumecid() {
		return numecid;
	}

	public void setNumecid(Integer numecid) {
		this.numecid = numecid;
	}

	public Integer getNumtypeid() {
		return numtypeid;
	}

	public void setNumtypeid(Integer numtypeid) {
		this.numtypeid = numtypeid;
	}

	public String getVc2signture() {
		return vc2signture;
	}

	public void setVc2signture(String vc2signture) {
		this.vc2signture = vc2signture;
	}

}

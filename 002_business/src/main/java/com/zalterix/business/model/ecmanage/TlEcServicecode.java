/*
 * Holds one row of an enterprise's opened service codes as a plain Serializable bean. Each field
 * has a direct getter and setter with no checks or defaults, so any field stays null until set. It
 * carries both the numeric internal numecid and the String vc2ecid, and nothing in this class
 * keeps the two consistent.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;
import java.util.Date;

public class TlEcServicecode implements Serializable {
	/**
	 * 企业服务代码（企业开通服务）
	 */

	private Integer numseqid; // 批任务ID

	private Integer numecid; // 企业内部ID

	private String vc2ecid; // 企业ID

	private Integer numopid; // 业务代码

	private Integer numsvcid; // 企业服务代码ID

	private Integer numstatus; // 服务代码状态

	private Integer numissigfilter; // 是否过滤签名

	/**
	 * Declared as a String although the num prefix elsewhere marks Integer fields, so the value is
	 * kept as text. For example, leading zeros survive and comparisons are textual rather than
	 * numeric.
	 */
	private String numsubcode; // 扩展代码

	private String vc2inputtype; // 信息来源

	private String vc2cusip; // 企业IP

	private String vc2feetype; // 计费方式：全包、包月

	private Integer numsign; // 签名方式

	private Integer numfeearea; // 计费区域

	private String vc2confeerule; // 扣费配置

	/**
	 * The Date is held by reference, so mutating the one passed in or returned alters this row.
	 */
	private Date datinsert; // 入库时间

	/**
	 * Returns the Integer key, but ITlEcServicecodeDAL takes seqId and numseqid as Strings, so the
	 * key must be converted. Note that String.valueOf on an unset value gives "null".
	 */
	public Integer getNumseqid() {
		return numseqid;
	}

	public void setNumseqid(Integer numseqid) {
		this.numseqid = numseqid;
	}

	public Integer getNumecid() {
		return numecid;
	}

	public void setNumecid(Integer numecid) {
		this.numecid = numecid;
	}

	public String getVc2ecid() {
		return vc2ecid;
	}

	public void setVc2ecid(String vc2ecid) {
		this.vc2ecid = vc2ecid;
	}

	public Integer getNumopid() {
		return numopid;
	}

	public void setNumopid(Integer numopid) {
		this.numopid = numopid;
	}

	public Integer getNumsvcid() {
		return numsvcid;
	}

	public void setNumsvcid(Integer numsvcid) {
		this.numsvcid = numsvcid;
	}

	public Integer getNumstatus() {
		return numstatus;
	}

	public void setNumstatus(Integer numstatus) {
		this.numstatus = numstatus;
	}

	public String getNumsubcode() {
		return numsubcode;
	}

	public void setNumsubcode(String numsubcode) {
		this.numsubcode = numsubcode;
	}

	public String getVc2inputtype() {
		return vc2inputtype;
	}

	public void setVc2inputtype(String vc2inputtype) {
		this.vc2inputtype = vc2inputtype;
	}

	public String getVc2cusip() {
		return vc2cusip;
	}

	public void setVc2cusip(String vc2cusip) {
		this.vc2cusip = vc2cusip;
	}

	public String getVc2feetype() {
		return vc2feetype;
	}

	public void setVc2feetype(String vc2feetype) {
		this.vc2feetype = vc2feetype;
	}

	public Integer getNumsign() {
		return numsign;
	}

	public void setNumsign(Integer numsign) {
		this.numsign = numsign;
	}

	public Integer getNumfeearea() {
		return numfeearea;
	}

	public void setNumfeearea(Integer numfeearea) {
		this.numfeearea = numfeearea;
	}

	public String getVc2confeerule() {
		return vc2confeerule;
	}

	public void setVc2confeerule(String vc2confeerule) {
		this.vc2confeerule = vc2confeerule;
	}

	public Integer getNumissigfilter() {
		return numissigfilter;
	}

	public void setNumissigfilter(Integer numissigfilter) {
		this.numissigfilter = numissigfilter;
	}

	public Date getDatinsert() {
		return datinsert;
	}

	public void setDatinsert(Date datinsert) {
		this.datinsert = datinsert;
	}

}

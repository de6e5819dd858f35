/*
 * Carries one enterprise's attributes as a plain bean. Each field has one getter and one setter
 * that read or write it directly, with no validation, defaults or derived values. The class
 * implements Serializable but declares no serialVersionUID, so the JVM derives one from the class
 * structure. Adding, removing or retyping a field therefore makes instances serialized earlier
 * unreadable.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;
import java.util.Date;

public class TlEcInfo implements Serializable {
	/**
	 * 企业信息
	 */
	private Integer numecid; // 企业内部ID

	/**
	 * Held as a String alongside the Integer numecid above. The two ids are set independently, and
	 * nothing here keeps them matching each other.
	 */
	private String vc2ecid; // 企业ID

	private String vc2ecname; // 企业名称

	private Integer numstatus; // 状态

	private Integer numdepartid; // 所属分公司（对应部门基础信息ID）

	private Integer numismas; // 是否已进行MA&S登记

	private Integer numindustry; // 行业（参见行业基础信息）

	private Integer numsvctype; // 业务类型

	private String vc2area; // 部门

	private String vc2manager; // 主管

	private Integer numcustype; // 客户类型（参见客户类型基础信息）

	private Integer numlevel; // 客户等级（参见客户等级基础信息）

	/**
	 * As a boxed Integer this field is null until set. Using it as an int, for example comparing
	 * it against a month's total, throws NullPointerException when it is unset.
	 */
	private Integer numlimited; // 集团客户月消费限额

	private String vc2chargetype; // 计费方式

	/**
	 * A second name field next to vc2ecname. Each has its own setter and neither copies into the
	 * other, so updating one leaves the other as it was.
	 */
	private String vc2fullname; // 企业名称

	private String vc2oapic; // OA图片

	private String vc2conperson; // 客户联系人

	private String vc2contact; // 联系电话

	/**
	 * The Date is stored and returned by reference, so mutating the object passed to the setter or
	 * returned by the getter changes this record too.
	 */
	private Date datinsert; // 入库时间

	private Integer numsigntypeid; // 签名类型（参见基础数据）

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

	public String getVc2ecname() {
		return vc2ecname;
	}

	public void setVc2ecname(String vc2ecname) {
		this.vc2ecname = vc2ecname;
	}

	public Integer getNumstatus() {
		return numstatus;
	}

	public void setNumstatus(Integer numstatus) {
		this.numstatus = numstatus;
	}

	public Integer getNumdepartid() {
		return numdepartid;
	}

	public void setNumdepartid(Integer numdepartid) {
		this.numdepartid = numdepartid;
	}

	public Integer getNumismas() {
		return numismas;
	}

	public void setNumismas(Integer numismas) {
		this.numismas = numismas;
	}

	public Integer getNumindustry() {
		return numindustry;
	}

	public void setNumindustry(Integer numindustry) {
		this.numindustry = numindustry;
	}

	public Integer getNumsvctype() {
		return numsvctype;
	}

	public void setNumsvctype(Integer numsvctype) {
		this.numsvctype = numsvctype;
	}

	public String getVc2area() {
		return vc2area;
	}

	public void setVc2area(String vc2area) {
		this.vc2area = vc2area;
	}

	public String getVc2manager() {
		return vc2manager;
	}

	public void setVc2manager(String vc2manager) {
		this.vc2manager = vc2manager;
	}

	public Integer getNumcustype() {
		return numcustype;
	}

	public void setNumcustype(Integer numcustype) {
		this.numcustype = numcustype;
	}

	public Integer getNumlevel() {
		return numlevel;
	}

	public void setNumlevel(Integer numlevel) {
		this.numlevel = numlevel;
	}

	public Integer getNumlimited() {
		return numlimited;
	}

	public void setNumlimited(Integer numlimited) {
		this.numlimited = numlimited;
	}

	public String getVc2chargetype() {
		return vc2chargetype;
	}

	public void setVc2chargetype(String vc2chargetype) {
		this.vc2chargetype = vc2chargetype;
	}

	public String getVc2fullname() {
		return vc2fullname;
	}

	public void setVc2fullname(String vc2fullname) {
		this.vc2fullname = vc2fullname;
	}

	public String getVc2oapic() {
		return vc2oapic;
	}

	public void setVc2oapic(String vc2oapic) {
		this.vc2oapic = vc2oapic;
	}

	public String getVc2conperson() {
		return vc2conperson;
	}

	public void setVc2conperson(String vc2conperson) {
		this.vc2conperson = vc2conperson;
	}

	public String getVc2contact() {
		return vc2contact;
	}

	public void setVc2contact(String vc2contact) {
		this.vc2contact = vc2contact;
	}

	public Date getDatinsert() {
		return datinsert;
	}

	public void setDatinsert(Date datinsert) {
		this.datinsert = datinsert;
	}

	public Integer getNumsigntypeid() {
		return numsigntypeid;
	}

	public void setNumsigntypeid(Integer numsigntypeid) {
		this.numsigntypeid = numsigntypeid;
	}
}

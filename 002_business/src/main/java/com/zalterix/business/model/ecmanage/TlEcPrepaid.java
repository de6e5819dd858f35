/*
 * Holds one enterprise's prepaid state as a plain Serializable bean with a direct getter and
 * setter per field and no logic. Every field is a boxed Integer or a Date, so each may be null
 * until set.
 */
package com.zalterix.business.model.ecmanage;

import java.io.Serializable;
import java.util.Date;

public class TlEcPrepaid implements Serializable  {
	/**
	 * 企业预付底层状态信息
	 */

	private Integer numseqid;				//批任务ID
	
	private Integer numecid;				//企业内部ID

	private Integer numtype;				//预付方式

	private Integer numsendmax;				//容量上限

	private Integer numsent;				//已下发批量运营消息计数

	/**
	 * Set on its own; nothing here computes it from numsendmax and numsent or checks it against
	 * them. For example, a limit of 100 with 30 sent does not make this field 70 unless a caller
	 * sets 70.
	 */
	private Integer numover;				//剩余额度

	private Date datupdatetime;				//更新时间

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

	public Integer getNumtype() {
		return numtype;
	}

	public void setNumtype(Integer numtype) {
		this.numtype = numtype;
	}

	public Integer getNumsendmax() {
		return numsendmax;
	}

	public void setNumsendmax(Integer numsendmax) {
		this.numsendmax = numsendmax;
	}

	public Integer getNumsent() {
		return numsent;
	}

	public void setNumsent(Integer numsent) {
		this.numsent = numsent;
	}

	public Integer getNumover() {
		return numover;
	}

	public void setNumover(Integer numover) {
		this.numover = numover;
	}

	public Date getDatupdatetime() {
		return datupdatetime;
	}

	public void setDatupdatetime(Date datupdatetime) {
		this.datupdatetime = datupdatetime;
	}

}

/*
 * Groups three String fields and two Integer fields into one serializable bean;
 * TlStatOtherecMtinfo in this package holds one as its pkOtherData field. Each field has a plain
 * getter and setter with no checks, so any may be null. equals and hashCode are Object's, so two
 * instances with equal field values are still unequal.
 */
package com.zalterix.business.model.otherec;

import java.io.Serializable;

/**
 * Assist entity.
 */

public class PKOtherData implements Serializable {

    private String vc2ecid;
    private String vc2servcode;
    private String vc2month;
    private Integer numsvctype;
    private Integer numopid;
    
    public PKOtherData() {
    }

    public String getVc2ecid() {
        return this.vc2ecid;
    }

    public void setVc2ecid(String vc2ecid) {
        this.vc2ecid = vc2ecid;
    }

    public String getVc2servcode() {
        return this.vc2servcode;
    }

    public void setVc2servcode(String vc2servcode) {
        this.vc2servcode = vc2servcode;
    }

    public String getVc2month() {
        return this.vc2month;
    }

    public void setVc2month(String vc2month) {
        this.vc2month = vc2month;
    }

    public Integer getNumsvctype() {
		return numsvctype;
	}

	public void setNumsvctype(Integer numsvctype) {
		this.numsvctype = numsvctype;
	}

	public Integer getNumopid() {
		return numopid;
	}

	public void setNumopid(Integer numopid) {
		this.numopid = numopid;
	}

}

package com.zalterix.business.model.otherec;

import java.io.Serializable;
import java.util.Date;

/**
 * TlStatOtherecMtinfo entity. 
 */

public class TlStatOtherecMtinfo implements Serializable {

    /**
     * The composite value is held by reference and may be null, so reading its fields through
     * getPkOtherData needs a null check.
     */
    private PKOtherData pkOtherData;
    
    /**
     * nummtcnt and nummtsuccnt are independent nullable Integers; no rule here ties the success
     * count to the total.
     */
    private Integer nummtcnt;
    private Integer nummtsuccnt;
    /**
     * The Date is kept and returned by reference, so changes to it elsewhere show up here.
     */
    private Date datinsert;

    public TlStatOtherecMtinfo() {
    }
    
	/**
	 * @return the pkOtherData
	 */
	public PKOtherData getPkOtherData() {
		return pkOtherData;
	}

	/**
	 * @param pkOtherData the pkOtherData to set
	 */
	public void setPkOtherData(PKOtherData pkOtherData) {
		this.pkOtherData = pkOtherData;
	}

    /**
     * @return the nummtcnt
     */
    public Integer getNummtcnt() {
        return nummtcnt;
    }

    /**
     * @param nummtcnt the nummtcnt to set
     */
    public void setNummtcnt(Integer nummtcnt) {
        this.nummtcnt = nummtcnt;
    }

    /**
     * @return the nummtsuccnt
     */
    public Integer getNummtsuccnt() {
        return nummtsuccnt;
    }

    /**
     * @param nummtsuccnt the nummtsuccnt to set
     */
    public void setNummtsuccnt(Integer nummtsuccnt) {
        this.nummtsuccnt = nummtsuccnt;
    }

    /**
     * @return the datinsert
     */
    public Date getDatinsert() {
        return datinsert;
    }

    /**
     * @param datinsert the datinsert to set
     */
    public void setDatinsert(Date datinsert) {
        this.datinsert = datinsert;
    }

}

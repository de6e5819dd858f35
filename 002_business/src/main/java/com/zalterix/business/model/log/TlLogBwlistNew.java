/*
 * Holds one record as a plain serializable bean: fifteen private fields, each read and written
 * only through its own getter and setter, plus a no-argument constructor, so an instance can be
 * created empty and filled by setters. No setter checks its argument, and every field is a wrapper
 * type, String or Date, so any field may be null, including one whose setter was never called. No
 * serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value and stops instances serialized before the change from being
 * read back.
 */
package com.zalterix.business.model.log;

import java.io.Serializable;
import java.util.Date;

/**
 * TlLogBwlistNew entity.
 */

public class TlLogBwlistNew  implements Serializable {


    // Fields    

    private Long numprodId;
    /**
     * numprodId above is a Long while this and the other numeric fields are Integer, so only
     * numprodId can hold a value beyond Integer range; reading a null numeric field into a
     * primitive throws NullPointerException on unboxing.
     */
    private Integer numlogid;
    private Integer numuserid;
    /**
     * Both Date fields keep the caller's object: the setters store the reference and the getters
     * return it, so changing a returned Date also changes this record.
     */
    private Date datcreattime;
    private Date datmodifytime;
    /**
     * numtotalnum and numsuccessnum are set independently; nothing here keeps one no larger than
     * the other or derives either from the other.
     */
    private Integer numtotalnum;
    private Integer numsuccessnum;
    private String vc2filename;
    private Integer numlisttype;
    private Integer numsrc;
    private Integer numsvcid;
    private String vc2backuppath;
    private String vc2mode;
    private Integer numdepartid;
    private Integer numstate;

    // Constructors

    /** default constructor */
    public TlLogBwlistNew() {
    }


	/**
     * @return the numstate
     */
    public Integer getNumstate() {
        return numstate;
    }

    /**
     * @param numstate the numstate to set
     */
    public void setNumstate(Integer numstate) {
        this.numstate = numstate;
    }

	/**
     * @return the numprodId
     */
    public Long getNumprodId() {
        return numprodId;
    }

    /**
     * @param numprodId the numprodId to set
     */
    public void setNumprodId(Long numprodId) {
        this.numprodId = numprodId;
    }

    public Integer getNumlogid() {
        return this.numlogid;
    }

    public void setNumlogid(Integer numlogid) {
        this.numlogid = numlogid;
    }

    public Integer getNumuserid() {
        return this.numuserid;
    }

    public void setNumuserid(Integer numuserid) {
        this.numuserid = numuserid;
    }

    public Date getDatcreattime() {
        return this.datcreattime;
    }
    
    public void setDatcreattime(Date datcreattime) {
        this.datcreattime = datcreattime;
    }

    public Date getDatmodifytime() {
        return this.datmodifytime;
    }
    
    public void setDatmodifytime(Date datmodifytime) {
        this.datmodifytime = datmodifytime;
    }

    public Integer getNumtotalnum() {
        return numtotalnum;
    }

    public void setNumtotalnum(Integer numtotalnum) {
        this.numtotalnum = numtotalnum;
    }

    public Integer getNumsuccessnum() {
        return this.numsuccessnum;
    }
    
    public void setNumsuccessnum(Integer numsuccessnum) {
        this.numsuccessnum = numsuccessnum;
    }

    public String getVc2filename() {
        return this.vc2filename;
    }
    
    public void setVc2filename(String vc2filename) {
        this.vc2filename = vc2filename;
    }

    public Integer getNumlisttype() {
        return this.numlisttype;
    }
    
    public void setNumlisttype(Integer numlisttype) {
        this.numlisttype = numlisttype;
    }

    public Integer getNumsrc() {
        return this.numsrc;
    }
    
    public void setNumsrc(Integer numsrc) {
        this.numsrc = numsrc;
    }

    public Integer getNumsvcid() {
        return this.numsvcid;
    }
    
    public void setNumsvcid(Integer numsvcid) {
        this.numsvcid = numsvcid;
    }

    public String getVc2backuppath() {
        return this.vc2backuppath;
    }
    
    public void setVc2backuppath(String vc2backuppath) {
        this.vc2backuppath = vc2backuppath;
    }

    public String getVc2mode() {
        return this.vc2mode;
    }
    
    public void setVc2mode(String vc2mode) {
        this.vc2mode = vc2mode;
    }

    public Integer getNumdepartid() {
        return this.numdepartid;
    }
    
    public void setNumdepartid(Integer numdepartid) {
        this.numdepartid = numdepartid;
    }

}

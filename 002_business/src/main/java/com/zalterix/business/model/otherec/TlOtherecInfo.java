/*
 * Carries one record of 28 fields, 23 String and 5 Integer, as a serializable bean with a
 * no-argument constructor and one unchecked getter and setter per field. Nothing here validates,
 * converts or links the fields, so each holds exactly what was last set, or null. Like the other
 * model classes it declares no serialVersionUID, so changing the field list changes the derived
 * value and breaks reading of older serialized copies.
 */
package com.zalterix.business.model.otherec;

import java.io.Serializable;

/**
 * TlOtherecInfo entity.
 */

public class TlOtherecInfo implements Serializable {

    // Fields    
    private Integer numseqid;
    /**
     * vc2ecid and vc2servcode share their names and String type with fields in PKOtherData, but no
     * code in these classes copies or compares values between the two types.
     */
    private String vc2ecid;
    private String vc2ecfullname;
    private String vc2shortname;
    /**
     * vc2ismas is a String, not a boolean, so any text can be stored; callers must compare it as
     * text, and a null value matches no text.
     */
    private String vc2ismas;
    private String vc2industry;
    private String vc2custype;
    private String vc2gwtype;
    private String vc2status;
    private String vc2opname;    
    private String vc2servcode;  
    private String vc2manager;
    /**
     * numcuslevel is the first of five Integer fields here, with numseqid, numlimit, numfeearea
     * and numbusarea. Assigning a null one to an int, for example int n = info.getNumlimit() when
     * numlimit was never set, throws NullPointerException.
     */
    private Integer numcuslevel;
    private String vc2feemode;
    private String vc2subcode;
    private String vc2conperson;
    private String vc2contact;
    /**
     * No range is enforced on numlimit; negative values and zero are stored as given.
     */
    private Integer numlimit;
    private Integer numfeearea;
    private Integer numbusarea;
    /**
     * vc2svc is one String, so if it carries several values, their separator and splitting are
     * left to callers.
     */
    private String vc2svc;    
    private String vc2feetype;
    private String vc2feerule;
    /**
     * vc2putintime is kept as text, unlike the Date fields in TlLogBwlistNew, so no date parsing
     * happens here and sorting by it compares characters, not times.
     */
    private String vc2putintime;
    private String vc2gwputin;
    /**
     * vc2gwfeerule and vc2feerule are separate fields; setting one never changes the other.
     */
    private String vc2gwfeerule;
    private String vc2validflag;  
    private String vc2signname;

    public TlOtherecInfo() {
    }

    public Integer getNumseqid() {
        return this.numseqid;
    }

    public void setNumseqid(Integer numseqid) {
        this.numseqid = numseqid;
    }

    public String getVc2ecid() {
        return this.vc2ecid;
    }

    public void setVc2ecid(String vc2ecid) {
        this.vc2ecid = vc2ecid;
    }

    public String getVc2ecfullname() {
        return this.vc2ecfullname;
    }

    public void setVc2ecfullname(String vc2ecfullname) {
        this.vc2ecfullname = vc2ecfullname;
    }

    public String getVc2shortname() {
        return this.vc2shortname;
    }

    public void setVc2shortname(String vc2shortname) {
        this.vc2shortname = vc2shortname;
    }

    public String getVc2ismas() {
        return this.vc2ismas;
    }

    public void setVc2ismas(String vc2ismas) {
        this.vc2ismas = vc2ismas;
    }

    public String getVc2industry() {
        return this.vc2industry;
    }

    public void setVc2industry(String vc2industry) {
        this.vc2industry = vc2industry;
    }

    public String getVc2custype() {
        return this.vc2custype;
    }

    public void setVc2custype(String vc2custype) {
        this.vc2custype = vc2custype;
    }

    public String getVc2gwtype() {
        return this.vc2gwtype;
    }

    public void setVc2gwtype(String vc2gwtype) {
        this.vc2gwtype = vc2gwtype;
    }

    public String getVc2status() {
        return this.vc2status;
    }

    public void setVc2status(String vc2status) {
        this.vc2status = vc2status;
    }

    public String getVc2opname() {
        return this.vc2opname;
    }

    public void setVc2opname(String vc2opname) {
        this.vc2opname = vc2opname;
    }

    public String getVc2servcode() {
        return this.vc2servcode;
    }

    public void setVc2servcode(String vc2servcode) {
        this.vc2servcode = vc2servcode;
    }

    public String getVc2manager() {
        return this.vc2manager;
    }

    public void setVc2manager(String vc2manager) {
        this.vc2manager = vc2manager;
    }

    public Integer getNumcuslevel() {
        return this.numcuslevel;
    }

    public void setNumcuslevel(Integer numcuslevel) {
        this.numcuslevel = numcuslevel;
    }

    public String getVc2feemode() {
        return this.vc2feemode;
    }

    public void setVc2feemode(String vc2feemode) {
        this.vc2feemode = vc2feemode;
    }

    public String getVc2subcode() {
        return this.vc2subcode;
    }

    public void setVc2subcode(String vc2subcode) {
        this.vc2subcode = vc2subcode;
    }

    public String getVc2conperson() {
        return this.vc2conperson;
    }

    public void setVc2conperson(String vc2conperson) {
        this.vc2conperson = vc2conperson;
    }

    public String getVc2contact() {
        return this.vc2contact;
    }

    public void setVc2contact(String vc2contact) {
        this.vc2contact = vc2contact;
    }

    public Integer getNumlimit() {
        return this.numlimit;
    }

    public void setNumlimit(Integer numlimit) {
        this.numlimit = numlimit;
    }

    public Integer getNumfeearea() {
        return this.numfeearea;
    }

    public void setNumfeearea(Integer numfeearea) {
        this.numfeearea = numfeearea;
    }

    public Integer getNumbusarea() {
        return this.numbusarea;
    }

    public void setNumbusarea(Integer numbusarea) {
        this.numbusarea = numbusarea;
    }

    public String getVc2svc() {
        return this.vc2svc;
    }

    public void setVc2svc(String vc2svc) {
        this.vc2svc = vc2svc;
    }

    public String getVc2feetype() {
        return this.vc2feetype;
    }

    public void setVc2feetype(String vc2feetype) {
        this.vc2feetype = vc2feetype;
    }

    public String getVc2feerule() {
        return this.vc2feerule;
    }

    public void setVc2feerule(String vc2feerule) {
        this.vc2feerule = vc2feerule;
    }   
    
    public String getVc2putintime() {
		return vc2putintime;
	}

	public void setVc2putintime(String vc2putintime) {
		this.vc2putintime = vc2putintime;
	}

	public String getVc2gwputin() {
		return vc2gwputin;
	}

	public void setVc2gwputin(String vc2gwputin) {
		this.vc2gwputin = vc2gwputin;
	}

	public String getVc2gwfeerule() {
		return vc2gwfeerule;
	}

	public void setVc2gwfeerule(String vc2gwfeerule) {
		this.vc2gwfeerule = vc2gwfeerule;
	}

	/**
	 * vc2validflag is also free text with no fixed set of allowed values here, and null is
	 * distinct from every string, including an empty one.
	 */
	public String getVc2validflag() {
        return this.vc2validflag;
    }

    public void setVc2validflag(String vc2validflag) {
        this.vc2validflag = vc2validflag;
    }

    public String getVc2signname() {
        return this.vc2signname;
    }

    /**
     * vc2signname, like every String field, is stored as the reference passed in, which is
     * harmless because String is immutable.
     */
    public void setVc2signname(String vc2signname) {
        this.vc2signname = vc2signname;
    }

}

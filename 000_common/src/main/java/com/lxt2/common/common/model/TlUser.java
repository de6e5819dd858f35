/*
 * A plain serializable bean of one user record: each value sits in a private field with a getter
 * and setter of matching name, with no checks, defaults or logic between them.
 */
package com.lxt2.common.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type (Integer, String, Date) is itself serializable, so each field can be written by
 * Java object serialization.
 */
public class TlUser implements Serializable {
	/**
	 * Fixed at 1, so adding or removing fields keeps older serialized forms readable: fields
	 * missing from the stream come back null, and stream fields the class no longer has are
	 * dropped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All numeric fields are boxed Integer, so null means a value never set, unlike zero; unboxing
	 * a null getter result into an int throws NullPointerException.
	 */
	private Integer numuserid;
	private Integer numcreator;
	/**
	 * Date fields hold the caller's own Date object, since the setters assign the reference;
	 * changing that Date later changes this bean too.
	 */
	private Date datcreatetime;
	private Integer numnodeid;
	private String vc2usercode;
	private String vc2username;
	private String vc2uaccount;
	private String vc2upassword;
	private String vc2mobile;
	private String vc2email;
	private String vc2extendcode;
	private Integer numusrc;
	/**
	 * The four limit fields are independent Integers; nothing here relates them or keeps one below
	 * another.
	 */
	private Integer numtotallimit;
	private Integer nummonthlimit;
	private Integer numweeklimit;
	private Integer numdaylimit;
	private Integer numstate;
	private Integer numbusinessid;
	private Integer numlastmodifyuser;
	private Date datlastmodifytime;
	private String vc2isfirstlogin;
	private Integer numpositionid;
	private Integer numemployeeid;
	private Integer numdepartid;
	private String vc2phone;
	private String vc2ordercode;
	private Integer numtype;
	private String vc2signature;
	private String vc2mobilelist;
	private Integer numcheckstate;
	/**
	 * The field name is spelled as it stands, and its getter and setter follow it, so bean tools
	 * that read property names from accessors see numchecklevle.
	 */
	private Integer numchecklevle;

	/**
	 * Accessors follow the JavaBean naming pattern: field vc2usercode maps to getVc2usercode and
	 * setVc2usercode. Tools that bind by property name, such as Jackson, depend on this, so
	 * renaming either accessor breaks that binding.
	 */
	public Integer getNumuserid() { return numuserid; }
	/**
	 * Setters accept null and replace the current value without comparison.
	 */
	public void setNumuserid(Integer numuserid) { this.numuserid = numuserid; }
	public Integer getNumcreator() { return numcreator; }
	public void setNumcreator(Integer numcreator) { this.numcreator = numcreator; }
	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getDatcreatetime() { return datcreatetime; }
	public void setDatcreatetime(Date datcreatetime) { this.datcreatetime = datcreatetime; }
	public Integer getNumnodeid() { return numnodeid; }
	public void setNumnodeid(Integer numnodeid) { this.numnodeid = numnodeid; }
	public String getVc2usercode() { return vc2usercode; }
	public void setVc2usercode(String vc2usercode) { this.vc2usercode = vc2usercode; }
	public String getVc2username() { return vc2username; }
	public void setVc2username(String vc2username) { this.vc2username = vc2username; }
	public String getVc2uaccount() { return vc2uaccount; }
	public void setVc2uaccount(String vc2uaccount) { this.vc2uaccount = vc2uaccount; }
	public String getVc2upassword() { return vc2upassword; }
	public void setVc2upassword(String vc2upassword) { this.vc2upassword = vc2upassword; }
	public String getVc2mobile() { return vc2mobile; }
	public void setVc2mobile(String vc2mobile) { this.vc2mobile = vc2mobile; }
	public String getVc2email() { return vc2email; }
	public void setVc2email(String vc2email) { this.vc2email = vc2email; }
	public String getVc2extendcode() { return vc2extendcode; }
	public void setVc2extendcode(String vc2extendcode) { this.vc2extendcode = vc2extendcode; }
	public Integer getNumusrc() { return numusrc; }
	public void setNumusrc(Integer numusrc) { this.numusrc = numusrc; }
	public Integer getNumtotallimit() { return numtotallimit; }
	public void setNumtotallimit(Integer numtotallimit) { this.numtotallimit = numtotallimit; }
	public Integer getNummonthlimit() { return nummonthlimit; }
	public void setNummonthlimit(Integer nummonthlimit) { this.nummonthlimit = nummonthlimit; }
	public Integer getNumweeklimit() { return numweeklimit; }
	public void setNumweeklimit(Integer numweeklimit) { this.numweeklimit = numweeklimit; }
	public Integer getNumdaylimit() { return numdaylimit; }
	public void setNumdaylimit(Integer numdaylimit) { this.numdaylimit = numdaylimit; }
	public Integer getNumstate() { return numstate; }
	public void setNumstate(Integer numstate) { this.numstate = numstate; }
	public Integer getNumbusinessid() { return numbusinessid; }
	public void setNumbusinessid(Integer numbusinessid) { this.numbusinessid = numbusinessid; }
	public Integer getNumlastmodifyuser() { return numlastmodifyuser; }
	public void setNumlastmodifyuser(Integer numlastmodifyuser) { this.numlastmodifyuser = numlastmodifyuser; }
	public Date getDatlastmodifytime() { return datlastmodifytime; }
	public void setDatlastmodifytime(Date datlastmodifytime) { this.datlastmodifytime = datlastmodifytime; }
	public String getVc2isfirstlogin() { return vc2isfirstlogin; }
	public void setVc2isfirstlogin(String vc2isfirstlogin) { this.vc2isfirstlogin = vc2isfirstlogin; }
	public Integer getNumpositionid() { return numpositionid; }
	public void setNumpositionid(Integer numpositionid) { this.numpositionid = numpositionid; }
	public Integer getNumemployeeid() { return numemployeeid; }
	public void setNumemployeeid(Integer numemployeeid) { this.numemployeeid = numemployeeid; }
	public Integer getNumdepartid() { return numdepartid; }
	public void setNumdepartid(Integer numdepartid) { this.numdepartid = numdepartid; }
	public String getVc2phone() { return vc2phone; }
	public void setVc2phone(String vc2phone) { this.vc2phone = vc2phone; }
	public String getVc2ordercode() { return vc2ordercode; }
	public void setVc2ordercode(String vc2ordercode) { this.vc2ordercode = vc2ordercode; }
	public Integer getNumtype() { return numtype; }
	public void setNumtype(Integer numtype) { this.numtype = numtype; }
	public String getVc2signature() { return vc2signature; }
	public void setVc2signature(String vc2signature) { this.vc2signature = vc2signature; }
	public String getVc2mobilelist() { return vc2mobilelist; }
	public void setVc2mobilelist(String vc2mobilelist) { this.vc2mobilelist = vc2mobilelist; }
	public Integer getNumcheckstate() { return numcheckstate; }
	public void setNumcheckstate(Integer numcheckstate) { this.numcheckstate = numcheckstate; }
	public Integer getNumchecklevle() { return numchecklevle; }
	public void setNumchecklevle(Integer numchecklevle) { this.numchecklevle = numchecklevle; }
}

/*
 * Serializable bean that holds one SMS content record, with a plain getter and setter per field
 * and no other behaviour. Every field starts null, and because the numeric fields are boxed
 * Integers, an unset value is null rather than zero, and unboxing it throws NullPointerException.
 * No serialVersionUID is declared, so the stream id is derived from the class structure. Adding,
 * removing or retyping a field therefore makes instances that were serialized earlier fail to
 * deserialize.
 */
package com.zalterix.business.model.sms;

import java.io.Serializable;
import java.util.Date;

public class TlSmsContentYxt  implements Serializable{
	
	    //审核状态
	    private Integer vc2status;
	    //发送状态  --不是主键; 
	    private Integer numstate; 
	    
	    //标识消息数据格式 1标准格式  --不是主键
	    private Integer  nummessageformat; 
	    //发送方式
	    private Integer  numsendmethod; 
	    //优先级
	    private Integer  numpriority; 
	    
	    /**
	     * Unlike vc2status, which is an Integer, the other vc2-prefixed fields such as this one
	     * hold Strings.
	     */
	    private String  vc2detail; 
	    private Integer numcheck; 
	    private String  vc2reason; 
	    /**
	     * Date fields are stored and returned by reference, so a caller that mutates a Date it
	     * passed in or got back also changes this record.
	     */
	    private Date datcreate; 
	    //创建者
	    private Integer  numcreaterid; 
	    private Date datpresend; 
	    private Integer  numcheck1id; 
	    private Date datcheck1; 
	    private Integer  numcheck2id; 
	    private Date datcheck2; 
	    //编号前缀 --不是主键
	    private Integer  numprenum; 
	    //产品ID --不是主键
	    private Integer  numprodid; 
	    //标识数据来源 -不是主键
	    private Integer  numsource; 
	    //发送类型--不是主键
	    private Integer  numsendtype; 
	    //消息类型
	    private String  vc2typelist; 
	    //处室ID
	    private Integer  numdepartid; 
	    //课室ID
	    private Integer  numclassid; 
	    //保密状态--不是主键
	    private Integer  numprivacystate; 
	    //用户底层生成的语句
	    private String  vc2sql; 
	    
	    private String  vc2longcode; 
	    private Date datdealtime; 
	    private String  vc2sqlresault; 
	    private Integer numisalert; 
	    //删除状态
	    private Integer numstatus; 
	    
	    /**
	     * numcontentid and numparentconid are both plain Integers, and nothing in this class links
	     * one record to another or checks how they relate.
	     */
	    private Integer numcontentid; 
	    private String  vc2content; 
	    private Date datsend; 
	    private Integer numresendcnt; 
	    private Integer numparentconid; 
		/**
		 * Returns the boxed value as stored, so a caller that compares it with a number must
		 * handle null first.
		 */
		public Integer getVc2status() {
			return vc2status;
		}
		public void setVc2status(Integer vc2status) {
			this.vc2status = vc2status;
		}
		public Integer getNumstate() {
			return numstate;
		}
		public void setNumstate(Integer numstate) {
			this.numstate = numstate;
		}
		public Integer getNummessageformat() {
			return nummessageformat;
		}
		public void setNummessageformat(Integer nummessageformat) {
			this.nummessageformat = nummessageformat;
		}
		public Integer getNumsendmethod() {
			return numsendmethod;
		}
		public void setNumsendmethod(Integer numsendmethod) {
			this.numsendmethod = numsendmethod;
		}
		public Integer getNumpriority() {
			return numpriority;
		}
		public void setNumpriority(Integer numpriority) {
			this.numpriority = numpriority;
		}
		public String getVc2detail() {
			return vc2detail;
		}
		public void setVc2detail(String vc2detail) {
			this.vc2detail = vc2detail;
		}
		public Integer getNumcheck() {
			return numcheck;
		}
		public void setNumcheck(Integer numcheck) {
			this.numcheck = numcheck;
		}
		public String getVc2reason() {
			return vc2reason;
		}
		public void setVc2reason(String vc2reason) {
			this.vc2reason = vc2reason;
		}
		/**
		 * Hands out the stored Date itself, so copy it before changing it if this record must stay
		 * as it is.
		 */
		public Date getDatcreate() {
			return datcreate;
		}
		/**
		 * Keeps the caller's Date object rather than a copy.
		 */
		public void setDatcreate(Date datcreate) {
			this.datcreate = datcreate;
		}
		public Integer getNumcreaterid() {
			return numcreaterid;
		}
		public void setNumcreaterid(Integer numcreaterid) {
			this.numcreaterid = numcreaterid;
		}
		public Date getDatpresend() {
			return datpresend;
		}
		public void setDatpresend(Date datpresend) {
			this.datpresend = datpresend;
		}
		public Integer getNumcheck1id() {
			return numcheck1id;
		}
		public void setNumcheck1id(Integer numcheck1id) {
			this.numcheck1id = numcheck1id;
		}
		public Date getDatcheck1() {
			return datcheck1;
		}
		public void setDatcheck1(Date datcheck1) {
			this.datcheck1 = datcheck1;
		}
		public Integer getNumcheck2id() {
			return numcheck2id;
		}
		public void setNumcheck2id(Integer numcheck2id) {
			this.numcheck2id = numcheck2id;
		}
		public Date getDatcheck2() {
			return datcheck2;
		}
		public void setDatcheck2(Date datcheck2) {
			this.datcheck2 = datcheck2;
		}
		public Integer getNumprenum() {
			return numprenum;
		}
		public void setNumprenum(Integer numprenum) {
			this.numprenum = numprenum;
		}
		public Integer getNumprodid() {
			return numprodid;
		}
		public void setNumprodid(Integer numprodid) {
			this.numprodid = numprodid;
		}
		public Integer getNumsource() {
			return numsource;
		}
		public void setNumsource(Integer numsource) {
			this.numsource = numsource;
		}
		public Integer getNumsendtype() {
			return numsendtype;
		}
		public void setNumsendtype(Integer numsendtype) {
			this.numsendtype = numsendtype;
		}
		public String getVc2typelist() {
			return vc2typelist;
		}
		public void setVc2typelist(String vc2typelist) {
			this.vc2typelist = vc2typelist;
		}
		public Integer getNumdepartid() {
			return numdepartid;
		}
		public void setNumdepartid(Integer numdepartid) {
			this.numdepartid = numdepartid;
		}
		public Integer getNumclassid() {
			return numclassid;
		}
		public void setNumclassid(Integer numclassid) {
			this.numclassid = numclassid;
		}
		public Integer getNumprivacystate() {
			return numprivacystate;
		}
		public void setNumprivacystate(Integer numprivacystate) {
			this.numprivacystate = numprivacystate;
		}
		public String getVc2sql() {
			return vc2sql;
		}
		public void setVc2sql(String vc2sql) {
			this.vc2sql = vc2sql;
		}
		public String getVc2longcode() {
			return vc2longcode;
		}
		public void setVc2longcode(String vc2longcode) {
			this.vc2longcode = vc2longcode;
		}
		public Date getDatdealtime() {
			return datdealtime;
		}
		public void setDatdealtime(Date datdealtime) {
			this.datdealtime = datdealtime;
		}
		/**
		 * The accessor names repeat the field's spelling, so a rename must change the field,
		 * getter and setter together to keep them matching.
		 */
		public String getVc2sqlresault() {
			return vc2sqlresault;
		}
		public void setVc2sqlresault(String vc2sqlresault) {
			this.vc2sqlresault = vc2sqlresault;
		}
		public Integer getNumisalert() {
			return numisalert;
		}
		public void setNumisalert(Integer numisalert) {
			this.numisalert = numisalert;
		}
		/**
		 * numstatus is separate from numstate and vc2status, and setting one leaves the other two
		 * untouched.
		 */
		public Integer getNumstatus() {
			return numstatus;
		}
		public void setNumstatus(Integer numstatus) {
			this.numstatus = numstatus;
		}
		public Integer getNumcontentid() {
			return numcontentid;
		}
		public void setNumcontentid(Integer numcontentid) {
			this.numcontentid = numcontentid;
		}
		public String getVc2content() {
			return vc2content;
		}
		public void setVc2content(String vc2content) {
			this.vc2content = vc2content;
		}
		public Date getDatsend() {
			return datsend;
		}
		public void setDatsend(Date datsend) {
			this.datsend = datsend;
		}
		/**
		 * Like every accessor here, returns null, not zero, when the count was never set.
		 */
		public Integer getNumresendcnt() {
			return numresendcnt;
		}
		public void setNumresendcnt(Integer numresendcnt) {
			this.numresendcnt = numresendcnt;
		}
		public Integer getNumparentconid() {
			return numparentconid;
		}
		/**
		 * Like all the setters, assigns without checks, so null or negative ids are kept exactly
		 * as given.
		 */
		public void setNumparentconid(Integer numparentconid) {
			this.numparentconid = numparentconid;
		}

	    
}

/*
 * Serializable bean that links a send group id to a content id and a user group id, all boxed
 * Integers that stay null until set.
 */
package com.zalterix.business.model.sms;

import java.io.Serializable;

public class TlSmsSendgroup  implements Serializable{
	 //发送组ID
    private Integer  numsendgroupid; 
    //消息ID
    private Integer  numcontentid; 
    //用户组ID
    private Integer numusergroupid; 
	public Integer getNumsendgroupid() {
		return numsendgroupid;
	}
	/**
	 * No setter checks its argument, so any combination of ids, nulls included, can be stored.
	 */
	public void setNumsendgroupid(Integer numsendgroupid) {
		this.numsendgroupid = numsendgroupid;
	}
	public Integer getNumcontentid() {
		return numcontentid;
	}
	public void setNumcontentid(Integer numcontentid) {
		this.numcontentid = numcontentid;
	}
	public Integer getNumusergroupid() {
		return numusergroupid;
	}
	public void setNumusergroupid(Integer numusergroupid) {
		this.numusergroupid = numusergroupid;
	}
    
    
}

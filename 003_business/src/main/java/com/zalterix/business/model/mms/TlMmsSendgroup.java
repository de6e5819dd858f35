/*
 * A serializable bean holding three Integer ids with plain getters and setters and no checks, so
 * any value, null included, passes through unchanged.
 */
package com.zalterix.business.model.mms;

import java.io.Serializable;

/**
 * 彩信内容与客户分组的发送关联
 */
public class TlMmsSendgroup implements Serializable {
    /**
     * Boxed Integer fields start as null, so an unsaved or partly filled instance returns null
     * from its getters rather than zero.
     */
    private Integer numsendgroupid;
    private Integer numcontentid;
    private Integer numusergroupid;


    public Integer getNumsendgroupid() {
        return numsendgroupid;
    }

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

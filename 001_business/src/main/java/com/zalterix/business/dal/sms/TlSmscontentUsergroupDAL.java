/*
 * Data access for SMS content user-group records: a list lookup, a paged lookup and an update.
 * Each passes the caller's positional arguments to a configured statement through the BaseDAL
 * helpers, so each setter must run before its method.
 */
package com.zalterix.business.dal.sms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.sms.ITlSmscontentUsergroupDAL;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlSmscontentUsergroupDAL extends BaseDAL implements ITlSmscontentUsergroupDAL {
 
  /**
   * Logs under BaseDAL's category, not under this class's name.
   */
  protected final static Log logger = LogFactory.getLog(BaseDAL.class);
  
  public SimpleSQL queryByNameSS;
  
  public String queryByArgsString;
  
  public PageSQL queryByArgsPS;
  
  public SimpleSQL updateSS; 

  public void setQueryByNameSS(SimpleSQL queryByNameSS) {
    this.queryByNameSS = queryByNameSS;
  }

  public void setQueryByArgsString(String queryByArgsString) {
    this.queryByArgsString = queryByArgsString;
  }

  public void setQueryByArgsPS(PageSQL queryByArgsPS) {
    this.queryByArgsPS = queryByArgsPS;
  }

  public void setUpdateSS(SimpleSQL updateSS) {
    this.updateSS = updateSS;
  }

  @Override
  public List queryByName(Object... args) throws Exception {
    List list = this.queryListByArgs(queryByNameSS, args);
    return list;
  }
  @Override
  public Page queryByTime(Long start, Long limit, Object... args)
      throws Exception {
    // Despite its name, this runs the paged statement queryByArgsPS, with start and limit choosing
    // the page.
    Page _page = this.queryPageByArgs(queryByArgsPS, start, limit, args);
    return _page;
  }
  @Override
  public int executeUpdateByName(Object... args) throws Exception {
    // Runs updateSS with the given values and returns the affected row count reported by the base
    // helper.
    int _count = this.executeUpdateByArgs(updateSS, args);
    return _count;
  }

}

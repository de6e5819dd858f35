/*
 * Pages through the user groups allowed to view an MMS content. One paged SQL template is injected
 * through the setter, and queryContentUserGroupsByContentID hands it, the paging bounds and the
 * filter varargs to the inherited queryPageByArgs.
 */
package com.zalterix.business.dal.mms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.zalterix.business.idal.mms.ITlMmsCheckContentDAL;

public class TlMmsCheckContentDAL extends BaseDAL implements ITlMmsCheckContentDAL {

     private PageSQL4PartList queryMmsContentUserGroupsByContentIDSQL; //查询可浏览彩信的用户组

     public PageSQL4PartList getQueryMmsContentUserGroupsByContentIDSQL() {
          return queryMmsContentUserGroupsByContentIDSQL;
     }

     public void setQueryMmsContentUserGroupsByContentIDSQL(PageSQL4PartList queryMmsContentUserGroupsByContentIDSQL) {
          this.queryMmsContentUserGroupsByContentIDSQL = queryMmsContentUserGroupsByContentIDSQL;
     }

     @Override
     public Page queryContentUserGroupsByContentID(Long start, Long limit, Object... args) throws Exception {
          // The setter must have supplied the template before this call; otherwise null is passed
          // on.
          return queryPageByArgs(queryMmsContentUserGroupsByContentIDSQL,start,limit,args);
     }
}

package com.zalterix.business.ibll.mms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/**
 * The varargs carry the filter values for the user-group page query.
 */
public interface ITlMmsCheckContentBLL extends IBaseBLL {

     /**
      * 分页查询可浏览此彩信的用户组
      * @param start
      * @param limit
      * @param args
      * @return
      */
     public Page queryContentUserGroupsByContentID(Long start, Long limit, Object... args)throws Exception;
}

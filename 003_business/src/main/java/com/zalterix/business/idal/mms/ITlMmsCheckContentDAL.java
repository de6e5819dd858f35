package com.zalterix.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

/**
 * 彩信审批
 */
public interface ITlMmsCheckContentDAL extends IBaseDAL {
    /**
     * 查询彩信审批页面，查询审核内容对应的客户分组
     * @param start
     * @param limit
     */
    Page queryContentUserGroupsByContentID(final Long start,final Long limit,Object ... inparas) throws Exception;
}

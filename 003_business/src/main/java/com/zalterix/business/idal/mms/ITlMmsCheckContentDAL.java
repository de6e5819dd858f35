package com.zalterix.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

/**
 * 彩信审批
 */
public interface ITlMmsCheckContentDAL extends IBaseDAL {
    /**
     * 查询彩信审批页面，查询审核内容对应的客户分组
     * @param contentId 内容id
     * @param approved  审批状态
     */
    Page queryContentUserGroupsByContentID(final Long contentId,final Long approved,Object ... inparas) throws Exception;
}

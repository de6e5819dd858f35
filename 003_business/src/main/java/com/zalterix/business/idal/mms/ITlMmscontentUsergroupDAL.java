package com.zalterix.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlMmscontentUsergroupDAL extends IBaseDAL {
    List queryByName(Object... inparas) throws Exception;

    /**
     * Pages by start and limit; the query arguments go in inparas.
     */
    Page queryByTime(Long start, Long limit, Object... inparas) throws Exception;

    //根据备案记录id和发送状态更新彩信内容的发送状态
    int executeUpdateByName(Object... inparas) throws Exception;
}

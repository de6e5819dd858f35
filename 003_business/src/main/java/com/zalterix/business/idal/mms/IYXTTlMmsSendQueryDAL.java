package com.zalterix.business.idal.mms;

import com.lxt2.business.idal.mms.ITlMmsSendQueryDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * 彩信发送查询
 */
public interface IYXTTlMmsSendQueryDAL extends ITlMmsSendQueryDAL {
    /**
     * 分页查询彩信本地审批通过，未删除内容，在给定时间段内已发送的彩信内容
     *
     * @param start
     * @param limit
     */
    Page queryMMSMOByArgs(Long start, Long limit, Object ... inparas) throws Exception;

    /**
     * 根据内容ID查询内容下的客户详情
     * @param start
     * @param limit
     */
    Page queryDetailPageByContentID(Long start,Long limit,Object ... inparas) throws Exception;

    /**
     * 根据内容id查询错误详情
     * @param contentId 内容id
     */
    List loadErrDetailsByContentId(Integer contentId) throws Exception;



}

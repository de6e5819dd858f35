/*
 * Extends the base MMS send-query contract with a paged up-link query, a paged detail query by
 * content, and a lookup of failed details by content id.
 */
package com.zalterix.business.ibll.mms;

import com.lxt2.business.ibll.mms.ITlMmsSendQueryBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * 彩信发送查询统计
 */
public interface IYXTTlMmsSendQueryBLL extends ITlMmsSendQueryBLL {

     Page queryMMSMOByArgs(Long start,Long limit, Object... args) throws Exception;

     Page queryDetailPageByContentID(final Long start, final Long limit, final Object... args) throws Exception;

     List loadErrDetailsByContentId(Integer contentId) throws Exception;
}

package com.zalterix.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

/**
 * Send-count statistics. Each count method takes an id and a content type, then extra varargs; the
 * two department lookups take the department id as a String, not a Long.
 */
public interface IYXTMMSMtStaticDAL extends IBaseDAL {

    /**
     * 方法描述: 根据产品id查询发送数量
     *
     * @param :productId 产品id
     * @return: List
     */
    List countByProduct(final Long productId,final Long contentType,Object... objects) throws Exception;

    /**
     * 方法描述:根据客户id查询发送数量
     * @param customer  客户id
     * @return: List
     */
    List countByCustomer(Long customer, Long contentType, Object... objects)throws Exception;

    /**
     * 方法描述: 根据部门查询发送数量
     * @param :departIdLong 部们id
     * @return: List
     */
    List countByDepartment(Long departIdLong, Long contentType, Object... objects)throws Exception;
    /**
     * 方法描述: 获取当前选中部门是否为二级部门
     * @param :departIdLong 部们id
     * @return: boolean
     */
    boolean isSecondDepartbyCurrentUser(String departIdLong)throws Exception;

    /**
     * 方法描述: 根据当前用户获取所拥有的产品
     * @param :departId 部门id
     * @return: List
     */
    List queryProductbyCurrentUser(String departId)throws Exception;
}

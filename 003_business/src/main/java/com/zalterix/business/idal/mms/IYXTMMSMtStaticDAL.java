package com.zalterix.business.idal.mms;

import com.lxt2.common.base.IBaseDAL;

import java.util.List;

/**
 * Send-count statistics. Each count method takes start and limit, then extra varargs; the two
 * lookups by the current user take the user id as a String, not a Long.
 */
public interface IYXTMMSMtStaticDAL extends IBaseDAL {

    /**
     * 方法描述: 根据产品id查询发送数量
     *
     * @param start
     * @param limit
     * @return: List
     */
    List countByProduct(final Long start,final Long limit,Object... objects) throws Exception;

    /**
     * 方法描述:根据客户id查询发送数量
     * @param start
     * @param limit
     * @return: List
     */
    List countByCustomer(Long start, Long limit, Object... objects)throws Exception;

    /**
     * 方法描述: 根据部门查询发送数量
     * @param start
     * @param limit
     * @return: List
     */
    List countByDepartment(Long start, Long limit, Object... objects)throws Exception;
    /**
     * 方法描述: 获取当前选中部门是否为二级部门
     * @param userid 用户id
     * @return: boolean
     */
    boolean isSecondDepartbyCurrentUser(String userid)throws Exception;

    /**
     * 方法描述: 根据当前用户获取所拥有的产品
     * @param userid 用户id
     * @return: List
     */
    List queryProductbyCurrentUser(String userid)throws Exception;
}

/*
 * Business contract for MMS send statistics by product, customer and department, with a
 * customer-reader variant. It also covers a check whether a user manages a second-level department
 * and a lookup of that user's products; the varargs are positional filter values.
 */
package com.zalterix.business.ibll.mms;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * 产品、部门、客户统计
 */
public interface IYXTMMSMtStaticBLL extends IBaseBLL {

     List countByProduct(Long start, Long limit, Object...args) throws Exception;

     List countByCustomer(Long start, Long limit, Object...args) throws Exception;

     List countByCustomerReader(Long start, Long limit, Object...args) throws Exception;

     List countByDepartment(Long start, Long limit, Object...args) throws Exception;

     boolean isSecondDepartbyCurrentUser(String userid) throws Exception;

     List queryProductbyCurrentUser(String userid) throws Exception;
}

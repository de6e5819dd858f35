/*
 * Business contract for MMS content user groups: a list lookup and an update keyed by name, and a
 * time-filtered page query, each taking positional varargs.
 */
package com.zalterix.business.ibll.mms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlMmscontentUsergroupBLL extends IBaseBLL {

     public List queryByName(Object...args)throws Exception;

     public Page queryByTime(Long start, Long limit, Object...args)throws Exception;

     public int executeUpdateByName(Object...args)throws Exception;
}

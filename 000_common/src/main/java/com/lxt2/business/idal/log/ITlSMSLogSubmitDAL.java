/*
 * Declares no methods of its own; everything comes from IBaseDAL.
 */
package com.lxt2.business.idal.log;

import com.lxt2.common.base.IBaseDAL;

public interface ITlSMSLogSubmitDAL extends IBaseDAL {
}

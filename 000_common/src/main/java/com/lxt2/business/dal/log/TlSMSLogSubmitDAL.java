package com.lxt2.business.dal.log;

import com.lxt2.business.idal.log.ITlSMSLogSubmitDAL;
import com.lxt2.common.base.BaseDAL;

/** The DAL the white-list error task holds as its main DAL; it adds nothing to the base. */
public class TlSMSLogSubmitDAL extends BaseDAL implements ITlSMSLogSubmitDAL {
	private static final long serialVersionUID = 1L;
}

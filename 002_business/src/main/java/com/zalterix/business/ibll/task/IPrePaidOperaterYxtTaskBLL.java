/*
 * Declares init, which takes a String id, and a no-argument start; both may throw any Exception.
 */
package com.zalterix.business.ibll.task;

import com.lxt2.common.base.IBaseBLL;

public interface IPrePaidOperaterYxtTaskBLL extends IBaseBLL{
	public void init(String id)throws Exception;
	
	public void start()throws Exception;
}

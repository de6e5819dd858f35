package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * <p>
 * 预付费Job功能接口
 * </p>
 * 
 */
public interface IPrepaidCommCtrBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 下发通知类信息
	 * </p>
	 * 
	 * @return
	 * @throws Exception
	 */
	List GetEcSendInfo() throws Exception;

	/**
	 * <p>
	 * EC 控制操作
	 * </p>
	 * 
	 * @param sEcid
	 * @param bControlType
	 * @return
	 * @throws Exception
	 */
	boolean EcSendControler(String sEcid, boolean bControlType) throws Exception;
}

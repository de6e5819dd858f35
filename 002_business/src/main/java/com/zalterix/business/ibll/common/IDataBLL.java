package com.zalterix.business.ibll.common;

import com.lxt2.common.base.IBaseBLL;

import java.util.List;

/**
 * <p>
 * 数据展示接口
 * </p>
 * 
 */
public interface IDataBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 按行业查询
	 * </p>
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public List queryByIndustry(Object... args) throws Exception;

	/**
	 * <p>
	 * 按分公司查询
	 * </p>
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public List queryByBranchcompany(Object... args) throws Exception;

	/**
	 * <p>
	 * 按签名查询
	 * </p>
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public List queryBySign(Object... args) throws Exception;

	/**
	 * <p>
	 * 按网关地区查询
	 * </p>
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public List queryByGatewayArea(Object... args) throws Exception;

	/**
	 * <p>
	 * 按EC查询
	 * </p>
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public List queryByEC(Object... args) throws Exception;

}

package com.zalterix.business.ibll.sms;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlSmscontentUsergroupBLL extends IBaseBLL{
	
	/**
	 * 
	 * 根据contentID查询联系人群组
	 * 
	 * @return
	 * @throws Exception
	 */
	public List queryByName(Object... args) throws Exception;

	/**
	 * 根据contentID和时间来查询联系人群组
	 * 
	 * @return
	 * @throws Exception
	 */
	public Page queryByTime(Long start, Long limit,Object... args) throws Exception;
	
	/**
	 * 
	 * 更新sql
	 * 
	 * @return
	 * @throws Exception
	 */
	public int executeUpdateByName(Object... args) throws Exception;
}

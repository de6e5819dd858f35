/*
 * Statistics layer for multimedia send volume that delegates every call to the DAL bean looked up
 * in initalize, which is also installed as the inherited mainDAL. The servlet uses it to fetch
 * paged counts by product, customer and department. It also checks whether a user belongs to a
 * second-level department and lists that user's products. No method here adds logic of its own.
 */
package com.zalterix.business.bll.mms;

import com.lxt2.common.base.BaseBLL;
import com.zalterix.business.ibll.mms.IYXTMMSMtStaticBLL;
import com.zalterix.business.idal.mms.IYXTMMSMtStaticDAL;

import java.util.List;

/**
 * 
 * <p>Title:YXTMMSMTStaticBLL</p>
 * <p>Description: 彩信发送量的统计类</p>
 */
public class YXTMMSMtStaticBLL extends BaseBLL implements IYXTMMSMtStaticBLL {

	private IYXTMMSMtStaticDAL iYXTmmsMtStaticDAL;
	/*
	 * 【功能说明】实现初始化方法
	 * */
	@Override
	public void initalize() {
		iYXTmmsMtStaticDAL=ctx.getBean("YXTMMSMtStaticDAO",IYXTMMSMtStaticDAL.class);
		mainDAL=iYXTmmsMtStaticDAL;
	}
	
      /*
      * 【功能说明】彩信发送量按通道组统计并分页显示
      * **/
	@Override
	public List countByProduct(Long start, Long limit, Object... args)
			throws Exception {
		return iYXTmmsMtStaticDAL.countByProduct(start, limit, args);
	}


      /*
      * 【功能说明】彩信发送量按用户统计并分页显示
      * **/
	@Override
	public List countByCustomer(Long start, Long limit, Object... args)
			throws Exception {
		return iYXTmmsMtStaticDAL.countByCustomer(start, limit, args);
	}


	@Override
	public List countByCustomerReader(Long start, Long limit, Object... args)
			throws Exception {
		// Calls the same countByCustomer DAL query, so the export and the JSON page receive
		// identical rows.
		return iYXTmmsMtStaticDAL.countByCustomer(start, limit, args);
	}


	/*
      * 【功能说明】彩信发送量按部门统计并分页显示
      * **/
	@Override
	public List countByDepartment(Long start, Long limit, Object... args)
			throws Exception {
		return iYXTmmsMtStaticDAL.countByDepartment(start, limit, args);
	}
	
	/**
	 * userid arrives as the string form of the servlet's current user id.
	 */
	public boolean isSecondDepartbyCurrentUser(String userid) throws Exception {
		return iYXTmmsMtStaticDAL.isSecondDepartbyCurrentUser(userid);
	}
	
	public List queryProductbyCurrentUser(String userid) throws Exception {
		return iYXTmmsMtStaticDAL.queryProductbyCurrentUser(userid);
	}


}

/*
 * Pages through operation logs for customer groups, white lists and black lists. main first reads
 * the shared filters (time range, mobile, start, limit) into instance fields, then dispatches on
 * "flag". Each of the three query methods passes those fields to its matching BLL method and
 * writes the returned Page as JSON. The query methods read the fields rather than the request, so
 * they depend on main having filled them first.
 */
package com.zalterix.business.blf.usergroup;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.usergroup.ITlUserGroupOperatorLogBLL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户组、白名单、黑名单操作日志查询
 */
public class TlUserGroupOperatorLogQuerySev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = -7147117494481174259L;

	protected static Log _logger = LogFactory
			.getLog(TlUserGroupOperatorLogQuerySev.class);

	private ITlUserGroupOperatorLogBLL iTlUserGroupOperatorLogBLL;
	
	/**
	 * 执行开始时间
	 */
	private String datcreattimebegin;
	
	/**
	 * 执行结束时间
	 */
	private String datcreattimeend;
	
	/**
	 * 手机号
	 */
	private String vc2mobile;
	
	/**
	 * 记录数
	 */
	private Integer limit;
	
	/**
	 * 记录开始位置
	 */
	private Integer start;
	
	public TlUserGroupOperatorLogQuerySev() {

		this.iTlUserGroupOperatorLogBLL = ctx.getBean("TlUserGroupOperatorLogBLL",
				ITlUserGroupOperatorLogBLL.class);
	}

	// 处理业务逻辑
	public void main() throws Exception {
		// 需要传进来的参数
		String flag = getInPut("flag", false);
		// All filters are read before the flag is checked, even when the flag matches no query.
		datcreattimebegin = getInPut("datcreattimebegin", false);
		datcreattimeend = getInPut("datcreattimeend", false);
		vc2mobile = getInPut("vc2mobile", false);
		limit = getInPutInt("limit", false);
		start = getInPutInt("start", false);

		if (flag.equals("queryusergrouplog")) { // 查询用户组成员操作记录
			queryUserGroupLog();
		} else if (flag.equals("querywhitelog")) { // 查询白名单操作记录
			queryWhiteLog();
		} else if (flag.equals("queryblacklog")) { // 查询黑名单操作记录
			queryBlackLog();
		} 

	}

	/**
	 * 查询客户操作日志
	 * @throws Exception
	 */
	private void queryUserGroupLog() throws Exception{
		// start and limit are widened to long through their string form. The time bounds and the
		// mobile pass through unchanged as strings.
		Page page = this.iTlUserGroupOperatorLogBLL.queryUserGroupLogByArgs(Long.parseLong(start.toString()), 
				Long.parseLong(limit.toString()), datcreattimebegin, 
				datcreattimeend, vc2mobile);
		this.doOutPut(JsonBuilder.genFromPage(page));
	}
	
	/**
	 * 查询客户白名单操作日志
	 * @throws Exception
	 */
	private void queryWhiteLog() throws Exception{
		// The arguments match queryUserGroupLog; only the BLL method differs.
		Page page = this.iTlUserGroupOperatorLogBLL.queryWhiteLogByArgs(Long.parseLong(start.toString()), 
				Long.parseLong(limit.toString()), datcreattimebegin, 
				datcreattimeend, vc2mobile);
		this.doOutPut(JsonBuilder.genFromPage(page));
	}
	
	/**
	 * 查询客户黑名单操作日志
	 * @throws Exception
	 */
	private void queryBlackLog() throws Exception{
		// The arguments match queryUserGroupLog; only the BLL method differs.
		Page page = this.iTlUserGroupOperatorLogBLL.queryBlackLogByArgs(Long.parseLong(start.toString()), 
				Long.parseLong(limit.toString()), datcreattimebegin, 
				datcreattimeend, vc2mobile);
		this.doOutPut(JsonBuilder.genFromPage(page));
	}
	
}

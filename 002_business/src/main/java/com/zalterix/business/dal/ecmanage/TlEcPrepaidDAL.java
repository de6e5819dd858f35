/*
 * Pages through prepaid records. Three of the queries are limited to a week window computed from
 * the current date, and the prepaid log detail query has no date window. Each windowed method
 * builds a fresh PageSQL4PartList from its configured template, so the template itself is not
 * reassigned. It passes the two date strings ahead of the caller's arguments.
 */
package com.zalterix.business.dal.ecmanage;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.ecmanage.ITlEcPrepaidDAL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcPrepaidDAL extends BaseDAL implements ITlEcPrepaidDAL {
    protected static final Log logger = LogFactory.getLog(BaseDAL.class);
    
    private PageSQL4PartList queryByArgsPS;
    private PageSQL4PartList queryDetailByArgs;
    private SimpleSQL queryByECId;
    
    private PageSQL4PartList queryByEcKeySQL;
    
    private PageSQL4PartList queryByRoleKeySQL;

	public void setQueryByArgsPS(PageSQL4PartList queryByArgsPS) {
		this.queryByArgsPS = queryByArgsPS;
	}
	
	public void setQueryByECId(SimpleSQL queryByECId) {
		this.queryByECId = queryByECId;
	}
	
	public void setQueryDetailByArgs(PageSQL4PartList queryDetailByArgs) {
		this.queryDetailByArgs = queryDetailByArgs;
	}

	public void setQueryByEcKeySQL(PageSQL4PartList queryByEcKeySQL) {
		this.queryByEcKeySQL = queryByEcKeySQL;
	}


	public void setQueryByRoleKeySQL(PageSQL4PartList queryByRoleKeySQL) {
		this.queryByRoleKeySQL = queryByRoleKeySQL;
	}

	/**
	 * 查询充值信息。日期参数以字符串形式传入。
	 */
	public Page queryByKey(Long start, Long limit, Object... args) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// Which Sunday this picks depends on the default locale's first day of week. With Sunday
		// first, on a Wednesday it is three days back.
		cal.set(Calendar.DAY_OF_WEEK, 1); //设置本周日
		String lastdate = sdf.format(cal.getTime());
		cal.add(Calendar.WEEK_OF_MONTH, -1);
		// Going back a week and then to Monday gives, in that Sunday-first case, the Monday nine
		// days back. The window is therefore seven days, Monday to Sunday inclusive.
		cal.set(Calendar.DAY_OF_WEEK, 2); //设置上周一
		String startdate = sdf.format(cal.getTime());
		PageSQL4PartList pageSQL = new PageSQL4PartList();
		// formatString gets the template SQL, the "{2}" and "{3}" markers and both dates. The
		// result goes into the new page object, leaving queryByArgsPS as configured.
		pageSQL.pageSQLObj.SQL = formatString(this.queryByArgsPS.pageSQLObj.SQL,"{2}","{3}",startdate,lastdate);
		Page _page = this.queryPageByArgs(startdate, lastdate, pageSQL, start, limit, args);
		return _page;
	}
	
	public List queryByECId(String numECId) throws Exception {
		return this.queryListByArgs(this.queryByECId, numECId);
	}

	@Override
	public Page queryEcPrepaidLogByArgs(long start, long limit, Object... args) throws Exception {
		return queryPageByArgs(queryDetailByArgs, start, limit, args);
	}

	@Override
	public Page queryByRoleKey(Long start, Long limit, Object... args) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
        // Same week window and fresh page object as queryByKey, but built from queryByRoleKeySQL.
        cal.set(Calendar.DAY_OF_WEEK, 1); //设置本周日
        String lastdate = sdf.format(cal.getTime());
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        cal.set(Calendar.DAY_OF_WEEK, 2); //设置上周一
        String startdate = sdf.format(cal.getTime());
        PageSQL4PartList pageSQL = new PageSQL4PartList();
        pageSQL.pageSQLObj.SQL = formatString(this.queryByRoleKeySQL.pageSQLObj.SQL,"{2}","{3}",startdate,lastdate);
        Page _page = this.queryPageByArgs(startdate, lastdate, pageSQL, start, limit, args);
        return _page;
	}

	@Override
	public Page queryByEcKey(Long start, Long limit, Object... args) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// Same week window as queryByKey, built from queryByEcKeySQL.
		cal.set(Calendar.DAY_OF_WEEK, 1); //设置本周日
		String lastdate = sdf.format(cal.getTime());
		cal.add(Calendar.WEEK_OF_MONTH, -1);
		cal.set(Calendar.DAY_OF_WEEK, 2); //设置上周一
		String startdate = sdf.format(cal.getTime());
		PageSQL4PartList pageSQL = new PageSQL4PartList();
		pageSQL.pageSQLObj.SQL = formatString(this.queryByEcKeySQL.pageSQLObj.SQL,"{2}","{3}",startdate,lastdate);
		Page _page = this.queryPageByArgs(startdate, lastdate, pageSQL, start, limit, args);
		return _page;
	}
}

/*
 * Builds and runs SMS statistics queries from SQL templates set through setters. Each count method
 * turns a positional argument array into a where clause plus an ordered list of bind values,
 * splices the clause (and, for most methods, the dates) into its template with formatString, then
 * runs queryListByArgs. getWhereSql and getWhereSqlbydepart do that assembly for three of the
 * methods, countByCustomer builds its own clause, and marks expands a comma-separated id list into
 * placeholders. Because each clause and its value list grow in step, the order of appends is the
 * order of binding.
 */
package com.zalterix.business.dal.sms;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.sms.IYXTMtStaticDAL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class YXTMtStaticDAL extends BaseDAL implements IYXTMtStaticDAL {

	private static final long serialVersionUID = 8900868231195336127L;
	/**
	 * SQL template for countByProduct. Like every template field here, it is set only through its
	 * setter, so the setter must run before the matching query does.
	 */
	private String countByProductSql;
	private String countByCustomer;
	private String countByDepartment;
	private String countByDepartmentAllDay;
	private String querySecondDepartbyCurrentUser;
	private String queryProductbyCurrentUser;
	/**
	 * 
	 * 业务查询总条数（按寿险类型分类）
	 * 
	 * @param args 查询参数
	 * @return
	 */
	@Override
	public List countByProduct(Long start, Long limit,Object... args) throws Exception {
		//拼接ＳＱＬ
		Object[] obj = getWhereSql(args);
		// The template receives the start date, end date and where clause in that order. The bind
		// arguments are the two dates and then the Object[] of where values from getWhereSql.
		String sql = formatString(this.countByProductSql, obj[0],obj[1],obj[2]);
		//执行查询
		return this.queryListByArgs(new SimpleSQL(sql), obj[0], obj[1], obj[3]);
	}
	
	/**
	 * 
	 * 根据客户汇总短信数量
	 * 
	 * @param args 查询参数
	 * @return
	 */
	@Override
	public List countByCustomer(Long start, Long limit,Object... args)throws Exception {
		//拼接ＳＱＬ 	
		StringBuffer whereSql = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		// Expects at least eight positional args: id list, department name, user type, user name,
		// user-name filter, start date, end date, optype. toString on a null slot throws, and a
		// non-numeric user type makes parseInt throw NumberFormatException.
		String numdepartid = args[0].toString(); String vc2departname = args[1].toString();
		Integer vc2usertype = Integer.parseInt(args[2] + "");
		String username =args[3].toString();
		String username_sql=args[4].toString();
		String dt1 = args[5].toString(); String dt2 = args[6].toString();
		String optype = args[7].toString();
	
		// Each optional filter appends its ? and its value together, so placeholders and values
		// stay aligned. For example, name "abc", user type 2 and user "u1" give values ["%abc%",
		// "u1", dt1, dt2].
		if(!StringUtils.isBlank(vc2departname)){
			whereSql.append(" and VC2DEPARTNAME like ? ");
			values.add("%" + vc2departname + "%");
		}
		if(!StringUtils.isBlank(username_sql)){
			whereSql.append(" and VC2USERNAME like ? ");
			values.add("%" + username_sql + "%");
		}
		
		// Types 4 and 1 filter on the id list, by NUMPRODID when optype is "1" and by numdepartid
		// otherwise. Type 2 restricts rows to the given user name. Any other type adds no id or
		// user filter.
		switch (vc2usertype) {
		case 4:
			//全公司
			if(optype.equals("1")){
				if(!StringUtils.isBlank(numdepartid)){
					whereSql.append(" and NUMPRODID in("+marks(numdepartid, values)+") ");
				}
			}else{
				if(!StringUtils.isBlank(numdepartid)){
					whereSql.append(" and numdepartid in("+marks(numdepartid, values)+") ");
				}
			}
			
			break;

		case 2:
			//个人
			whereSql.append("  and VC2USERNAME = ?");
			values.add(username);
			break;
		case 1:
			//产品
			if(optype.equals("1")){
				if(!StringUtils.isBlank(numdepartid)){
					whereSql.append(" and NUMPRODID in("+marks(numdepartid, values)+") ");
				}
			}else{
				if(!StringUtils.isBlank(numdepartid)){
					whereSql.append(" and numdepartid in("+marks(numdepartid, values)+") ");
				}
			}
			
			break;
		default:
			break;
		}
		
		
        // The dates are appended last in every case and bound as yyyy-mm-dd strings, with
        // inclusive >= and <= bounds.
        whereSql.append(" and sus.datstat >= to_date(?,'yyyy-mm-dd') and sus.datstat <= to_date(?,'yyyy-mm-dd') ");
        values.add(dt1); values.add(dt2);
        // Only the where clause goes into this template. The dates travel as bind values, unlike
        // in the other count methods.
        String  	sql = formatString(this.countByCustomer,whereSql.toString());

		//执行查询
		return this.queryListByArgs(new SimpleSQL(sql), values.toArray());

	}
	
	
	
	/**
	 * 业务查询-部门（产品、主管、业务员）
	 * 
	 * @param args 查询参数
	 * @return
	 */
	@Override
	public List countByDepartment(Long start, Long limit,Object... args)throws Exception {
		
		//拼接ＳＱＬ
		Object[] obj = getWhereSqlbydepart(args);
		// Same flow as countByProduct but with the department clause. loadByDepartmentAllDayReader
		// below differs only in using the all-day template.
		String sqlSelect = formatString(this.countByDepartment, obj[0],obj[1],obj[2]);
		
		//执行查询
		return this.queryListByArgs(new SimpleSQL(sqlSelect), obj[0], obj[1], obj[3]);
	}
	

	
	@Override
	public List loadByDepartmentAllDayReader(Long start, Long limit,Object... args)throws Exception {
		

		//拼接ＳＱＬ
		Object[] obj = getWhereSqlbydepart(args);
		String sqlSelect = formatString(this.countByDepartmentAllDay, obj[0],obj[1],obj[2]);
		
		//执行查询
		return this.queryListByArgs(new SimpleSQL(sqlSelect), obj[0], obj[1], obj[3]);
	}

	/**
	 * 
	 * 根据前台传递过来的查询参数组装ＳＱＬ的where条件
	 * 
	 * @param args 查询参数
	 * @return [开始日期, 结束日期, where条件, where条件中?的值] (按寿险类型分类)
	 */
	public Object[] getWhereSql(Object... args)	throws Exception {
		
		StringBuffer whereSql = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		// Reads args[0] to args[5] unconditionally, so callers must pass at least six values: sms
		// type, id list, name, date type, start date, end date.
		String numsmstype = args[0].toString(); String numdepartid = args[1].toString(); String vc2departname = args[2].toString(); 
		String dt1 = args[4].toString(); String dt2 = args[5].toString();
		
		
		//短信类型
		if(!StringUtils.isBlank(numsmstype)){
			whereSql.append(" and NUMMESSAGEFORMAT = ?");
			values.add(numsmstype);
		}
		//根据产品或部门名称
		if(!StringUtils.isBlank(vc2departname)){
			whereSql.append(" and VC2DEPARTNAME like ? ");
			values.add("%" + vc2departname + "%");
		}
		

		// The date type decides where optype sits: 3 reads args[6], 4 reads args[7], and 1 or 2
		// read args[5], the end-date slot. Any other value leaves optype empty, which falls
		// through to the numdepartid filter. The dt1 and dt2 reassignments reread the same
		// indices, so the returned dates are always args[4] and args[5].
		int numdatetype = Integer.parseInt(args[3].toString());
		//强制查询的权限
		String optype="";
		if (numdatetype == 3) {
			 dt1 = args[4].toString(); 
			 optype = args[6].toString();
		}
		
		//非当前月范围查询
		if (numdatetype == 4) {
			 dt1 = args[4].toString(); 
			dt2 = args[5].toString(); 
			optype = args[7].toString();
		}
		if (numdatetype == 1 || numdatetype == 2) {
			 optype = args[5].toString();
		}
		
		// An optype of "1" matches the id list against NUMPRODID instead of numdepartid.
		if(optype.equals("1")){
			if(!StringUtils.isBlank(numdepartid)){
				whereSql.append(" and NUMPRODID in("+marks(numdepartid, values)+") ");
			}
		}else{
			if(!StringUtils.isBlank(numdepartid)){
				whereSql.append(" and numdepartid in("+marks(numdepartid, values)+") ");
			}
		}
		
		
		
		
		// Returns [start date, end date, where clause, Object[] bind values]. The clause is the
		// StringBuffer itself, not a String.
		return new Object[]{dt1,dt2,whereSql,values.toArray()};
	}
	

	/**
	 * 
	 * 根据前台传递过来的查询参数组装ＳＱＬ的where条件
	 * 
	 * @param args 查询参数
	 * @return [开始日期, 结束日期, where条件, where条件中?的值]
	 */
	public Object[] getWhereSqlbydepart(Object... args)	throws Exception {
		
		StringBuffer whereSql = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		// Unlike getWhereSql, optype is always args[7], so at least eight args are needed whatever
		// the date type.
		String numsmstype = args[0].toString(); 
		//权限id
		String numdepartid = args[1].toString(); 
		String vc2departname = args[2].toString(); 
		String dt1 = args[4].toString(); String dt2 = args[5].toString();
		String optype = args[7].toString();
		
		//短信类型
		if(!StringUtils.isBlank(numsmstype)){
			whereSql.append(" and NUMMESSAGEFORMAT = ?");
			values.add(numsmstype);
		}
		
		//根据产品或部门ＩＤ
		if(optype.equals("1")){
			if(!StringUtils.isBlank(numdepartid)){
				whereSql.append(" and NUMPRODID in("+marks(numdepartid, values)+") ");
			}
		}else{
			if(!StringUtils.isBlank(numdepartid)){
				whereSql.append(" and numdepartid in("+marks(numdepartid, values)+") ");
			}
		}
		
		//根据产品或部门名称
		if(!StringUtils.isBlank(vc2departname)){
			whereSql.append(" and VC2DEPARTNAME like ? ");
			values.add("%" + vc2departname + "%");
		}
		
		// Used only for the date reassignments below, which reread args[4] and args[5]. A
		// non-numeric value still throws NumberFormatException.
		int numdatetype = Integer.parseInt(args[3].toString());
		
		if (numdatetype == 3) {
			 dt1 = args[4].toString();
		}
		
		//非当前月范围查询
		if (numdatetype == 4) {
			 dt1 = args[4].toString(); dt2 = args[5].toString();
		}
		
		return new Object[]{dt1,dt2,whereSql,values.toArray()};
	}
	

	/**
	 * One ? per id of the comma-separated list; each id is added to values.
	 */
	private static String marks(String ids, List<Object> values) {
		StringBuffer marks = new StringBuffer();
		// String.split drops trailing empty tokens, so "12, 34," yields "?,?" and adds "12" and
		// "34". An inner empty token, as in "1,,2", still adds a ? bound to an empty string.
		for (String id : ids.split(",")) {
			marks.append(marks.length() > 0 ? ",?" : "?");
			values.add(id.trim());
		}
		return marks.toString();
	}

	/**
	 * 
	 * 判断当前用户是否是二级部门用户
	 * 
	 * @param userId  用户编号
	 * @return flag
	 */
	@Override
	public boolean isSecondDepartbyCurrentUser(String userId) throws Exception {
		
		// The user id is spliced into the SQL text by formatString and is not bound as a
		// parameter.
		String sqlSelect = formatString(this.querySecondDepartbyCurrentUser, userId);
		
		//执行查询
		List results = this.query(sqlSelect, SQLType.SQL);
		// Reads the COUNT(1) column of each row; with several rows the last one wins. An empty
		// result leaves count at 0, which gives false.
		Integer count = 0;
		if(results.size()>0){
			for (Object obj : results) {
				Map m = (Map) obj;
				count = Integer.valueOf(m.get("COUNT(1)").toString());
			}
		}
		
		if(count>0)
			return true;
		else
			return false;

	}
	
	

	/**
	 * 
	 * 查询当前用户所属的产品
	 * 
	 * @param userId  用户编号
	 * @return 产品列表
	 */
	@Override
	public List queryProductbyCurrentUser(String userId) throws Exception {
		// As in the check above, the user id goes into the SQL text and the query runs with no
		// bind values.
		String sqlSelect = formatString(this.queryProductbyCurrentUser, userId);
		
		//执行查询
		return  this.query(sqlSelect, SQLType.SQL);

	}
	
	
	
	public void setCountByProductSql(String countByProductSql) {
		this.countByProductSql = countByProductSql;
	}

	public void setCountByCustomer(String countByCustomer) {
		this.countByCustomer = countByCustomer;
	}

    public void setCountByDepartment(String countByDepartment) {
		this.countByDepartment = countByDepartment;
	}
    
    public void setCountByDepartmentAllDay(String countByDepartmentAllDay) {
 		this.countByDepartmentAllDay = countByDepartmentAllDay;
 	}
    
    public void setQuerySecondDepartbyCurrentUser(
    		String querySecondDepartbyCurrentUser) {
    	this.querySecondDepartbyCurrentUser = querySecondDepartbyCurrentUser;
    }

	public String getQuerySecondDepartbyCurrentUser() {
		return querySecondDepartbyCurrentUser;
	}
	
    public String getQueryProductbyCurrentUser() {
		return queryProductbyCurrentUser;
	}
	public void setQueryProductbyCurrentUser(String queryProductbyCurrentUser) {
		this.queryProductbyCurrentUser = queryProductbyCurrentUser;
	}


}

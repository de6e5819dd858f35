/*
 * Serves user-group lookups and updates by pairing each method with an SQL object or template
 * string injected through a setter. Each method passes an ordered argument array to an inherited
 * BaseDAL helper: queryPageByArgs for pages, queryListByArgs or query for lists, and
 * executeUpdateByArgs for changes. Fields are read at call time, so the matching setter must run
 * first. The two queryUserGroupByMobile overloads choose among three SQL variants by a user-type
 * code and build role-specific arguments. The black/white lookup switches on whether a product id
 * has text, and queryLogDetail picks one of three log templates by a success flag.
 */
package com.zalterix.business.dal.usergroup;

import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.zalterix.business.idal.usergroup.ITlUsergroupDALYXT;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

public class TlUsergroupDALYXT extends BaseDAL implements ITlUsergroupDALYXT {
	
	protected final static Log logger = LogFactory.getLog(TlUsergroupDALYXT.class);

    // 根据手机号查询用户组，黑名单
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupWhiteByMobileSQL;
	// 根据手机号查询用户组（超级管理员用）
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupByMobileSQL_argu;
	// 根据手机号查询用户组（普通用户用，细权限控制）
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupByMobile_UserSQL_argu;
	// 根据手机号查询用户组，白名单, 有产品ID参数	
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupWhiteByMobileSQL_argu;
	// 批量修改用户组权限
	private SimpleSQL updateUserGroupPermissionByIdsSQL;
	// 根据手机号查询用户组(企业管理员用，细权限控制)
	private com.lxt2.common.common.model.PageSQL4PartList queryUserGroupByMobile_ManagerSQL_argu;	
	//企业管理员按培训中心查询用户组和普通管理员按产品查询用户组
	private SimpleSQL queryUserGroupByProductDepartIdSQL;
	//普通企业管理按产品ID和角色org_id查询用户组
	private SimpleSQL queryUserGroupByProductUserIdSQL;	
	//查询所有用户组
	private SimpleSQL queryByAllUserGroupSQL;
	

    
    /**
     * This must be called before queryByAllUserGroup, which runs this SQL with no arguments.
     */
    public void setQueryByAllUserGroupSQL(SimpleSQL queryByAllUserGroupSQL) {
		this.queryByAllUserGroupSQL = queryByAllUserGroupSQL;
	}
    /**
     * 根据手机号查询用户组，白名单 公用
     */
    public PageSQL4PartList queryUserGroupByMobileSQL;
    
    /**
     * 根据手机号查询用户组，白名单 普通管理员 公用
     */    
    public PageSQL4PartList queryUserGroupByMobile_ManagerSQL;
    
    /**
     * 根据手机号查询用户组，白名单 培训中心管理员 公用
     */    
    public PageSQL4PartList queryUserGroupByMobile_UserSQL;
	/*
	 * 用户组系统操作日志sql
	 */
public String queryLogDetail;
	
	/* 
	 * 用户组操作失败的日志详细信息
	 */
	 public String queryLogDetailFailed;
	/*
	 * 用户组操作成功的日志详细信息
	 */
	public String queryLogDetailSuccess;
	
	/**
	 * Takes one argument, the user-group id, and is run by addPartitionForMemberByUserGroupId.
	 */
	private SimpleSQL addPartitionForMemberByUserGroupIdSQL;
	
	/**
	 * 根据角色和企业ID查询产品</br>
	 * parameter: roleId,ecId
	 */
	public SimpleSQL queryProductByRoleDepartEcIdSQL;
	/**
	 * 根据角色以及产品查询用户组</br>
	 * parameter: roleId,prodId
	 */
	public SimpleSQL queryUsergroupByRoleProdIdSQL;
	
	
	  
    
    public SimpleSQL getAddPartitionForMemberByUserGroupIdSQL() {
		return addPartitionForMemberByUserGroupIdSQL;
	}
	public void setAddPartitionForMemberByUserGroupIdSQL(
			SimpleSQL addPartitionForMemberByUserGroupIdSQL) {
		this.addPartitionForMemberByUserGroupIdSQL = addPartitionForMemberByUserGroupIdSQL;
	}
	public PageSQL4PartList getQueryUserGroupByMobile_ManagerSQL_argu() {
		return queryUserGroupByMobile_ManagerSQL_argu;
	}
	public void setQueryUserGroupByMobile_ManagerSQL_argu(PageSQL4PartList queryUserGroupByMobileManagerSQLArgu) {
		queryUserGroupByMobile_ManagerSQL_argu = queryUserGroupByMobileManagerSQLArgu;
	}
	public SimpleSQL getUpdateUserGroupPermissionByIdsSQL() {
		return updateUserGroupPermissionByIdsSQL;
	}
	public void setUpdateUserGroupPermissionByIdsSQL(
			SimpleSQL updateUserGroupPermissionByIdsSQL) {
		this.updateUserGroupPermissionByIdsSQL = updateUserGroupPermissionByIdsSQL;
	}
	public PageSQL4PartList getQueryUserGroupByMobileSQL_argu() {
		return queryUserGroupByMobileSQL_argu;
	}
	/**
	 * This is the only way to set the no-product black/white SQL, which
	 * queryUserGroupBlackWhiteByMobile falls back to when productId has no text.
	 */
	public void setQueryUserGroupWhiteByMobileSQL(
			PageSQL4PartList queryUserGroupWhiteByMobileSQL) {
		this.queryUserGroupWhiteByMobileSQL = queryUserGroupWhiteByMobileSQL;
	}
	public void setQueryUserGroupByMobileSQL_argu(
			PageSQL4PartList queryUserGroupByMobileSQLArgu) {
		queryUserGroupByMobileSQL_argu = queryUserGroupByMobileSQLArgu;
	}
	public PageSQL4PartList getQueryUserGroupByMobile_UserSQL_argu() {
		return queryUserGroupByMobile_UserSQL_argu;
	}
	public void setQueryUserGroupByMobile_UserSQL_argu(
			PageSQL4PartList queryUserGroupByMobileUserSQLArgu) {
		queryUserGroupByMobile_UserSQL_argu = queryUserGroupByMobileUserSQLArgu;
	}
	public PageSQL4PartList getQueryUserGroupWhiteByMobileSQL_argu() {
		return queryUserGroupWhiteByMobileSQL_argu;
	}
	public void setQueryUserGroupWhiteByMobileSQL_argu(
			PageSQL4PartList queryUserGroupWhiteByMobileSQLArgu) {
		queryUserGroupWhiteByMobileSQL_argu = queryUserGroupWhiteByMobileSQLArgu;
	}
	/**
	 * 设置企业管理员按培训中心查询用户组和普通管理员按产品查询用户组
	 * @param queryUserGroupByProductDepartIdSQL 
	 */
	public void setQueryUserGroupByProductDepartIdSQL(
			SimpleSQL queryUserGroupByProductDepartIdSQL) {
		this.queryUserGroupByProductDepartIdSQL = queryUserGroupByProductDepartIdSQL;
	}

	/**
	 * 普通企业管理按产品ID和角色org_id查询用户组
	 * @param queryUserGroupByProductUserIdSQL
	 */
	public void setQueryUserGroupByProductUserIdSQL(
			SimpleSQL queryUserGroupByProductUserIdSQL) {
		this.queryUserGroupByProductUserIdSQL = queryUserGroupByProductUserIdSQL;
	}

	/**
     * 根据手机号查询用户组，白名单 公用
     * @param queryUserGroupByMobileSQL
     */
	public void setQueryUserGroupByMobileSQL(
			PageSQL4PartList queryUserGroupByMobileSQL) {
		this.queryUserGroupByMobileSQL = queryUserGroupByMobileSQL;
	}
	
    /**
     * 根据手机号查询用户组，白名单 普通管理员 公用
     * @param queryUserGroupByMobileManagerSQL 
     */
	public void setQueryUserGroupByMobile_ManagerSQL(
			PageSQL4PartList queryUserGroupByMobileManagerSQL) {
		queryUserGroupByMobile_ManagerSQL = queryUserGroupByMobileManagerSQL;
	}
	/**
     * 根据手机号查询用户组，白名单 培训中心管理员 公用
     * @param queryUserGroupByMobileUserSQL 
     */
	public void setQueryUserGroupByMobile_UserSQL(
			PageSQL4PartList queryUserGroupByMobileUserSQL) {
		queryUserGroupByMobile_UserSQL = queryUserGroupByMobileUserSQL;
	}
    /*
	 * 用户组系统日志详细信息sql
	 */
	public void setQueryLogDetail(String queryLogDetail) {
		this.queryLogDetail = queryLogDetail;
	}
    /*
	 * 操作失败的日志详细信息sql
	 */
	public void setQueryLogDetailFailed(String queryLogDetailFailed) {
		this.queryLogDetailFailed = queryLogDetailFailed;
	}
	/*
	 * 操作成功的日志详细信息sql
	 */
	public void setQueryLogDetailSuccess(String queryLogDetailSuccess) {
		this.queryLogDetailSuccess = queryLogDetailSuccess;
	}

	public void setQueryProductByRoleDepartEcIdSQL(
			SimpleSQL queryProductByRoleDepartEcIdSQL) {
		this.queryProductByRoleDepartEcIdSQL = queryProductByRoleDepartEcIdSQL;
	}

	public void setQueryUsergroupByRoleProdIdSQL(
			SimpleSQL queryUsergroupByRoleProdIdSQL) {
		this.queryUsergroupByRoleProdIdSQL = queryUsergroupByRoleProdIdSQL;
	}

    /**
	 * 批量修改用户组权限
	 */
	@Override
	public int updateUserGroupPermissionByIds(String ids, String tableName) throws Exception
	{
        // ids is bound as one string and tableName as the second argument, and the int returned is
        // whatever executeUpdateByArgs yields.
        return this.executeUpdateByArgs(updateUserGroupPermissionByIdsSQL, new Object[]{ids, tableName});
	}

    /**
     * 根据手机号查询用户组，白名单，带产品ID
     */
    @Override
    public Page queryUserGroupByMobile(Integer start,Integer limit,String vc2UserType,Integer userID,String productId, Object... args)
            throws Exception {
        Page resultPage  = null;
        // args[0] is always read as the mobile number, so args must be non-empty and its first
        // element non-null.
        String vc2mobile = args[0].toString();
        // User type "-1" takes the SQL bound with only mobile and product, "1" or "4" take the
        // manager SQL, and any other value takes the per-user SQL. vc2UserType must not be null,
        // since equals is called on it.
        if(vc2UserType.equals("-1")){//超级企业管理员
            // Integer start and limit are widened through their text, so start 20 becomes "20" and
            // then 20L, and a null start or limit throws NullPointerException.
            resultPage = this.queryPageByArgs(this.queryUserGroupByMobileSQL_argu, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile,productId});
        }
        else if(vc2UserType.equals("1") || vc2UserType.equals("4")){//企业管理员
			// For the manager types, args[2] is placed before args[1], so callers must pass at
			// least three args. The pair is bound as one array element after mobile and productId.
			String[] strArr = new String[]{args[2].toString(),args[1].toString()};// 传入的多个值
			resultPage = this.queryPageByArgs(this.queryUserGroupByMobile_ManagerSQL_argu, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile,productId,strArr});
        }
        else{//普通企业管理员
			// Any other user type binds the caller's own userID twice: userID 57 gives
			// {"57","57"}, and a null userID throws.
			String[] strArr = new String[]{userID.toString(),userID.toString()};		//传入的多个值	
            resultPage = this.queryPageByArgs(this.queryUserGroupByMobile_UserSQL_argu, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile,productId,strArr});
        }
        return resultPage;
    }
    /**
     * 根据手机号查询用户组，白名单
     */
    @Override
    public Page queryUserGroupByMobile(Integer start,Integer limit,String numUserType,Integer userID, Object... args)
            throws Exception {
        Page resultPage  = null;
        String vc2mobile = args[0].toString();
        // This uses the same branching by user type as the product overload, but none of these SQL
        // objects takes a productId. The bound arrays are therefore mobile alone, or mobile plus
        // the string pair.
        if(numUserType.equals("-1")){//超级企业管理员
            resultPage = this.queryPageByArgs(this.queryUserGroupByMobileSQL, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile});
        }
        else if(numUserType.equals("1") || numUserType.equals("4")){//企业管理员
			// The same reversed order applies: args[2] first, then args[1], which again requires
			// at least three args.
			String[] strArr = new String[]{args[2].toString(),args[1].toString()};// 传入的多个值
			resultPage = this.queryPageByArgs(this.queryUserGroupByMobile_ManagerSQL, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile,strArr});
					
        }
        else{//普通企业管理员
			String[] strArr = new String[]{userID.toString(),userID.toString()};		// 传入的多个值	
            resultPage = this.queryPageByArgs(this.queryUserGroupByMobile_UserSQL, Long.parseLong(start.toString()),Long.parseLong(limit.toString()),
					new Object[] {vc2mobile,strArr});
        }
        return resultPage;
    }
	
	/**
	 * 根据手机号查询用户组，黑名单
	 */
	@Override
	public Page queryUserGroupBlackWhiteByMobile(String productId,Long start, Long limit, Object ... args)
			throws Exception
	{
         Page resultPage  = null; 
         // Here start and limit are already Long and go straight to queryPageByArgs without
         // conversion.
         String  vc2mobile = args[0].toString();
         // hasText is false for null, empty or whitespace-only text, so a productId of " " takes
         // the else branch.
         if(StringUtils.hasText(productId)){
        	 resultPage =  this.queryPageByArgs(this.queryUserGroupWhiteByMobileSQL_argu, start,limit,new Object[]{vc2mobile,productId});
         }else{
        	 // Without a product, the caller's whole args array is forwarded unchanged, including
        	 // any elements after the mobile. The product branch binds only mobile and productId.
        	 resultPage =   this.queryPageByArgs(this.queryUserGroupWhiteByMobileSQL, start,limit,args);
         }
         return resultPage;		
	}

	/**
	 * 企业管理员按培训中心查询用户组
	 */
	@Override
	public List queryUserGroupByProductDepartId(String productId, String roleIds, String departId) throws Exception {
		// The arguments are bound as productId, roleIds, departId, with roleIds passed as a single
		// string argument.
		List lst = this.queryListByArgs(this.queryUserGroupByProductDepartIdSQL, new Object[]{productId, roleIds, departId});
		return lst;
	}
	/**
	 * 普通企业管理员按产品查询用户组
	 */
	@Override
	public List queryUserGroupByProductUserId(String roleIds, String productId, Integer userId) throws Exception {
		// A null, empty or whitespace-only productId is replaced by the two-character text ''
		// before binding, and other values pass through unchanged.
		if(org.apache.commons.lang.StringUtils.isBlank(productId)){
			productId = "''";
		}
		// The order here differs from the depart-id lookup: roleIds comes first, then productId,
		// then userId.
		List lst = this.queryListByArgs(this.queryUserGroupByProductUserIdSQL, new Object[]{roleIds, productId, userId});
		return lst;
	}

	/**
	 * 查询所有用户组
	 */
	@Override
	public List queryByAllUserGroup() throws Exception {

		// Runs the injected SimpleSQL through query with no arguments.
		List lst = this.query(queryByAllUserGroupSQL);
		return lst;
	}

	/**
	 * 为新建的用户组中添加分区
	 */
	@Override
	public void addPartitionForMemberByUserGroupId(String usergroupId) throws Exception {
		// The result of executeUpdateByArgs is discarded, so a failure surfaces only as the thrown
		// exception.
		this.executeUpdateByArgs(addPartitionForMemberByUserGroupIdSQL, new Object[]{usergroupId});
	}

	/**
	 * 获取用户组系统日志详细信息
	 * @param successType 0 失败，1 成功，其他 全部
	 */
	@Override
	public List queryLogDetail(Integer id,Integer successType) throws Exception {
		// successType is unboxed, so null throws NullPointerException. A value of 0 picks the
		// failed template, 1 the success template, and any other value such as 2 or -1 the full
		// template.
		if(successType==0) {//失败
			// The id is merged into the template text by formatString rather than bound as an
			// argument, and the result is run as SQLType.SQL.
			return this.query(this.formatString(queryLogDetailFailed, new Object[]{id}), SQLType.SQL);
		}else if(successType==1) {//成功
			return this.query(this.formatString(queryLogDetailSuccess, new Object[]{id}), SQLType.SQL);
		}else {
		 	return this.query(this.formatString(queryLogDetail, new Object[]{id}), SQLType.SQL);
		}
		
	}

	/**
	 * 根据角色和企业ID查询产品
	 */
	@Override
	public List queryProductByDepartId(String roleId, String ecId) throws Exception{
		
		// Binds roleId then ecId against queryProductByRoleDepartEcIdSQL, which must be set first.
		List list = this.queryListByArgs(queryProductByRoleDepartEcIdSQL, new Object[]{roleId, ecId});
		return list;
	}

	/**
	 * Runs queryUsergroupByRoleProdIdSQL with roleId then prodId and returns the list, and like
	 * the other list lookups it does no null check on its arguments.
	 */
	@Override
	public List queryByRole(String roleId , String prodId) throws Exception {
		List list = this.queryListByArgs(queryUsergroupByRoleProdIdSQL, new Object[]{roleId,prodId});
		return list;
	}	
}

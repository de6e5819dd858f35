/*
 * Handles a logged-in request that creates or edits a role and then rewrites its function rights,
 * department link, user-group data rights and product data rights. main picks Insert or Update
 * from the flag parameter. Both load the shared tlRole through getModel first, check the name for
 * uniqueness, save the role and then replace each permission set. Each replacement deletes the
 * role's existing rows and saves one row per comma-separated id. On update, rights being removed
 * are also pruned from related sub-department roles first.
 */
package com.zalterix.business.blf.purview;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.ibll.purview.ITlDepartmentRoleBLL;
import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.ibll.purview.ITlDpermissionTypeBLL;
import com.lxt2.business.ibll.purview.ITlPermission2BLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.model.purview.TlDpermission;
import com.lxt2.business.model.purview.TlDpermissionType;
import com.lxt2.business.model.purview.TlPermission2;
import com.lxt2.business.model.purview.TlRole;
import com.lxt2.common.common.util.JsonBuilder;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlRoleSev extends BaseHttpServletByLogin {

	protected static Log _logger = LogFactory.getLog(TlRoleSev.class);
	/**
	 * Service beans are looked up from ctx once, when the servlet instance is created.
	 */
	ITlRoleBLL iTlRoleBLL = (ITlRoleBLL) ctx.getBean("TlRoleBLL");
	ITlDepartmentRoleBLL iTlDepartmentRoleBLL = (ITlDepartmentRoleBLL) ctx.getBean("TlDepartmentRoleBLL");
	ITlPermission2BLL iTlPermissionBLL = (ITlPermission2BLL) ctx.getBean("TlPermission2BLL");
	ITlDpermissionBLL iTlDpermissionBLL = ctx.getBean("TlDpermissionBLL", ITlDpermissionBLL.class);
	ITlDpermissionTypeBLL iTlDpermissionTypeBLL = ctx.getBean("TlDpermissionTypeBLL", ITlDpermissionTypeBLL.class);
	/**
	 * Shared per-instance state: getModel replaces it, and updateRightRole reads its id, so
	 * getModel must run before any permission update.
	 */
	TlRole tlRole = new TlRole();

	@Override
	public void main() throws Exception {// 根据flag分派：updateall为修改，insert为新增
		// Any flag other than these two values produces no output.
		String flag = getInPut("flag", false);

		if (flag.equals("updateall")) {
			Update();

		} else if (flag.equals("insert")) {

			Insert();

		}
	}

	public void Insert() throws Exception {
	
		getModel(false);// 从请求参数填充model
		Integer numRoleId;
		try {
			// checkName returns true when the name is already taken, so saving only happens for a
			// new name.
			if (!iTlRoleBLL.checkName(tlRole.getVc2rolename())) {// 角色名不存在时才保存
				numRoleId = (Integer) iTlRoleBLL.save(tlRole);// 存到数据库里面就是Save
				// Strips every letter s from the id list, so "s3,s5" becomes "3,5" before parsing.
				String rightIds = getInPut("funpermissionids",true).replace("s", "");// 请求传来的权限id

				// 先更新角色权限
				updateRightRole(rightIds);
				String departId = getInPut("numdepartid",false);
				// A department id containing s loses its first character, so "s12" becomes "12".
				if (departId.indexOf("s") > -1) {
					departId = departId.substring(1);
				}
				iTlDepartmentRoleBLL.updateDepartmentRightByRoleId(numRoleId, departId, GetUserID()); // 更新机构与角色的权限关系
				
				//保存用户组权限
				String userGroupIds = getInPut("usergroupids",true);
				saveRoleUserGroup(numRoleId,GetUserID(),userGroupIds);
				
				//保存商品权限
				String productIds = getInPut("productids",true);
				saveRoleProduct(numRoleId,GetUserID(),productIds);
				
				//拼接返回的json
				String json = "roleid\":\"" + numRoleId + "\"";
				json += ",\"rolename\":\"" + tlRole.getVc2rolename() + "\"";
				json += ",\"departid\":\"" + tlRole.getNumdepartid();
				doOutPut(JsonBuilder.genSuccess("操作已成功", json)); // 既然是保存操作，就返回某某成功

				super.loggerSave("6", true, new Object[] { tlRole.getNumroleid() });
				
			} else {
				doOutPut(JsonBuilder.genFailure("操作失败，原因：该角色名已存在"));
			}
		} catch (Exception ex) {
			// Any exception thrown after the name check lands here, including number-parse errors
			// from the id lists, and is reported with its message.
			super.loggerSave("6", false, new Object[] { tlRole.getNumroleid() });
			doOutPut(JsonBuilder.genFailure("操作失败，原因：" + ex.getMessage()));
		}
	}

	public void Update() throws Exception {
		
		getModel(true);
		// The id overload lets the role keep its own current name while rejecting a name held by
		// another role.
		if (!iTlRoleBLL.checkName(tlRole.getVc2rolename(), tlRole.getNumroleid())) {
	
			if (iTlRoleBLL.update(tlRole)) {// 获取到了数据库模型，决定修改，那么就开始真修改

				// 打算修改角色权限，那么把传过来的权限先获取到
				String rightIds = getInPut("funpermissionids",true).replace("s", "");

				// 先更新 子机构角色的权限
				Integer roleId = getInPutInt("numroleid", false);// 先把要拿到的角色id拿到
				// Runs before updateRightRole, so the comparison still sees the role's previously
				// stored rights.
				updateSonRoleRight(roleId, rightIds);// 根据roleId和要删除的权限id给删了,角色权限表里面数据删除
				// 保存和Insert的区别就在于多了个删除
				updateRightRole(rightIds);// 就是角色和权限没有关系了。然后这是保存进去了
				
				// Unlike Insert, the department relation is left unchanged on update.
				String userGroupIds = getInPut("usergroupids",true);
				String productIds = getInPut("productids",true);
				saveRoleUserGroup(roleId,GetUserID(),userGroupIds);
				saveRoleProduct(roleId,GetUserID(),productIds);

				doOutPut(JsonBuilder.genSuccess("操作成功")); // 返回成功信息
				super.loggerUpdate("6", true, new Object[] { tlRole.getNumroleid() });
			} else {
				doOutPut(JsonBuilder.genFailure("操作失败"));
				super.loggerUpdate("6", false, new Object[] { tlRole.getNumroleid() });
			}

		} else {
			doOutPut(JsonBuilder.genFailure("操作失败，原因：该角色名已存在"));
		}
	}
	
	private void saveRoleUserGroup(Integer roleId,Integer userId,String userGroupIds) throws Exception{
		// If no user-group permission type is configured, the data rights are silently skipped.
		TlDpermissionType type = iTlDpermissionTypeBLL.findByUserGroup();
		if(type == null)
			return ;
		saveRolePermission(roleId,userId,userGroupIds,type);
	}
	
	private void saveRoleProduct(Integer roleId,Integer userId,String productIds) throws Exception{
		TlDpermissionType type = iTlDpermissionTypeBLL.findByProduct();
		if(type == null)
			return ;
		saveRolePermission(roleId,userId,productIds,type);
	}
	
	/**
	 * First prunes sub-roles, then deletes this role's rows of the given type, then reinserts one
	 * row per id. An empty or null id list leaves the type with no rows.
	 */
	private void saveRolePermission(Integer roleId,Integer userId,String ids,TlDpermissionType type) throws Exception{
		updateSonRoleDpermission(roleId,ids, type.getNumtypeid());
		//先删除该角色此类型下的数据权限
		iTlDpermissionBLL.deleteByUserRoleType(roleId.toString(),type.getNumtypeid());
		if(ids != null && ids.length() != 0){
			TlDpermission dpermission = null ;
			for(String dataId:ids.split(",")){
				dpermission = new TlDpermission();
				dpermission.setNumtypeid(type.getNumtypeid());
				// A non-numeric id throws NumberFormatException to the caller.
				dpermission.setNumdataid(Integer.parseInt(dataId));
				dpermission.setDatcreatetime(new Date());
				dpermission.setNumdroleid(roleId);
				dpermission.setNumcreateuser(userId);
				iTlDpermissionBLL.save(dpermission);
			}
		}
	}

	/**
	 * With hasID the existing role is loaded by numroleid; otherwise a new role is built with
	 * creator, creation time and department. Both paths then set name, description, modifier,
	 * modify time, and fix state and type to 1.
	 */
	private void getModel(boolean hasID) throws NumberFormatException, Exception {
		if (hasID) {
			tlRole = iTlRoleBLL.queryByID(TlRole.class, getInPutInt("numroleid", false));// 按id查询已有角色
			
		} else {
			tlRole = new TlRole();
			tlRole.setNumcreator(GetUserID());// 设置这次添加这个的用户ID
			tlRole.setDatcreatetime(new Date());// 创建时间
			String departId = getInPut("numdepartid",true);
			if (departId.indexOf("s") > -1) {
				departId = departId.substring(1);
			}
			
			// The department parameter is optional, but an empty value makes parseInt throw here.
			tlRole.setNumdepartid(Integer.parseInt(departId));
		}
		tlRole.setNumlastmodifyuser(GetUserID()); // 最后修改人
		tlRole.setDatlastmodifytime(new Date()); // 最后修改时间

		tlRole.setVc2rolename(getInPut("vc2rolename", false)); // 角色名称
		tlRole.setVc2roledesc(getInPut("vc2roledesc", true));
		tlRole.setNumrolestate(1);// 状态和类型固定为1
		tlRole.setNumroletype(1);
	}

	/**
	 * rightIds 传来的权限ID，逗号分隔
	 * 
	 * @throws Exception
	 */
	public void updateRightRole(String rightIds) throws Exception {

		// 先删除该角色下的所有权限
		iTlPermissionBLL.deletePermissionByRoleId(tlRole.getNumroleid());

		// A blank list only removes the role's rights, and nothing is re-added.
		if (!rightIds.trim().equals("")) {
			String rightIdsList[] = rightIds.split(",");// 逗号分隔

			for (int i = 0; i < rightIdsList.length; i++) {
				// 根据roleID和传过来的权限ID赋值
				TlPermission2 tlPermission2 = new TlPermission2();
				tlPermission2.setDatcreatetime(new Date());
				tlPermission2.setNumcreator(GetUserID());
				tlPermission2.setNumrightid(Integer.parseInt(rightIdsList[i]));// 来自数组
				tlPermission2.setNumroleid(tlRole.getNumroleid());// 来自前面产生的
				iTlPermissionBLL.save(tlPermission2);// 加到数据库里面
			}
		}
	}
	/*
	 * 更新子机构角色权限 根据权限id
	 */
	public void updateSonRoleRight(Integer roleId, String rightIds) throws Exception {
		StringBuilder sb = new StringBuilder();
		// getRoleByRole appends related role ids to the builder, each followed by a comma.
		sb = iTlDepartmentRoleBLL.getRoleByRole(roleId, sb); // 先拿到相关的角色id

		String roleIds = sb.toString();
		if (roleIds.length() > 0) {
			// 先把roleIds多余的 逗号删除掉
			roleIds = roleIds.substring(0, roleIds.lastIndexOf(","));
			// 把已经存在数据库里面但不在传过来的rightId
			String notExists = iTlPermissionBLL.queryNotExistsByRoleAndRightId(roleId, rightIds); // 存入数据库的但是不在rightid
			// 更新
			if (notExists.length() > 0)
				iTlPermissionBLL.deleteRightByRoleId(roleId, notExists, roleIds);
		}
	}

	/*
	 * 更新子机构角色数据权限 根据数据id
	 */
	public void updateSonRoleDpermission(Integer roleId, String ids, int type) throws Exception {
		// Ids of this type stored for the role but not in ids; only these are removed from related
		// roles.
		String notExists = iTlDpermissionBLL.queryNotExistsByRoleAndDataId(roleId, ids, type); // 存入数据库的但是不在ids中的

		// 更新
		if (notExists.length() > 0)
			iTlDepartmentRoleBLL.deleteDpermissionByRoleId(roleId, notExists,type);
	}
}

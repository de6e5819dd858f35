/*
 * Manages EC roles. `main` dispatches on flag to a paged search, insert, update or delete, and
 * gives no output for any other flag. Insert and update build the role through `getModel`, then
 * save one `TlDpermission` of type 4 for each id in "ecids", linking the role to that EC. Update
 * first deletes the role's existing type-4 permissions, so the posted list replaces the old one.
 * Insert, update and delete all refuse users whose department is not 1.
 */
package com.zalterix.business.blf.ecmanage;

import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.model.purview.TlDpermission;
import com.lxt2.business.model.purview.TlRole;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.zalterix.business.ibll.ecmanage.ITlEcRoleBLL;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlEcRoleSev extends BaseHttpServletByLogin {
	protected static Log _logger = LogFactory.getLog(TlEcRoleSev.class);
	/**
	 * `getModel` either fills this instance for a new role or replaces it with the row loaded for
	 * an edit.
	 */
	private TlRole role = new TlRole();

	private ITlEcRoleBLL tlEcRoleBLL = (ITlEcRoleBLL) ctx
			.getBean("tlEcRoleBLL");
	private ITlDpermissionBLL dpermissionBLL = (ITlDpermissionBLL) ctx
			.getBean("TlDpermissionBLL");

	ITlRoleBLL iTlRoleBLL = (ITlRoleBLL) ctx.getBean("TlRoleBLL");

	@Override
	public void main() throws Exception {
		String flag = getInPut("flag");
		if ("selectbykey".equals(flag)) {
			this.queryEcRole();
		} else if ("insert".equals(flag)) {
			this.insertEcRole();
		} else if ("update".equals(flag)) {
			this.updateEcRole();
		} else if ("delete".equals(flag)) {
			this.delete();
		}
	}

	public void queryEcRole() throws Exception {
		Long start = Long.parseLong(getInPut("start"));
		Long limit = Long.parseLong(getInPut("limit"));
		String roleName = getInPut("rolename");
		Page page = tlEcRoleBLL.queryEcRoleByArgs(start, limit, roleName);
		doOutPut(JsonBuilder.genFromPage(page));
	}

	/**
	 * 描述：EC角色添加
	 *
	 * @throws Exception
	 */
	public void insertEcRole() throws Exception {
		if (1 != this.GetDepartID()) {
			doOutPut(JsonBuilder.genFailure("操作失败，只有总部用户才可以使用该功能"));
			return;
		}
		this.getModel(true);
		// The key returned by `save` is cast to `Integer` and becomes `numdroleid` for each
		// permission row below.
		int roleId = (Integer) tlEcRoleBLL.save(role);

		// Each `ecids` value must parse as an int; a non-numeric one throws
		// `NumberFormatException` when the loop reaches it.
		String[] ecIds = this.getInPutValues("ecids", false);
		for (int i = 0; i < ecIds.length; i++) {
			String ecId = ecIds[i];
			TlDpermission dpermission = new TlDpermission();
			dpermission.setNumdroleid(roleId);
			dpermission.setNumcreateuser(GetUserID());
			dpermission.setDatcreatetime(new Date());
			dpermission.setNumtypeid(4);
			dpermission.setNumdataid(Integer.parseInt(ecId));
			tlEcRoleBLL.save(dpermission);
		}

		doOutPut(JsonBuilder.genSuccess("操作已成功"));
	}

	/**
	 * 描述：EC角色修改
	 *
	 * @throws Exception
	 */
	public void updateEcRole() throws Exception {
		if (1 != this.GetDepartID()) {
			doOutPut(JsonBuilder.genFailure("操作失败，只有总部用户才可以使用该功能"));
			return;
		}
		this.getModel(false);
		tlEcRoleBLL.update(role);
		// Every type-4 permission for this role is removed here and then rebuilt from `ecids`, so
		// an EC left out of the list loses its link.
		dpermissionBLL.deleteByUserRoleType(role.getNumroleid().toString(),
				4);

		String[] ecIds = this.getInPutValues("ecids", false);
		for (int i = 0; i < ecIds.length; i++) {
			String ecId = ecIds[i];
			TlDpermission dpermission = new TlDpermission();
			dpermission.setNumdroleid(role.getNumroleid());
			dpermission.setNumcreateuser(GetUserID());
			dpermission.setDatcreatetime(new Date());
			dpermission.setNumtypeid(4);
			dpermission.setNumdataid(Integer.parseInt(ecId));
			tlEcRoleBLL.save(dpermission);
		}

		doOutPut(JsonBuilder.genSuccess("操作已成功"));
	}

	/**
	 * 描述：EC角色删除
	 *
	 * @throws Exception
	 */
	public void delete() throws Exception {
		if (1 != this.GetDepartID()) {
			doOutPut(JsonBuilder.genFailure("操作失败，只有总部用户才可以使用该功能"));
			return;
		}
		// The `ids` text is passed unchanged to both `deleteRoleIds` and `deleteByUserRoleType`.
		String ids = this.getInPut("ids", false);
		if (StringUtils.isBlank(ids)) {
			doOutPut(JsonBuilder.genFailure("删除对象为空"));
			return;
		}
		// Permissions are deleted only when at least one role row was removed. Both outcomes are
		// logged under code "6" with the ids.
		if (iTlRoleBLL.deleteRoleIds(ids) > 0) {
			dpermissionBLL.deleteByUserRoleType(ids,
					4);
			doOutPut(JsonBuilder.genSuccess("删除成功"));
			super.loggerDelete("6", true,
					new Object[] { ids });
		} else {
			doOutPut(JsonBuilder.genFailure("删除失败"));
			super.loggerDelete("6", false,
					new Object[] { ids });
		}
	}

	/**
	 * 获取并转换给定的数据:通过表单实现.
	 * <p>
	 * 页面得到的数据为字符串类型，通过调用该方法将其转换为指定类型
	 * </p>
	 * 
	 * @param isNew
	 *            true表示是EC角色添加，false表示是EC角色修改
	 * @throws Exception
	 *             页面数据转换出错时抛出该异常
	 */
	private void getModel(boolean isNew) throws Exception {
		// In edit mode the role is loaded by the "roleId" parameter, and the fields below are
		// written over the stored row.
		if (false == isNew) {
			role = tlEcRoleBLL.queryByID(TlRole.class,
					this.getInPutInt("roleId", false));
		} else {
			role.setNumcreator(GetUserID());
			role.setDatcreatetime(new Date());
			role.setNumdepartid(1);// 角色默认隶属于总部
		}
		role.setNumlastmodifyuser(GetUserID());
		role.setDatlastmodifytime(new Date());
		role.setVc2rolename(this.getInPut("vc2rolename", false));
		role.setVc2roledesc(this.getInPut("vc2roledesc", true));
		role.setNumrolestate(1);// 角色默认有效
		// State 1 and type 3 are forced on both insert and update, replacing any stored values of
		// an edited role.
		role.setNumroletype(3);

	}

}

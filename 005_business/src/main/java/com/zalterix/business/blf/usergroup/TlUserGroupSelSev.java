/*
 * Lists products for binding to roles, chosen by "flag". One branch returns the products visible
 * to the current user and, when a roleid is given, marks each one with whether that role already
 * has it. The other branches return the products of the given role ids, or all products for the
 * current user's local roles. The role, product and user-group BLLs are fetched from the Spring
 * context in the constructor.
 */
package com.zalterix.business.blf.usergroup;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.ibll.product.ITlProductBLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.usergroup.ITlUserGroupSelBll;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Function: 绑定用户组
 * </p>
 * <p>
 * Description: 用户绑定用户组
 * </p>
 */
public class TlUserGroupSelSev extends BaseHttpServletByLogin {
	private static final long serialVersionUID = -1886473217031257335L;
	protected static Log _logger = LogFactory.getLog(TlUserGroupSelSev.class);

	ITlRoleBLL iTlRoleBLL;

	ITlProductBLL iTlProductBLL;
	ITlUserGroupSelBll userGroupSelBll;
	public TlUserGroupSelSev() {
		iTlRoleBLL = ctx.getBean("TlRoleBLL", ITlRoleBLL.class);
		iTlProductBLL = ctx.getBean("BusinessTlProductBLL",
				ITlProductBLL.class);
		userGroupSelBll = ITlUserGroupSelBll.class.cast(ctx
				.getBean("userGroupSelBll"));
	}

	public void main() throws Exception {
		// 需要传进来的参数
		String flag = getInPut("flag", false);

		if (flag.equals("selectpermitbydepartidwithroleid")) {

			queryProduct();
		} else if (flag.equals("selectpermitbyroleids")) {
			String roleIds = getInPut("roleids", false);
			doOutPut(JsonBuilder.genFromList(iTlProductBLL.queryByRole(roleIds)));

		} else if (flag.equals("selectall")) {
			// These role ids come from the current user's manager flag, user id and department,
			// not from the request.
			String roleIds = iTlRoleBLL.getLocalUserRoleIds(this.IsNormalManager(), this.GetUserID(), this.GetDepartID());
			doOutPut(JsonBuilder.genFromList(userGroupSelBll.queryProductByUserId(roleIds,this.GetUserID())));
		}

	}

	/*
	 * 查询用户产品
	 */
	private void queryProduct() throws Exception {
		String roleIds = _request.getParameter("roleid");
		Integer roleId = 0;

		String userRoleIds = iTlRoleBLL.getLocalUserRoleIds(this
				.IsNormalManager(), this.GetUserID(), this.GetDepartID());
		List<Map<String, Object>> alls = iTlProductBLL.queryProductByUserId(
				userRoleIds, this.GetUserID());
		List<Map<String, Object>> authorized = null;
		// With no roleid, or when the role has no products, the full list is returned without
		// ischecked marks through genFromList.
		if (!(roleIds == null) && !"".equals(roleIds)) {
			roleId = Integer.parseInt(roleIds);
			authorized = iTlProductBLL.queryByRole(roleId + "");
		}
		if (authorized == null || authorized.size() == 0) {

			this.doOutPut(JsonBuilder.genFromList(alls));
			return;
		}

		// Products are matched on NUMPRODID using equals, so both maps must hold values of the
		// same type. Each inner pass sets ischecked to false before comparing and stops at the
		// first match with true. For example, with authorized ids [3, 7], a product with id 7 is
		// set false at 3 and then true at 7.
		for (Map<String, Object> all : alls) {
			Object allId = all.get("NUMPRODID");
			for (Map<String, Object> authorization : authorized) {
				Object authorizationId = authorization.get("NUMPRODID");
				all.put("ischecked", false);
				if (authorizationId.equals(allId)){
					all.put("ischecked", true);
					break;
				}

			}
		}
		// The JSON array is built by hand, and flag adds a comma before every element after the
		// first. vc2name is escaped with JsonBuilder.toJson, while numprodid is wrapped in quotes
		// as it stands.
		StringBuffer _sBuf = new StringBuffer();
		if (alls.size() > 0) {
			int flag = 0;
			for (int i = 0; i < alls.size(); i++) {
				Map<String, Object> _map = alls.get(i);
				if (flag > 0) {
					_sBuf.append(",");
				}
				flag = 1;
				_sBuf.append("{\"numprodid\":");
				_sBuf.append("\"" + _map.get("NUMPRODID") + "\",");
				_sBuf.append("\"vc2name\":");
				_sBuf.append(JsonBuilder.toJson(_map.get("VC2NAME")) + ",");
				_sBuf.append("\"ischecked\":");
				_sBuf.append("" + _map.get("ischecked") + "");
				_sBuf.append("}");
			}
		}

		// totalCount is the size of alls, and the whole string goes through EncodeHtml before it
		// is output.
		String conmmonString = "{\"totalCount\":%s,\"success\":%s,\"error\":\"%s\",\"data\":[%s]}";
		doOutPut(JsonBuilder.EncodeHtml(String.format(conmmonString,
				alls.size(), true, "", _sBuf.toString())));

	}
}

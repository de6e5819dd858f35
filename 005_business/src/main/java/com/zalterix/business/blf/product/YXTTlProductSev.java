/*
 * Serves product trees for a role and a department, choosing one of three BLL queries by the
 * "flag" request parameter. Each handler resolves departid the same way. When it is "-1", the
 * logged-in user's type decides it: type -1 becomes department 1, type 1 becomes the user's own
 * department, and type 2 gets a failure response and no tree. Any other departid passes through
 * unchanged. The resolved values go to the product BLL fetched in the constructor, and its result
 * is written out as the response.
 */
package com.zalterix.business.blf.product;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.zalterix.business.ibll.product.IYXTTlProductBLL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Function: 易信通业务处理类 (产品树维护)
 * </p>
 * <p>
 * Description: 易信通业务处理类 (产品树维护)
 * </p>
 */

public class YXTTlProductSev extends BaseHttpServletByLogin {

	private static final long serialVersionUID = 6003877735995444570L;

	protected static Log _logger = LogFactory.getLog(YXTTlProductSev.class);

	IYXTTlProductBLL iYXtTlProductBLL;

	public YXTTlProductSev() {
		// The bean is looked up by name once per servlet instance, so every request this instance
		// handles uses the same BLL.
		iYXtTlProductBLL = ctx.getBean("YXTTlProductBLL",
				IYXTTlProductBLL.class);
	}

	public void main() throws Exception {
		// 需要传进来的参数
		String flag = getInPut("flag", false);
		// A flag that matches none of the three strings selects no branch, so main writes no
		// output.
		if (flag.equals("selectpermitbydepartidwithroleid")) {// 查询该部门下的权限
			QueryTreeByCurrentUser();
		} else if (flag
				.equals("selectpermitbydepartidwithroleidandecid")) {// 查询该部门下的权限和所选企业拥有的权限
			QueryTreeByCurrentEc();
		} else if (flag.equals("selectproductbydepartidwithroleid")) {
			QueryTlProduct();
		}

	}

	/*
	 * 查询当前用户的权限
	 */
	public void QueryTreeByCurrentUser() throws Exception {
		String roleId = _request.getParameter("roleid"); // 角色ID
		String departId = getInPut("departid", false); // 部门ID -1表示是全部的
		// 对应的部门ids
		if (departId.equals("-1")) {
			// The three type checks are separate ifs, not else-if. A type other than -1, 1 or 2
			// leaves departId as "-1", and that value is passed on.
			if (GetUser().getNumtype() == -1) { // 平台管理员
				departId = "1";
			}
			if (GetUser().getNumtype() == 1) { // 管理员 直接显示对应部门的ID
				departId = GetUser().getNumdepartid().toString();

			}
			if (GetUser().getNumtype() == 2) { // 普通用户不显示树
				doOutPut(JsonBuilder.genFailure("普通用户不显示通道组树信息"));
				return;
			}
		}

		// roleid is read straight from the request rather than through getInPut, so it is null
		// when the parameter is absent.
		doOutPut(iYXtTlProductBLL.GetProductTree(roleId, departId, GetUserID()));
	}

	/**
	 * 查询该当前用户权限和当前企业权限
	 */
	public void QueryTreeByCurrentEc() throws Exception {
		String roleId = _request.getParameter("roleid"); // 角色ID
		String departId = getInPut("departid", false); // 部门ID -1表示是全部的
		String numecid = getInPut("numecid", false);
		if (departId.equals("-1")) {
			if (GetUser().getNumtype() == -1) { // 平台管理员
				departId = "1";
			}
			if (GetUser().getNumtype() == 1) { // 管理员 直接显示对应部门的ID
				departId = GetUser().getNumdepartid().toString();

			}
			if (GetUser().getNumtype() == 2) { // 普通用户不显示树
				doOutPut(JsonBuilder.genFailure("普通用户不显示通道组树信息"));
				return;
			}
		}

		// Department resolution matches QueryTreeByCurrentUser; the only difference is that
		// numecid is passed as an extra argument.
		doOutPut(iYXtTlProductBLL.GetProductTreeByEc(roleId, departId,
				GetUserID(), numecid));
	}

	/*
	 * 查询当前用户的产品树(带选中状态)
	 */
	public void QueryTlProduct() throws Exception {
		String roleId = _request.getParameter("roleid"); // 角色ID
		String departId = getInPut("departid", false); // 部门ID -1表示是全部的
		// 对应的部门ids
		String parentid = getInPut("parentid", false);
		if (departId.equals("-1")) {
			if (GetUser().getNumtype() == -1) { // 平台管理员
				departId = "1";
			}
			if (GetUser().getNumtype() == 1) { // 管理员 直接显示对应部门的ID
				departId = GetUser().getNumdepartid().toString();

			}
			if (GetUser().getNumtype() == 2) { // 普通用户不显示树
				doOutPut(JsonBuilder.genFailure("普通用户不显示通道组树信息"));
				return;
			}
		}

		// departId is parsed to an int here, so a non-numeric departid throws
		// NumberFormatException. For input "-1" with a user type outside -1, 1 and 2, the value -1
		// is passed.
		doOutPut(iYXtTlProductBLL.GetCheckedTree(roleId,
				Integer.parseInt(departId), parentid));
	}

}

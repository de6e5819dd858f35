/*
 * Checks TlRoleSev insert and updateall as user 1, then reads back through the BLL beans what was
 * stored: the role row, its function rights and its data permissions per type. Insert is expected
 * to store the rights without their "s" prefixes and to refuse a name already in use. updateall is
 * expected to replace the edited role's rights and to cut the rights of a role in a sub-department
 * down to what the edited role still has.
 */
package com.zalterix.business.blf.purview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.ibll.purview.ITlPermission2BLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.model.purview.TlRole;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TlRoleSevTest extends PurviewCalls {
	/**
	 * Type codes passed to queryDataByRoleAndType, to tell user-group permissions from product
	 * permissions.
	 */
	private static final int USER_GROUP = 1, PRODUCT = 2;

	private String role(String... params) throws Exception {
		return call(new TlRoleSev(), sessionOf(1), params);
	}

	/**
	 * Fails the test unless the answer reports success; the role id is then taken from "roleid".
	 */
	private Integer insert(String name, Integer dept, String rights, String groups, String products) throws Exception {
		JsonNode answer = json(role("flag", "insert", "vc2rolename", name, "numdepartid", "s" + dept, "funpermissionids",
				rights, "usergroupids", groups, "productids", products));
		assertEquals("操作已成功", answer.get("info").asText());
		return answer.get("roleid").asInt();
	}

	/**
	 * Called with an empty right id; the assertions rely on it returning the role's right ids
	 * joined by commas, such as "2,3".
	 */
	private String rights(Integer roleId) throws Exception {
		return ctx.getBean("TlPermission2BLL", ITlPermission2BLL.class).queryNotExistsByRoleAndRightId(roleId, "");
	}

	/**
	 * Joins the NUMDATAID values of the rows with commas, in the order the BLL returns them: rows
	 * 11 and 12 give "11,12", and no rows give "".
	 */
	private String data(Integer roleId, int type) throws Exception {
		List<Map> rows = ctx.getBean("TlDpermissionBLL", ITlDpermissionBLL.class).queryDataByRoleAndType(roleId.toString(), type);
		StringBuilder sb = new StringBuilder();
		for (Map row : rows) {
			sb.append(sb.length() == 0 ? "" : ",").append(row.get("NUMDATAID"));
		}
		return sb.toString();
	}

	@Test
	public void insertSavesRoleRightsDepartmentAndDataPermissionsAndRefusesExistingName() throws Exception {
		Integer dept = department(1);
		String name = unique("角色");
		// The rights go in as "s2,s3", and the check on the next lines expects "2,3" to be stored.
		Integer id = insert(name, dept, "s2,s3", "11,12", "21");
		TlRole saved = ctx.getBean("TlRoleBLL", ITlRoleBLL.class).queryByID(TlRole.class, id);
		assertEquals(name, saved.getVc2rolename());
		assertEquals(dept, saved.getNumdepartid());
		assertEquals("2,3", rights(id));
		assertEquals("11,12", data(id, USER_GROUP));
		assertEquals("21", data(id, PRODUCT));
		// The department is new, so the role just added is expected to be the only local role id
		// found for it.
		assertEquals(id.toString(), ctx.getBean("TlRoleBLL", ITlRoleBLL.class).getLocalUserRoleIds(false, 1, dept));
		// Refused even though the second role names another department, so names must be unique
		// across departments.
		assertEquals("{\"success\":false,\"info\":\"操作失败，原因：该角色名已存在\"}", role("flag", "insert",
				"vc2rolename", name, "numdepartid", "1", "funpermissionids", "", "usergroupids", "", "productids", ""));
	}

	@Test
	public void updateallReplacesRightsAndPrunesTheRolesBelow() throws Exception {
		Integer upper = department(1);
		Integer lower = department(upper);
		Integer parent = insert(unique("上级"), upper, "2,3,6", "11,12", "21");
		Integer child = insert(unique("下级"), lower, "2,3", "11,12", "21");
		String name = unique("改名");
		assertEquals("{\"success\":true,\"info\":\"操作成功\"}", role("flag", "updateall", "numroleid", parent.toString(),
				"vc2rolename", name, "funpermissionids", "2,6", "usergroupids", "12", "productids", ""));
		assertEquals(name, ctx.getBean("TlRoleBLL", ITlRoleBLL.class).queryByID(TlRole.class, parent).getVc2rolename());
		assertEquals("2,6", rights(parent));
		assertEquals("12", data(parent, USER_GROUP));
		assertEquals("", data(parent, PRODUCT));
		// The child's sets are expected to shrink to their overlap with the parent's new sets:
		// rights {2,3}∩{2,6} = 2, groups {11,12}∩{12} = 12, and products {21} with nothing left =
		// "".
		assertEquals("2", rights(child));
		assertEquals("12", data(child, USER_GROUP));
		assertEquals("", data(child, PRODUCT));
		// Renaming the child to the parent's new name is refused, which is also how updateall
		// checks for duplicate names.
		assertTrue(role("flag", "updateall", "numroleid", child.toString(), "vc2rolename", name, "funpermissionids",
				"", "usergroupids", "", "productids", "").contains("该角色名已存在"));
	}
}

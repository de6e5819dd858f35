/*
 * Runs the user-group statements through BaseDAL: list queries, page queries and one update, each
 * set by a setter. queryByName differs from the others. It builds an HQL query inside a Hibernate
 * session and binds the query's positional parameters itself. Page methods hand start and limit to
 * queryPageByArgs ahead of their arguments.
 */
package com.lxt2.business.dal.usergroup;

import java.util.List;

import org.hibernate.query.Query;

import com.lxt2.business.idal.usergroup.ITlUsergroupDAL;
import com.lxt2.common.base.BaseDAL;
import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.SimpleSQL;

/**
 * User groups and their members. Comma-separated id lists are bound as one value and split by the SQL;
 * the role condition of getUserGroupByArgs and the member columns are SQL text the callers hand over ({n}).
 */
public class TlUsergroupDAL extends BaseDAL implements ITlUsergroupDAL {
	private static final long serialVersionUID = 1L;
	private SimpleSQL updateUserGroupByIdsSQL;
	private PageSQL4PartList queryBlackWhiteByMobileSQL;
	private SimpleSQL queryByRoleSQL;
	private SimpleSQL queryUserGroupByDepartIdSQL;
	private SimpleSQL queryUserGroupByUserIdSQL;
	private String queryByNameHQL;
	private PageSQL4PartList getUserGroupByArgsSQL;
	private SimpleSQL queryUserGroupMembersSQL;
	private SimpleSQL queryUserGroupNumsSQL;
	private PageSQL4PartList queryOperateDetailSQL;

	public void setUpdateUserGroupByIdsSQL(SimpleSQL s) { updateUserGroupByIdsSQL = s; }
	public void setQueryBlackWhiteByMobileSQL(PageSQL4PartList s) { queryBlackWhiteByMobileSQL = s; }
	public void setQueryByRoleSQL(SimpleSQL s) { queryByRoleSQL = s; }
	public void setQueryUserGroupByDepartIdSQL(SimpleSQL s) { queryUserGroupByDepartIdSQL = s; }
	public void setQueryUserGroupByUserIdSQL(SimpleSQL s) { queryUserGroupByUserIdSQL = s; }
	public void setQueryByNameHQL(String s) { queryByNameHQL = s; }
	public void setGetUserGroupByArgsSQL(PageSQL4PartList s) { getUserGroupByArgsSQL = s; }
	public void setQueryUserGroupMembersSQL(SimpleSQL s) { queryUserGroupMembersSQL = s; }
	public void setQueryUserGroupNumsSQL(SimpleSQL s) { queryUserGroupNumsSQL = s; }
	public void setQueryOperateDetailSQL(PageSQL4PartList s) { queryOperateDetailSQL = s; }

	public int updateUserGroupByIds(Object[] args) throws Exception {
		// Passing the Object[] straight to the varargs call makes its elements the statement's
		// parameters in order.
		return executeUpdateByArgs(updateUserGroupByIdsSQL, args);
	}

	public Page queryUserGroupBlackWhiteByMobile(Long start, Long limit, int type, Object... args) throws Exception {
		// Only type and args[0] are bound, so any later args are ignored, and an empty args throws
		// ArrayIndexOutOfBoundsException.
		return queryPageByArgs(queryBlackWhiteByMobileSQL, start, limit, type, args[0]);
	}

	public List queryByRole(String roleIds) throws Exception {
		return queryListByArgs(queryByRoleSQL, roleIds);
	}

	public List queryUserGroupByDepartId(String roleIds, int departId) throws Exception {
		// Binds roleIds, then departId.
		return queryListByArgs(queryUserGroupByDepartIdSQL, roleIds, departId);
	}

	public List queryUserGroupByUserId(String roleIds, Integer userId) throws Exception {
		return queryListByArgs(queryUserGroupByUserIdSQL, roleIds, userId);
	}

	/** Binds the HQL's positional parameters ?1, ?2 ... to the first arguments. */
	public List queryByName(final Object[] args) throws Exception {
		// The lambda gets a Hibernate session s, and its list becomes the result.
		return iSession.execute(s -> {
			Query q = s.createQuery(queryByNameHQL);
			// The loop count comes from the HQL's own metadata. For three positional parameters
			// and args {a, b, c}, i runs 0 to 2, binding a, b and c. Extra args are ignored, and
			// too few throw ArrayIndexOutOfBoundsException.
			int n = q.getParameterMetadata().getPositionalParameterCount();
			for (int i = 0; i < n; i++) {
				// Positional parameters are numbered from 1, so array index i binds ?(i+1).
				q.setParameter(i + 1, args[i]);
			}
			return q.list();
		});
	}

	public Page getUserGroupByArgs(Long start, Long limit, Object[] args) throws Exception {
		// args becomes the varargs array after start and limit, so its order must match the page
		// statement's placeholders.
		return queryPageByArgs(getUserGroupByArgsSQL, start, limit, args);
	}

	public List queryUserGroupMembers(String columns, Integer userGroupId) throws Exception {
		return queryListByArgs(queryUserGroupMembersSQL, columns, userGroupId);
	}

	public List queryUserGroupNums(Integer userGroupId, Integer departId, Integer userId) throws Exception {
		// Binds userGroupId, departId, userId in that order.
		return queryListByArgs(queryUserGroupNumsSQL, userGroupId, departId, userId);
	}

	public Page queryOperateDetail(Long start, Long limit, Object[] args) throws Exception {
		// As with getUserGroupByArgs, args is handed over whole as the statement's parameters.
		return queryPageByArgs(queryOperateDetailSQL, start, limit, args);
	}
}

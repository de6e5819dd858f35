/*
 * Serves logged-in requests about customer groups: main reads the "flag" input and hands off to
 * one handler per operation. Each handler reads request inputs, calls a business bean taken from
 * the Spring context, and writes a JSON reply, or an Excel file for member export. insert, update
 * and getModel share the tlusergroup field: getModel fills it first, then the duplicate-name check
 * and the save or update use it. Most queries are limited by a role-ID string from
 * getLocalUserRoleIds, so users only see groups reachable through their roles.
 */
package com.zalterix.business.blf.usergroup;

import com.lxt2.business.blf.usergroup.TlUserGroupMemberSev;
import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.ibll.purview.ITlDpermissionBLL;
import com.lxt2.business.ibll.purview.ITlDpermissionTypeBLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.ibll.usergroup.ITlUsergroupBLL;
import com.lxt2.business.ibll.usergroup.ITlUsergroupMemberBLL;
import com.lxt2.business.model.purview.TlDpermission;
import com.lxt2.business.model.purview.TlDpermissionType;
import com.lxt2.business.model.usergroup.TlUsergroup;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.zalterix.business.ibll.product.IYXTTlProductBLL;
import com.zalterix.business.ibll.usergroup.ITlUsergroupYxtBLL;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

public class TlUserGroupYxtSev extends BaseHttpServletByLogin {
    private static final long serialVersionUID = -7147117494481174259L;
    protected static Log _logger = LogFactory.getLog(TlUserGroupYxtSev.class);
    /**
     * Shared working record: getModel(false) changes this instance in place, while getModel(true)
     * replaces it with the stored record; insert, update and AddDpermissionByAddUserGroup all read
     * it afterwards.
     */
    TlUsergroup tlusergroup = new TlUsergroup();
    TlDpermissionType tlDpermissionType = new TlDpermissionType();
    /**
     * Beans are looked up by name from the inherited ctx when the servlet instance is built, so
     * each field holds whatever bean is registered under that name.
     */
    ITlUsergroupBLL iTlUsergroupBLL = (ITlUsergroupBLL) ctx.getBean("TlUsergroupBLL");
    ITlRoleBLL iTlRoleBLL = (ITlRoleBLL) ctx.getBean("TlRoleBLL");

    /**
     * Looked up through TlUserGroupMemberSev.ctx instead of the inherited ctx reference used by
     * the other fields.
     */
    ITlUsergroupMemberBLL iTlUsergroupMemberBLL = (ITlUsergroupMemberBLL) TlUserGroupMemberSev.ctx
            .getBean("TlUsergroupMemberBLL");
    ITlDpermissionTypeBLL iTlDeprmissionTypeBLL = (ITlDpermissionTypeBLL) ctx
            .getBean("TlDpermissionTypeBLL");
    ITlDpermissionBLL iTlDpermissionBLL = ctx.getBean("TlDpermissionBLL",
            ITlDpermissionBLL.class);
    ITlDepartmentBLL iTlDepartmentBLL = (ITlDepartmentBLL) ctx.getBean("TlDepartmentBLL");
    ITlUsergroupYxtBLL iTlUsergroupYxtBLL = (ITlUsergroupYxtBLL) ctx.getBean("tlUsergroupYxtBLL");
    IYXTTlProductBLL iYXTTlProductBLL = (IYXTTlProductBLL) ctx.getBean("YXTTlProductBLL");

    @SuppressWarnings("unchecked")
    public void main() throws Exception {

        // A flag that matches no branch falls through the whole chain and writes no output.
        String flag = getInPut("flag", false);

        if (flag.equals("selectpermitbydepartidwithroleid")) {
            queryUserGroup();
        } else if (flag.equals("selectpermitbyroleids")) {
            // The roleids value is passed unchanged to queryByRole, and the resulting rows are
            // serialized as a generic list.
            String roleIds = getInPut("roleids", false);
            doOutPut(JsonBuilder.genFromList(iTlUsergroupBLL.queryByRole(roleIds)));
        } else if (flag.equals("selectownerusergroup")) {
            getUserGroupByArgs();
        } else if (flag.equals("insert")) {
            insert();
        } else if (flag.equals("updateall")) {
            update();
        } else if (flag.equals("delete")) {
            delete();
        } else if (flag.equals("selectownerusergroupbyid")) {
            // 根据分组ID查手机号码数
            queryGroupMembersCount();
        } else if (flag.equals("selectmemberbyid")) {
            // 根据分组ID导出分组成员
            reportGroupMember();
        } else if (flag.equals("selectallbyuserid")) {
            queryUserGroupByUserId();
        } else if (flag.equals("selectallbyprodid")) {
            queryUserGroupByProductId();
        }
    }

    /**
     * Lists a department's groups that the user's managed roles may see, and marks each group
     * ischecked when the optional roleid already has it granted.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void queryUserGroup() throws Exception {
        // 1.获取入参
        String roleIds = _request.getParameter("roleid");
        Integer roleId = 0;
        String departid = getInPut("departid", false);

        // Removes the first character whenever an "s" occurs, so "s12" becomes "12"; the marker
        // must be at position 0 for parseInt to succeed.
        if (departid.indexOf("s") > -1) {
            departid = departid.substring(1);
        }
        // 查询当前用户管理的角色
        String myroleIds = iTlRoleBLL.getLocalUserRoleIds(false, GetUserID(), Integer.parseInt(departid));

        // Candidate groups are the department's groups, filtered by the roles the current user
        // manages in that department.
        List<HashMap<String, Object>> alls = iTlUsergroupBLL.queryUserGroupByDepartId(myroleIds,
                Integer.parseInt(departid));
        List<HashMap<String, Object>> authorized = null;

        // 3.数据判断
        if (roleIds != null && !"".equals(roleIds)) {
            // roleid is optional; if it is blank, authorized stays null and the plain-list branch
            // below runs.
            roleId = Integer.parseInt(roleIds);
            authorized = iTlUsergroupBLL.queryByRole(roleId+"");
        }

        // 当已授权的客户组列表不为空
        if (authorized != null && authorized.size() != 0) {
            // For each group, ischecked is set false on every inner pass and set true on the first
            // matching authorized ID, which ends the inner loop. For example, groups {1,2} and
            // authorized {2} give 1→false and 2→true.
            for (Map all : alls) {
                Object allId = all.get("NUMUSERGROUPID");
                for (Map authorization : authorized) {
                    Object authorizationId = authorization.get("NUMUSERGROUPID");
                    all.put("ischecked", false);

                    // equals compares the raw column objects, so both queries must return
                    // NUMUSERGROUPID with the same Java type for a match.
                    if (authorizationId.equals(allId)) {
                        all.put("ischecked", true);
                        break;
                    }

                }
            }
            // The JSON is built by hand so ischecked comes out as a bare boolean; the ID is quoted
            // as a string and the name is encoded by JsonBuilder.toJson.
            StringBuffer _sBuf = new StringBuffer();
            if (alls.size() > 0) {
                // flag becomes 1 after the first object, so every later object is preceded by a
                // comma.
                int flag = 0;
                for (int i = 0; i < alls.size(); i++) {
                    Map _map = alls.get(i);

                    // begin_list_append
                    if (flag > 0) {
                        _sBuf.append(",");
                    }
                    flag = 1;
                    _sBuf.append("{\"numusergroupid\":");
                    _sBuf.append("\"" + _map.get("NUMUSERGROUPID") + "\",");
                    _sBuf.append("\"vc2usergroupname\":");
                    _sBuf.append(JsonBuilder.toJson(_map.get("VC2USERGROUPNAME")) + ",");

                    _sBuf.append("\"ischecked\":");
                    _sBuf.append("" + _map.get("ischecked") + "");
                    // end_list_append
                    _sBuf.append("}");

                }
            }
            // Envelope template: totalCount is alls.size(), success is true and error is empty.
            // For example, two groups give totalCount 2 and two objects inside data.
            String conmmonString = "{\"totalCount\":%s,\"success\":%s,\"error\":\"%s\",\"data\":[%s]}";
            doOutPut(JsonBuilder.EncodeHtml(String.format(conmmonString, alls.size(), true, "", _sBuf.toString())));
        } else {
            // When nothing is authorized, or no roleid was given, no ischecked key exists and the
            // rows are serialized generically.
            doOutPut(JsonBuilder.genFromList(alls));
        }
    }

    /**
     * 查询登陆用户下的所有客户组
     *
     * @throws Exception
     *             void
     */
    @SuppressWarnings("unchecked")
    public void queryUserGroupByUserId() throws Exception {
        // System managers get every group; everyone else gets a query limited by their local role
        // IDs and their user ID.
        if (IsSystemManager()) {
            doOutPut(JsonBuilder.genFromList(iTlUsergroupYxtBLL.queryByAllUserGroup()));
        } else {
            String roleIds = iTlRoleBLL.getLocalUserRoleIds(IsNormalManager(), GetUserID(), GetDepartID());
            doOutPut(JsonBuilder.genFromList(iTlUsergroupBLL.queryUserGroupByUserId(roleIds, GetUserID())));
        }
    }

    /**
     * 根据客户组ID，导出客户组成员
     *
     * @throws Exception
     *             void
     */
    @SuppressWarnings("unchecked")
    public void reportGroupMember() throws Exception {

        // Only the mobile and name columns are fetched for the group given by id.
        Integer numUserGroupid = getInPutInt("id", false);
        String column = "vc2mobile, vc2name";

        List list = iTlUsergroupMemberBLL.queryUserGroupMembers(column, numUserGroupid);
        // 定义导出参数
        String[] titles = {"手机号码", "客户名称"};
        // Keys in fields pair with titles by position, and each must match a key in the returned
        // rows.
        String[] fields = {"vc2mobile", "vc2name"};
        String fileName = "客户明细.xls";
        exportExcel(titles, fields, list, fileName);
    }

    /**
     * 根据客户组ID查询分组下的成员数
     *
     * @throws Exception
     *             void
     */
    @SuppressWarnings("unchecked")
    public void queryGroupMembersCount() throws Exception {

        Integer userGroupId = getInPutInt("id", false);
        // departId is left null, so the count is limited only by group ID and the creator-search
        // user.
        Integer departId = null;
        Integer userId = GetCreaterIdWithSearch();

        doOutPut(JsonBuilder.genFromList(iTlUsergroupMemberBLL.queryUserGroupNums(userGroupId, departId, userId)));
    }

    /**
     * 删除客户组
     *
     * @throws Exception
     *             void
     */
    public void delete() throws Exception {
        String ids = this.getInPut("ids", false);
        // Blank or whitespace-only ids fail at once and write no audit entry; any other value goes
        // to deleteUserGroupByIds unchanged.
        if (ids.trim().equals("")) {
            doOutPut(JsonBuilder.genFailure("没有可删除的客户组"));
        } else if (iTlUsergroupYxtBLL.deleteUserGroupByIds(ids)) {
            doOutPut(JsonBuilder.genSuccess("操作成功"));
            // The audit entry under module code 11 records whether the deletion succeeded,
            // together with the ids.
            super.loggerDelete("11", true, new Object[]{ids});
        } else {
            doOutPut(JsonBuilder.genFailure("操作失败"));
            super.loggerDelete("11", false, new Object[]{ids});
        }
    }

    /**
     * 描述：保存表model
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void insert() throws Exception {
        // Fills the shared tlusergroup with creation defaults and the request fields before the
        // name check.
        getModel(false);

        // A name counts as a duplicate only within the same department and creator, matching the
        // three values passed here.
        List list = iTlUsergroupBLL.queryByName(new Object[]{tlusergroup.getVc2usergroupname(),
                tlusergroup.getNumdepartid(), tlusergroup.getNumuserid()});
        if (list.size() > 0) {
            doOutPut(JsonBuilder.genFailure("客户组名称已存在"));
        } else {
            // save must fill in numusergroupid, because the partition call that follows calls
            // toString on it.
            iTlUsergroupBLL.save(tlusergroup);

            // 根据客户组ID建立对应的分区
            iTlUsergroupYxtBLL.addPartitionForMemberByUserGroupId(tlusergroup.getNumusergroupid().toString());
            doOutPut(JsonBuilder.genSuccess("操作成功"));
        }
        // Logged as success exactly when no duplicate was found, since list is empty only in the
        // save branch.
        super.loggerSave("11", list.size() == 0, new Object[]{""});

    }

    /**
     * 客户组添加成功后，同时将该客户组与权限进行关联，把该客户组的使用权授权给创建人自己
     *
     * @throws Exception
     *             void
     */
    public void AddDpermissionByAddUserGroup() throws Exception {
        // Grants the current group to one of the creator's roles. For department or system
        // managers, it also grants it to the first matching role of each other department returned
        // for the user's department.
        String userRoleIds = iTlRoleBLL.getLocalUserRoleIds(IsNormalManager(), GetUserID(), GetDepartID());
        if (!userRoleIds.equals("")) {
            String strOneRole = userRoleIds;

            // With several roles only the first listed is used; for example, "7,9" grants to role
            // 7.
            if (userRoleIds.indexOf(",") != -1) {
                strOneRole = userRoleIds.split(",")[0];
            }
            // The permission type is looked up once and reused for the child-department grants
            // below.
            tlDpermissionType = iTlDeprmissionTypeBLL.findByUserGroup();
            TlDpermission dpermission = new TlDpermission();
            dpermission.setNumtypeid(tlDpermissionType.getNumtypeid());
            dpermission.setNumdataid(tlusergroup.getNumusergroupid());
            dpermission.setDatcreatetime(new Date());
            dpermission.setNumdroleid(Integer.parseInt(strOneRole)); // 取用户的其中一个角色
            dpermission.setNumcreateuser(GetUserID());
            iTlDpermissionBLL.save(dpermission);
            if (IsDepartManager() || IsSystemManager()) {
                // The comma-separated ID list may include the user's own department; the set drops
                // it and any repeated IDs.
                String[] childDeps = iTlDepartmentBLL.getAllDepartmentIDByParentID(GetDepartID())
                        .split(",");

                Set<String> set = new HashSet<String>();

                for (String sa : childDeps) {
                    if (GetDepartID() != Integer.parseInt(sa)) {
                        set.add(sa);
                    }
                }
                childDeps = set.toArray(new String[0]);

                if (childDeps.length > 0) {
                    for (String depid : childDeps) {
                        Map<Object, Object> _map = new HashMap<Object, Object>();

                        // Roles are looked up per child department, using a role ID read from
                        // ConfigHelper with the keys "11", "0", "roleId"; only the first returned
                        // row is used.
                        List ls = iTlRoleBLL.getRoleInfoListByDepartmentid(Integer.parseInt(depid), Integer.parseInt(ConfigHelper.getValueByArgs("11", "0", "roleId")), 1);
                        if (ls.size() > 0) {
                            _map = (Map) ls.get(0);
                            // A row whose NUMROLEID equals the empty string gets no grant.
                            if (!_map.get("NUMROLEID").equals("")) {
                                TlDpermission dpmn = new TlDpermission();
                                dpmn.setNumtypeid(tlDpermissionType.getNumtypeid());
                                dpmn.setNumdataid(tlusergroup.getNumusergroupid());
                                dpmn.setDatcreatetime(new Date());
                                dpmn.setNumdroleid(Integer.parseInt(_map.get("NUMROLEID").toString())); // 取子部门的第一个角色
                                dpmn.setNumcreateuser(GetUserID());
                                iTlDpermissionBLL.save(dpmn);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 描述：保存表model
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void update() throws Exception {
        // getModel(true) loads the stored record, then overwrites its product, name, description
        // and modify time with the request values.
        getModel(true);
        // 2.判断修改的客户组名称是否存在
        List<TlUsergroup> list = iTlUsergroupBLL.queryByName(new Object[]{tlusergroup.getVc2usergroupname(),
                tlusergroup.getNumdepartid(), tlusergroup.getNumuserid()});
        int flag = 0;
        // The name counts as taken only if some match has a different group ID, so keeping a
        // group's own name passes. For example, matches {5} while editing group 5 leave flag 0.
        for (int i = 0; i < list.size(); i++) {
            TlUsergroup _model = list.get(i);
            if (!_model.getNumusergroupid().equals(tlusergroup.getNumusergroupid())) {
                flag = 1;
                break;
            }
        }
        if (flag == 0) {
            iTlUsergroupBLL.update(tlusergroup);
            doOutPut(JsonBuilder.genSuccess("操作成功"));
            super.loggerUpdate("11", true, new Object[]{""});
        } else {
            // Unlike delete, a failed update writes no audit entry.
            doOutPut(JsonBuilder.genFailure("该客户组名称已存在"));
        }
    }

    /**
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void getUserGroupByArgs() throws Exception {
        // start第一个开始查询标志
        Integer limit = this.getInPutInt("limit", false);
        // start and limit are later converted to Long for the paged query.
        Integer start = this.getInPutInt("start", false);
        String numDepartid = this.getInPut("numdepartid", true);
        // 分公司id
        if (!StringUtils.hasText(numDepartid)) {
            // With no department given, the current user's department IDs are used; "-1" then
            // becomes an empty string.
            numDepartid = GetDepartIdsByCurrentUser();
        }
        if ("-1".equals(numDepartid)) {
            numDepartid = "";
        }
        String roleIds = "";
        String userId = "";
        // Normal managers are further limited to their own user ID.
        if (IsNormalManager()) {
            userId = GetUserID().toString();
        }
        // Data managers get a condition string: groups linked to any of their roles through
        // tlv_usergroup_user, or created by them. It is passed as the fifth filter value.
        if (this.IsDataManager()) {
            // 2-获取可操作的角色列表
            String roles = iTlRoleBLL.getLocalUserRoleIds(true, GetUserID(), GetDepartID());
            roleIds = "( exists (select * from tlv_usergroup_user E where A.NUMUSERGROUPID = E.NUMUSERGROUPID(+) and  E.NUMDROLEID in ("
                    + roles.toString() + "))" + " or A.Numuserid =" + GetUserID().toString() + ")";
        }
        String userGroupName = this.getInPut("usergroupname", true);
        String vc2UserName = this.getInPut("vc2username", true);
        doOutPut(JsonBuilder.genFromPage(iTlUsergroupBLL.getUserGroupByArgs(Long.parseLong(start.toString()),
                Long.parseLong(limit.toString()), new Object[]{numDepartid, userGroupName, vc2UserName, userId, roleIds})));
    }

    /**
     * 描述：获取表model，本操作只在这里用
     *
     * @throws NumberFormatException
     * @throws Exception
     */
    private void getModel(boolean flag) throws NumberFormatException, Exception {
        // With flag true the stored record replaces the field. With false, creation defaults are
        // set on the existing instance: valid flag "1", and type, account-code and sync flags 0.
        if (flag == true) {
            tlusergroup = iTlUsergroupBLL.queryByID(TlUsergroup.class, this.getInPutInt("numusergroupid", false));
        } else {
            tlusergroup.setDatcreattime(new Date());
            tlusergroup.setNumuserid(GetUserID());
            tlusergroup.setNumdepartid(GetDepartID());
            tlusergroup.setVc2validflag("1");
            tlusergroup.setNumtype(0);
            tlusergroup.setNumneedaccountcode(0);
            tlusergroup.setNumneedsyn(0);
        }
        // Runs on both paths, so the modify time and the request fields always overwrite what was
        // loaded.
        tlusergroup.setDatmodifytime(new Date());
        tlusergroup.setNumprodid(this.getInPutInt("numprodid", false));
        tlusergroup.setVc2usergroupname(this.getInPut("vc2usergroupname", false));
        tlusergroup.setVc2usergroupdesc(this.getInPut("vc2usergroupdesc", false));
    }
    
    
    /**
     * 查询用户拥有的产品中，属于特定产品的客户组
     */
    public void queryUserGroupByProductId() throws Exception{
        // prodId is optional; an empty value returns an empty JSON list without running a query.
        String productId = getInPut("prodId",true).toString();
        if (productId.length() == 0) {
            doOutPut(JsonBuilder.genFromList(new ArrayList<>()));
            return;
        }
        // The product query is limited by the user's local role IDs as well as the user ID.
        String roleIds = iTlRoleBLL.getLocalUserRoleIds(IsNormalManager(),GetUserID(),GetDepartID());
        doOutPut(JsonBuilder.genFromList(iYXTTlProductBLL.queryUserGroupByProductUserId(roleIds, productId, GetUserID())));
    }

}

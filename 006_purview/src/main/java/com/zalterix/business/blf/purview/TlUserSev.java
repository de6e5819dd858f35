/*
 * Handles the user module's requests, choosing a branch from the flag input: captcha login,
 * logout, a login check, creating, editing and logically deleting users, self-service profile and
 * password changes, and several user listings. Every branch writes its answer through doOutPut,
 * mostly as JSON built by JsonBuilder. The TlUserBLL and TlRoleBLL service beans are looked up
 * once when the servlet object is created and are shared by all handlers. Insert and Update both
 * depend on getModel, which fills the tluser field from request inputs before they read it. Login
 * stores the checked user in the session under userinfo, and later handlers take the current user
 * from there.
 */
package com.zalterix.business.blf.purview;

import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.business.ibll.purview.ITlDepartmentBLL;
import com.lxt2.business.ibll.purview.ITlRoleBLL;
import com.lxt2.business.ibll.purview.ITlUserBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.common.common.util.JsonBuilder;
import com.lxt2.common.common.util.MD5Class;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TlUserSev extends BaseHttpServletByLogin {
    /**
     * 用户模块
     */
    private static final long   serialVersionUID = 970079488075298168L;
    protected static Logger logger           = LoggerFactory.getLogger(TlUserSev.class);
    ITlUserBLL                  iTlUserBLL       = (ITlUserBLL) ctx.getBean("TlUserBLL");
    ITlRoleBLL iTlRoleBLL = (ITlRoleBLL) ctx.getBean("TlRoleBLL");
    /**
     * Working record that getModel replaces on every call; Insert and Update read it afterwards,
     * so getModel must run before either of them touches it.
     */
    TlUser                      tluser           = new TlUser();
    @Override
    public void main() throws Exception {
        // Each branch compares flag with a fixed value, so a flag that matches none of them writes
        // nothing to the response; only updateuserinfo is compared case-insensitively.
        String flag = this.getInPut("flag", false);
        if (flag.equals("checkpassword")) {
            checkPassWord();
        }
        else
            if (flag.equals("exit")) {
                // Logout only removes the userinfo attribute, then logs the operation and writes a
                // literal reply string rather than one built by JsonBuilder.
                removeSession("userinfo");
                String operation = ConfigHelper.getValueByArgs("0","1","3");
                super.logger("3", operation, operation);//保存操作日志 退出操作
                doOutPut("{success:true,info:'退出成功！'}");
            }
            else
                if (flag.equals("reg")) {
                    doOutPut(getMobileReg());
                }else
            if (flag.equals("selectcuruserall")) {
                SelectCurrentUserAll();
            }
            else
                if (flag.equals("selectbykey")) {
                    QueryUserByArgs();
                }
                else
                    if (flag.equals("selectdepartuser")) {
                        queryUserByDepartidForCombox();
                    }
                    else 
                        if (flag.equals("islogin")) {
                            // Logged in here means only that the session holds a userinfo
                            // attribute, which checkPassWord stores after a successful login.
                            if (this.getSession("userinfo")==null) {
                                this.doOutPut(JsonBuilder.genFailure("未登录"));
                            } 
                            else {
                                this.doOutPut(JsonBuilder.genSuccess("验证成功！"));
                            }
                            
                        }
                        else
                            if (flag.equals("insert")) {
                                Insert();
                            }
                            else
                                if (flag.equals("updateall")) {
                                    Update();
                                }
                                else
                                    if (flag.equals("delete")) {
                                        Delete();
                                    }
                                    else
                                        if (flag.equals("selectbydepartidwithroleid")) {
                                            queryAuthorizeByDepartIdWithRoleId();
                                        }else 
                                            if (flag.equalsIgnoreCase("updateuserinfo")) {
                                                // 在修改用户信息时 需要新密码 和 旧密码
                                                try {
                                                    //修改人员------->>>
                                                    Integer numuserid = super.GetUserID();
                                                    
                                                    //查询使用户数据实体
                                                    TlUser usr=iTlUserBLL.getUserById(numuserid);
                                                    //获取旧密码
                                                    String vc2upassword = this.getInPut("vc2upassword", true);
                                                    
                                                    //判断原密码是否填写 ，如果有则判断是否与之前的密码不一致
                                                    if(StringUtils.isBlank( vc2upassword)==false&&
                                                            usr.getVc2upassword().equals(MD5Class.toMD5(vc2upassword))==false)
                                                    {
                                                        // Reached when an old password was typed and its MD5
                                                        // hash differs from the stored one. A blank old
                                                        // password skips this check and is handled at the
                                                        // new-password step below.
                                                        doOutPut(JsonBuilder.genFailure("所提供的旧密码密码不正确！"));
                                                        return;
                                                    }
                                                        
                                                    //判断帐户名是否与其他用户重复
                                                    if(iTlUserBLL.checkUserAccount(usr.getVc2uaccount(), usr.getNumuserid().toString())==false)
                                                    {
                                                        //当前登陆用户修改
                                                        //手机
                                                        String vc2mobile = this.getInPut("vc2mobile", true);
                                                        //手机列表
                                                        String vc2mobilelist = this.getInPut("vc2mobilelist", true);
                                                        //邮箱
                                                        String vc2email = this.getInPut("vc2email", true);
                                                        //电话：
                                                        String vc2phone = this.getInPut("vc2phone", true);
                                                        
                                                        
                                                        // Only contact fields are copied from the request
                                                        // into the logged-in user's own record. The account
                                                        // keeps its stored value, so the duplicate check
                                                        // above compares the unchanged account against other
                                                        // users.
                                                        usr.setVc2mobile(vc2mobile);
                                                        usr.setVc2mobilelist(vc2mobilelist);
                                                        usr.setVc2email(vc2email);
                                                        usr.setVc2phone(vc2phone);
                                                        
                                                        //判断页面上有否填写了新密码，如果填写了，则需要更新密码
                                                        String vc2upasswordnew = this.getInPut("vc2upasswordnew", true);
                                                        String vc2upasswordnew1 = this.getInPut("vc2upasswordnew1", true);
                                                        // A new password is applied only when both new
                                                        // fields are non-blank; otherwise the stored hash
                                                        // stays. Example: new "abc" with repeat "abd" fails
                                                        // on the mismatch. New and repeat both "abc" with a
                                                        // blank old password fails at the next check,
                                                        // because an old password is needed and it was
                                                        // already verified above when present.
                                                        if(StringUtils.isBlank(vc2upasswordnew)==false&&
                                                           StringUtils.isBlank(vc2upasswordnew1)==false
                                                        )
                                                        {
                                                            if(vc2upasswordnew.equals(vc2upasswordnew1)==false)
                                                            {
                                                                doOutPut(JsonBuilder.genFailure("所提供的新密码密码与重复新密码不匹配！"));
                                                                return;
                                                            }
                                                            if(StringUtils.isBlank(vc2upassword))
                                                            {
                                                                doOutPut(JsonBuilder.genFailure("所提供的旧密码密码不正确！"));
                                                                return;
                                                            }
                                                            
                                                            //需要更新
                                                            usr.setVc2upassword(MD5Class.toMD5(vc2upasswordnew));
                                                        }
                                                        
                                                        
                                                        
                                                        // Every failing check above returns before this
                                                        // point, so update runs only on a record that passed
                                                        // all of them.
                                                        usr.setDatlastmodifytime(new Date());
                                                        if (iTlUserBLL.update(usr)==true) {
                                                            // The fragment is handed to genSuccess together with
                                                            // the message and repeats the saved id, name,
                                                            // account and department.
                                                            String json = "numuserid\":\"" + usr.getNumuserid() + "\"";
                                                            json += ",\"vc2username\":" + JsonBuilder.toJson(usr.getVc2username());
                                                            json += ",\"vc2uaccount\":" + JsonBuilder.toJson(usr.getVc2uaccount());
                                                            json += ",\"numdepartid\":\"" + usr.getNumdepartid() + "";
                                                            // Both outcomes are recorded under code "10" with
                                                            // the session user's id.
                                                            super.loggerSave("10", true, new Object[]{numuserid});
                                                            this.doOutPut(JsonBuilder.genSuccess("更新操作成功",json));
                                                        }
                                                        else {
                                                            super.loggerSave("10", false, new Object[]{numuserid});
                                                            this.doOutPut(JsonBuilder.genFailure("更新操作失败"));
                                                        }
                                                    }
                                                    else
                                                    {
                                                        this.doOutPut(JsonBuilder.genFailure("该帐户名已存在"));
                                                    }
                                                }
                                                catch (Exception ex) {
                                                    // Any exception is logged with its stack trace and
                                                    // its message is returned in the failure reply.
                                                    logger.error(ex.toString(), ex);
                                                    this.doOutPut(JsonBuilder.genFailure("操作失败，原因：" + ex.getMessage()));
                                                }
                                            }
                                            else
                                                if (flag.equals("selectallbydepartidforrole")) {
                                                    queryUserInfoByDepartmentId();
                                                }
    }      
    
    /*根据部门ID，获得部门下的用户信息列表*/
    public void queryUserInfoByDepartmentId() throws Exception{
        // A null departid produces no output at all. Otherwise every "s" is removed before
        // parsing, so "s12" becomes 12. An id that is empty after stripping returns an empty list
        // instead of a parse error.
        String numDepartmentId = this.getInPut("departid", false);
        if(numDepartmentId!=null){
            numDepartmentId=numDepartmentId.replace("s","");
                if(numDepartmentId.trim().equals("")==false){
                    // The current user's id goes to the query along with the department id.
                    doOutPut(JsonBuilder.genFromList(iTlUserBLL.queryUserInfoByDepartmentId(Integer.parseInt(numDepartmentId), super.GetUserID())));
            }else{
                doOutPut(JsonBuilder.genFromList(new ArrayList<>()));
            }
        }
    }
    
    public void queryAuthorizeByDepartIdWithRoleId() throws Exception{
        // The column list passed to the query defaults to "*" when it is missing or blank.
        String columnList = this.getInPut("columnlist", false);
        if(columnList==null)
        {
            columnList = "*";
        }else
        {
            columnList=columnList.trim().equals("")?"*":columnList;
        }        
        // When departid is absent, parentid is used instead. StringUtils.replace returns null for
        // null input, so a missing parentid also reaches the empty-list reply at 203. Example:
        // "s7" becomes 7.
        String departid = this.getInPut("departid", true);
        if (departid != null) {
            departid = departid.replace("s", "");
        } else {
            departid = StringUtils.replace(this.getInPut("parentid", true), "s", "");
            if (departid == null) {
                doOutPut(JsonBuilder.genFromList(new ArrayList<>()));
                return;
            }
        }
        Integer roleid = getInPutInt("roleid", false);
        String type = this.getInPut("typeid", false);
        // typeid "1" queries with true and "0" with false; any other value gets a type-error
        // failure.
        if (type.equals("1")) {
            doOutPut(JsonBuilder.genFromList(iTlUserBLL.queryAuthorizeByDepartIdWithRoleId(Integer.parseInt(departid), roleid, true, columnList)));
        }
        else if (type.equals("0")) {
            doOutPut(JsonBuilder.genFromList(iTlUserBLL.queryAuthorizeByDepartIdWithRoleId(Integer.parseInt(departid), roleid, false,columnList)));
        }
        else {
            doOutPut(JsonBuilder.genFailure("类型出错"));
        }
    }
    
    /**
     * Builds a fresh record via getModel(false) and saves it only when checkUserAccount returns
     * false for the account. The id argument is an empty string here, whereas Update passes the
     * record's own id; a true result answers that the account already exists.
     */
    public void Insert() throws Exception {
        getModel(false);
        try {
            
            if(iTlUserBLL.checkUserAccount(tluser.getVc2uaccount(), "")==false)
            {
                // save returns the new key, cast to Integer. That key is written to the debug log
                // and the success log, while the reply reads the id from the record.
                Integer numUserId = (Integer) iTlUserBLL.save(tluser);
                logger.debug(String.valueOf(numUserId));
                String json = "numuserid\":\"" + tluser.getNumuserid() + "\"";
                json += ",\"vc2username\":" + JsonBuilder.toJson(tluser.getVc2username());
                json += ",\"vc2uaccount\":" + JsonBuilder.toJson(tluser.getVc2uaccount());
                json += ",\"numdepartid\":\"" + tluser.getNumdepartid() + "";
                super.loggerSave("5", true, new Object[]{numUserId});
                this.doOutPut(JsonBuilder.genSuccess("操作已成功",json));
            }else{
                this.doOutPut(JsonBuilder.genFailure("该帐户名已存在"));
            }
            
        }
        catch (Exception ex) {
            // The failure log records the account, because no user id may exist yet.
            super.loggerSave("5", false, new Object[]{tluser.getVc2uaccount()});
            this.doOutPut(JsonBuilder.genFailure("操作失败，原因：" + ex.getMessage()));
        }
    }
    
    
    /**
     * Loads the stored user named by numuserid through getModel(true), overlays the request
     * fields, and saves only if the account check passes with the user's own id excluded.
     */
    public void Update() throws Exception {
        getModel(true);
        
        if(iTlUserBLL.checkUserAccount(tluser.getVc2uaccount(), tluser.getNumuserid().toString())==false)
        {
            if (iTlUserBLL.update(tluser)) {
                super.loggerUpdate("5", true, new Object[]{tluser.getNumuserid()});
                this.doOutPut(JsonBuilder.genSuccess("操作成功"));
            }
            else {
                super.loggerUpdate("5", false, new Object[]{tluser.getNumuserid()});
                this.doOutPut(JsonBuilder.genFailure("操作失败"));
            }
        }else{
            this.doOutPut(JsonBuilder.genFailure("该帐户名已存在"));   
        }
        
    }
    
    /**
     * The captcha comparison ignores case, and a missing captcha input always fails. The password
     * goes to checkPassword as typed, with numstate set to 1. The username is URL-decoded as
     * UTF-8, so "a%20b" becomes "a b".
     */
    public void checkPassWord() throws Exception {
        TlUser tluser = new TlUser();
        String randomcode = getInPut("randomcode", true);
        String sessionRandomcode = (String) getSession("randomcode");
        if(randomcode!=null&&randomcode.equalsIgnoreCase(sessionRandomcode)){
            String name = this.getInPut("username", false);
            name = URLDecoder.decode(name,"utf-8");
            tluser.setVc2username(name);
            tluser.setVc2upassword(this.getInPut("password", false));
            tluser.setNumstate(1);
            Object o = iTlUserBLL.checkPassword(tluser);
            String operation = ConfigHelper.getValueByArgs("0","1","1");
            if (o != null) {
                TlUser user = (TlUser) o;
                // The captcha is removed after every password attempt that got past the captcha
                // comparison, whether it succeeds or fails, so each code serves one try.
                removeSession("randomcode");
                // The session id is changed before userinfo is stored, so the logged-in session
                // does not keep the id it had before login.
                this._request.changeSessionId();
                setSession("userinfo", user);
                // The login is written to the operation log with the client IP, the user name and
                // the user id.
                this.gjLogOperationBLL.save("1",operation, operation, super.getIpAddr(), user.getVc2username(),user.getNumuserid());//保存操作日志 登录操作
                this.doOutPut(JsonBuilder.genSuccess());
            }
            else {
                removeSession("randomcode");
                this.doOutPut(JsonBuilder.genFailure("用户名或密码错误"));
            }
        }else{
            this.doOutPut(JsonBuilder.genFailure("验证码错误"));
        }
       
    }
    
    
    /**
     * Returns all columns of the logged-in user's own record, looked up by the session user id.
     */
    public void SelectCurrentUserAll() throws Exception {
        // 需要考虑是否登录
        doOutPut(JsonBuilder.genFromList(iTlUserBLL.queryUserInfoById("*", GetUserID())));
    }
    
    /**
     * start and limit page the result. The account, name and department filters come from the
     * helpers below, which override the request inputs for users with numtype 2. The fixed
     * "900000" is passed through as defaultManagerId.
     */
    public void QueryUserByArgs() throws Exception {
       
        int start = getInPutInt("start", false);
        int limit = getInPutInt("limit", false);
        String uaccount = GetUserAccountWithSearch();
        Integer departid = GetDepartIdWithSearch();
        String username = GetUserNameWithSearch();
        String extendcode = this.getInPut("vc2extendcode", true);
        String ordercode = this.getInPut("vc2ordercode", true);
        String departIds = GetDepartIdsByParentId(departid);
        Integer nowLoginUserId =GetUserID();
        String defaultManagerId = "900000";
        doOutPut(JsonBuilder.genFromPage(iTlUserBLL.QueryUserByArgs(username,departIds, uaccount,extendcode,ordercode,nowLoginUserId,defaultManagerId,start,limit)));
    }
    /**
     * A user with numtype -1 sends null to the query; every other user sends their own department
     * id.
     */
    public void queryUserByDepartidForCombox() throws Exception {
        Integer numtype = this.GetUser().getNumtype();
        Integer departId =null;
        if(numtype != -1){
            departId = this.GetDepartID();
        }
        doOutPut(JsonBuilder.genFromList(iTlUserBLL.queryUserByDepartidForCombox(departId)));
    }
    
    //根据登录用户的角色，获得父节点部门可级联查询条件
    private String GetDepartIdsByParentId(Integer departid)throws Exception{
        String departIds = "";
        // For numtype 2 the given id alone is used. Otherwise a null id becomes "0", and any other
        // id is replaced by the string the department service builds from it. That service bean is
        // fetched on each call.
        if(this.GetUser().getNumtype()==2){
            departIds =departid.toString();
        }else{
            if(departid==null){
                departIds ="0";
            }else{
                ITlDepartmentBLL iTlDepartmentBLL= (ITlDepartmentBLL)ctx.getBean("TlDepartmentBLL");
                departIds = iTlDepartmentBLL.getAllDepartmentIDByParentID(departid);
            }
        }
         return departIds;
     }
    
    //根据登录用户的角色，获得用户姓名可级联查询条件，（既是页面输入框没有值，后台根据角色也可以获得值）
    private String GetUserNameWithSearch()throws Exception{
        String searchUserName ="";
        // Users with numtype 2 always search by their own name, ignoring the request input.
        if(this.GetUser().getNumtype()==2){
            searchUserName =super.GetUserName();
        }else{
            searchUserName =  this.getInPut("username", true);
        }
        return searchUserName;
    }
    //根据登录用户的角色，获得用户账号可级联查询条件，（既是页面输入框没有值，后台根据角色也可以获得值）
    private String GetUserAccountWithSearch()throws Exception{
        String searchUserAccount ="";
        // As with the name, numtype 2 users always search by their own account.
        if(this.GetUser().getNumtype()==2){
            searchUserAccount =super.GetUserAccount();
        }else{
            searchUserAccount = this.getInPut("vc2uaccount", true);
        }
        return searchUserAccount;
    }
    
    private void Delete() throws Exception {
        String ids = this.getInPut("ids", false);
        if (ids == null) {
            this.doOutPut(JsonBuilder.genFailure("参数不能为空"));
        }
        else {
            if (ids.length() > 0) {
                // Both strings are wrapped in commas so only a whole id matches. Example: with ids
                // "12,34", user 3 checks ",3," against ",12,34," and no match is found, while user
                // 34 matches ",34," and is refused.
                String loginuser=","+super.GetUserID().toString()+",";
                String checkids=","+ids+",";
                if(checkids.indexOf(loginuser)>-1){
                    this.doOutPut(JsonBuilder.genFailure("不能删除当前登录用户"));
                }else{
                    // Role links are removed first and the users are then only flagged as deleted.
                    // The success reply is sent before the delete is logged.
                    iTlRoleBLL.deleteUserRoleRelation(ids);
                    iTlUserBLL.updateUserDeleteFlag(ids);//逻辑删除
                    this.doOutPut(JsonBuilder.genSuccess("操作成功"));
                    super.loggerDelete("5", true, new Object[]{ids});
                }
            }
            else {
                this.doOutPut(JsonBuilder.genFailure("参数不能为空"));
            }
            
        }
        
    }
    
    /**
     * With hasID the stored user is loaded and then overwritten field by field. Without it a new
     * user is started, stamped with the creator and the create time.
     */
    private void getModel(boolean hasID) throws NumberFormatException, Exception {
        if (hasID) {
            tluser = iTlUserBLL.queryByID(TlUser.class, getInPutInt("numuserid", false));
            tluser.setNumuserid(getInPutInt("numuserid", false));
        }else{
            tluser = new TlUser();
            tluser.setNumcreator(super.GetUserID());
            tluser.setDatcreatetime(new Date());
        }
        
        tluser.setNumnodeid(getInPutInt("numnodeid", true));
        tluser.setVc2usercode(getInPut("vc2usercode", true));
        tluser.setVc2username(getInPut("vc2username", false));
        tluser.setVc2uaccount(getInPut("vc2uaccount", false));
        // The password is replaced only when the input is non-empty, and it is stored as its MD5
        // hash, so an update with a blank password keeps the stored hash.
        if(this.getInPut("vc2upassword", false)!=null&&!this.getInPut("vc2upassword", false).equals("")){
            tluser.setVc2upassword(this.getInPut("vc2upassword", false));
            tluser.setVc2upassword(MD5Class.toMD5(tluser.getVc2upassword()));
        }       
        tluser.setVc2mobile(getInPut("vc2mobile", true));
        tluser.setVc2email(getInPut("vc2email", true));
        tluser.setVc2extendcode(getInPut("vc2extendcode", true));
        // These values are forced on every call, on updates as well: numusrc 1, all four limits 0
        // and state 1.
        tluser.setNumusrc(1);
        tluser.setNumtotallimit(0);
        tluser.setNummonthlimit(0);
        tluser.setNumweeklimit(0);
        tluser.setNumdaylimit(0);
        tluser.setNumstate(1);
        tluser.setNumbusinessid(getInPutInt("numbusinessid", true));
        tluser.setNumlastmodifyuser(super.GetUserID());
        tluser.setDatlastmodifytime(new Date());
        
        tluser.setVc2isfirstlogin(getInPut("vc2isfirstlogin", true));
        tluser.setNumpositionid(getInPutInt("numpositionid", true));
        tluser.setNumemployeeid(getInPutInt("numemployeeid", true));
        // numdepartid is required. Any "s" is stripped before parsing, so "s5" is stored as 5.
        tluser.setNumdepartid(Integer.parseInt(getInPut("numdepartid", false).replace("s", "")));
        tluser.setVc2phone(getInPut("vc2phone", true));
        tluser.setVc2ordercode(getInPut("vc2ordercode", true));
        tluser.setNumtype(this.getInPutInt("numtype", true));
        tluser.setVc2signature(this.getInPut("vc2signature", true));
        tluser.setVc2mobilelist(this.getInPut("vc2mobilelist", true));
        //登录审核选否grid传参为Null
        if (getInPutInt("numchecklevle", true)==null||getInPutInt("numchecklevle", true)==0) {
            tluser.setNumcheckstate(0);
        }else
        {
            tluser.setNumcheckstate(1);
        }
        tluser.setNumchecklevle(getInPutInt("numchecklevle", true));
        
    }
}

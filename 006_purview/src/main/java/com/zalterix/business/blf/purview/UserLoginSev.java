/*
 * Handles login, logout and a session-status check, choosing the branch from flag. Login adds a
 * node check against a configured value and a dologin gate to the captcha-and-password flow. A
 * successful login registers the name with UserOnlineUtils, and exit unregisters it.
 */
package com.zalterix.business.blf.purview;

import com.lxt2.business.ibll.purview.ITlUserBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;
import com.lxt2.business.blf.common.BaseHttpServletByLogin;
import com.lxt2.common.common.util.JsonBuilder;
import com.project.common.common.util.UserOnlineUtils;

import java.net.URLDecoder;

import javax.servlet.http.HttpSession;

public class UserLoginSev extends BaseHttpServletByLogin{
	
	private ITlUserBLL  iTlUserBLL=(ITlUserBLL)ctx.getBean("TlUserBLL");

	@Override
	public void main() throws Exception {
		String flag=getInPut("flag");
		if("checkpassword".equals(flag)){
			checkPassWord();
		}else if("exit".equals(flag)){
			exit();
		}else if("check".equals(flag)){
			check();
		}
	}
	
	
	public void check() throws Exception{
		// String.valueOf turns a missing attribute into "null", so only an attribute whose text is
		// exactly "true" takes the first branch.
		String flag = String.valueOf(_request.getSession().getAttribute("isLogin"));
		if("true".equals(flag)){
			HttpSession session = _request.getSession();
			// The session's inactivity limit drops to one second, so it lapses soon after this
			// request, and the reply is otherLogin.
			session.setMaxInactiveInterval(1);
			doOutPut(JsonBuilder.genFailure("otherLogin"));
		}else{
			doOutPut(JsonBuilder.genSuccess());
		}
	}
	
	public void checkPassWord() throws Exception {
        TlUser tluser = new TlUser();
        String name = this.getInPut("username", false);
        String randomcode = getInPut("randomcode", true);
        String sessionRandomcode = (String) getSession("randomcode");
        if(randomcode!=null&&randomcode.equalsIgnoreCase(sessionRandomcode)){
            name = URLDecoder.decode(name,"utf-8");
            tluser.setVc2username(name);
            tluser.setVc2upassword(this.getInPut("password", false));
            tluser.setNumstate(1);
            Object o = iTlUserBLL.checkPassword(tluser);
            String operation = ConfigHelper.getValueByArgs("0","1","1");
            if (o != null) {
                TlUser user = (TlUser) o;
                // The configured numnodeid must parse as an integer. A user whose node is null, 0
                // or equal to it passes. Example: with config 3, node 3 or 0 passes and node 5
                // gets the node failure.
                int numnodeid = Integer.parseInt(ConfigHelper.getValueByArgs("11", "", "numnodeid"));
                // 用户网元为0(或未设)时不限制所属网元
                if(user.getNumnodeid()==null||(numnodeid - user.getNumnodeid()==0)||(user.getNumnodeid()==0)){
	                    String dologin = this.getInPut("dologin", false);
	                    // When dologin is "0" and OnlineUser returns true for this name and
	                    // session, the reply is the bare text measure. In that case no login
	                    // happens and the captcha stays in the session.
	                    if (dologin.equals("0") && UserOnlineUtils.OnlineUser(name, this._request.getSession())) {
	                    	 this.doOutPut("measure");
	                    }else {
	                    	removeSession("randomcode");
	                    	this._request.changeSessionId();
	                    	// The decoded name is registered together with the session after its
	                    	// id change.
	                    	UserOnlineUtils.addOnlineUser(name, this._request.getSession());
	                    	 setSession("userinfo", user);
	                         this.gjLogOperationBLL.save("1",operation, operation, super.getIpAddr(), user.getVc2username(),user.getNumuserid());//保存操作日志 登录操作
	                         this.doOutPut(JsonBuilder.genSuccess());
	                    }
                }else{
                	this.doOutPut(JsonBuilder.genFailure("该用户不在所属网元"));
                }
            }
            else {
                removeSession("randomcode");
                this.doOutPut(JsonBuilder.genFailure("用户名或密码错误"));
            }
        }else{
            this.doOutPut(JsonBuilder.genFailure("验证码错误"));
        }
       
    }

	public void exit() throws Exception {
        // The user is read before removal so its name is still available for exitOnlineUser.
        TlUser user = (TlUser) getSession("userinfo");
        removeSession("userinfo");
        if (user != null) {
            UserOnlineUtils.exitOnlineUser(user.getVc2username());
        }
        String operation = ConfigHelper.getValueByArgs("0","1","3");
        super.logger("3", operation, operation);//保存操作日志 退出操作
        doOutPut("{success:true,info:'退出成功！'}");
    }
}

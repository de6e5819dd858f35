/*
 * Queries user-group members through two DAL beans. "TlUsergroupDAO" is fetched once in initalize
 * and serves as mainDAL. "usergroupDAO" is fetched again in each query and bound to the current
 * iSession first. Each method picks a DAL call from its arguments and returns that result
 * unchanged.
 */
package com.zalterix.business.bll.usergroup;

import com.lxt2.business.idal.usergroup.ITlUsergroupDAL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.usergroup.ITlUsergroupMemberYxtBLL;
import com.zalterix.business.idal.usergroup.ITlUsergroupDALYXT;

import java.util.List;

import org.springframework.util.StringUtils;

public class TlUsergroupMemberYxtBLL extends BaseBLL implements ITlUsergroupMemberYxtBLL {
	private ITlUsergroupDAL iTlUsergroupDAL;
	
	public void initalize() {
		iTlUsergroupDAL = (ITlUsergroupDAL) ctx.getBean("TlUsergroupDAO");
        this.mainDAL = iTlUsergroupDAL;
	}
	
    /**
     * 查询用户群成员-根据手机号
     * @param start 页码
     * @param limit 页面条数
     * @param vc2UserType 用户群成员类型
     * @param userID 用户ID
     * @param productId 产品 ID
     * @param args
     * @return
     * @throws Exception
     */
	@Override
	public Page queryUserGroupByMobile(Integer start, Integer limit, String vc2UserType, Integer userID, String productId,
	        Object... args) throws Exception {
	    ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT)ctx.getBean("usergroupDAO");
	    usergroupDal.setSession(iSession);
	    Page page = null;
	    // hasText is false for null, "" or whitespace such as "  ", so those calls use the
	    // overload without a product id.
	    if(StringUtils.hasText(productId)){
	        page = usergroupDal.queryUserGroupByMobile(start,limit,vc2UserType,userID,productId,args);
	    }else{
	        page = usergroupDal.queryUserGroupByMobile(start,limit,vc2UserType,userID,args);
	    }
	    return page;
	}
	
	/**
     * 获取黑白名单用户(根据手机号查询)
     * @param productId
     * @param start
     * @param limit
     * @param type
     * @param args
     * @return
     * @throws Exception
     */
    @Override
    public Page queryUserGroupBlackWhiteByMobile(String productId, Long start, Long limit, int type,
            Object... args) throws Exception {
        ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT)ctx.getBean("usergroupDAO");
        usergroupDal.setSession(iSession);
        // Type 1 queries by productId through usergroupDAO. Any other value goes to the bean from
        // initalize with a fixed 2 and ignores productId, so initalize must have run first.
        if(type == 1){
            return usergroupDal.queryUserGroupBlackWhiteByMobile(productId,start,limit, args);
        }else{
            return iTlUsergroupDAL.queryUserGroupBlackWhiteByMobile(start,limit,2,args);
        }
    }

	/**
     * 获取日志详情
     * @param id 日志id
     * @param successType 成功类型
     * @return
     * @throws Exception
     */
    @Override
    public List queryLogDetail(Integer id, Integer successType) throws Exception {
        // Forwards the log id and success type unchanged and returns the DAL's list as it is.
        ITlUsergroupDALYXT iTlUsergroupYXTDAL = (ITlUsergroupDALYXT)ctx.getBean("usergroupDAO");
        iTlUsergroupYXTDAL.setSession(iSession);
        return iTlUsergroupYXTDAL.queryLogDetail(id, successType);
    }

}

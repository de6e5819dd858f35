/*
 * Fetches the "userGroupSelDao" bean in initalize, registers it as mainDAL, and forwards product
 * lookups by role ids and user id to its getProductsList, returning that list unchanged.
 */
package com.zalterix.business.bll.usergroup;

import com.lxt2.common.base.BaseBLL;
import com.zalterix.business.ibll.usergroup.ITlUserGroupSelBll;
import com.zalterix.business.idal.usergroup.ITlUserGroupSelDAL;

import java.util.List;

public class TlUserGroupSelBll extends BaseBLL implements ITlUserGroupSelBll {
	
	ITlUserGroupSelDAL userGroupSelDal;

	public void initalize() throws Exception {
		userGroupSelDal = ctx.getBean("userGroupSelDao",ITlUserGroupSelDAL.class);
		this.mainDAL = userGroupSelDal;
	}

	@Override
	public List<?> queryProductByUserId(String roleIds, Integer userID)throws Exception {
		return userGroupSelDal.getProductsList(roleIds,userID);
	}

}

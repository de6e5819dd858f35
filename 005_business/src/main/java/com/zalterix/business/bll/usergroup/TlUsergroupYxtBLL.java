/*
 * Maintains user groups. Deletion runs two updates in one iSession transaction. Listing, role
 * queries and partition creation go to the "usergroupDAO" bean, which each method fetches and
 * binds to iSession. "TlUsergroupDAO" is fetched in initalize, registered as mainDAL, and used
 * only for the delete's main update.
 */
package com.zalterix.business.bll.usergroup;

import com.lxt2.business.idal.usergroup.ITlUsergroupDAL;
import com.lxt2.common.base.BaseBLL;
import com.zalterix.business.ibll.usergroup.ITlUsergroupYxtBLL;
import com.zalterix.business.idal.usergroup.ITlUsergroupDALYXT;

import java.util.List;

public class TlUsergroupYxtBLL extends BaseBLL implements ITlUsergroupYxtBLL {
	/**
	 * Passed as the second argument of the permission update that runs during deletion.
	 */
	private static final String USERGROUP = "TL_USERGROUP";
	ITlUsergroupDAL iTlUsergroupDAL;

	public void initalize() {
		iTlUsergroupDAL = (ITlUsergroupDAL) ctx.getBean("TlUsergroupDAO");
        this.mainDAL = iTlUsergroupDAL;
	}
	
	/**
	 * 根据用户群ID，删除用户群
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean deleteUserGroupByIds(String ids) throws Exception {
		boolean flag = false;
		ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT) ctx.getBean("usergroupDAO");
        usergroupDal.setSession(iSession);
        int resultNums=0;
		// Both updates share one transaction; any exception rolls it back.
		try {
			iSession.beginTransaction();
			// The whole id string goes in as a single parameter. Only this update's count decides
			// the result: if no group matches, both updates still run and commit, and the method
			// returns false.
			resultNums = iTlUsergroupDAL.updateUserGroupByIds(new Object[] { ids });
			usergroupDal.updateUserGroupPermissionByIds(ids, USERGROUP);
		} catch (Exception e) {
			iSession.endTransaction(false);
			throw e;
		}
		iSession.endTransaction(true);
		if (resultNums > 0) {
			flag = true;
		}
		return flag;
	}
	
	@Override
	public List queryByAllUserGroup() throws Exception {
	    ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT) ctx.getBean("usergroupDAO");
        usergroupDal.setSession(iSession);
        List list=usergroupDal.queryByAllUserGroup();
        return list;
	}

	/**
	 * 用户群添加成员，增加相对应数量的分区
	 * @param usergroupId 用户群id
	 * @throws Exception
	 */
	@Override
	public void addPartitionForMemberByUserGroupId(String usergroupId) throws Exception {
	    // Forwards the group id unchanged; the partitions are created entirely inside the DAL.
	    ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT) ctx.getBean("usergroupDAO");
	    usergroupDal.setSession(iSession);
	    usergroupDal.addPartitionForMemberByUserGroupId(usergroupId);
	}
	
	@Override
    public List queryByRole(String roleId, String prodId)
            throws Exception {
        ITlUsergroupDALYXT usergroupDal = (ITlUsergroupDALYXT) ctx
                .getBean("usergroupDAO");
        usergroupDal.setSession(iSession);
        List list = usergroupDal.queryByRole(roleId, prodId);
        return list;
    }
}

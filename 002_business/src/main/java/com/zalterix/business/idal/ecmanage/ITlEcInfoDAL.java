package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlEcInfoDAL extends IBaseDAL {

	/**
	 * Takes boxed Long paging, so a null page index or size can reach the implementation.
	 */
	public Page queryECListByArgments(Long pageindex, Long pagesize, Object... objects) throws Exception;

	/**
	 * 查询企业信息
	 * @param type type=1是全值匹配，type=2是模糊匹配
	 * @param objects
	 * @return
	 * @throws Exception
	 */
	public List queryByName( Integer type, Object... objects) throws Exception;

	/**
	 * Same name and varargs shape as IDataDAL.queryByEC. The two are separate declarations, so
	 * changing one does not change the other.
	 */
	public List queryByEC(Object... objects) throws Exception;

	/**
	 * 查询企业名称和企业id是否存在
	 * @param name
	 * @param ecid
	 * @return
	 * @throws Exception
	 */
	public List queryByNameAndID(String name, String ecid) throws Exception;
	
	/**
	 * 根据企业全称和企业id查询企业信息
	 * @param fullname
	 * @param ecid
	 * @return
	 * @throws Exception
	 */
	public List queryByFullNameAndID(String fullname, String ecid) throws Exception;
	
	/**
	 * 根据家庭层级获取所有子级部门
	 * 
	 * @param parentid
	 * @return
	 * @throws Exception
	 */
	public List getDepartmentIdByParentId(Integer parentid) throws Exception;

}

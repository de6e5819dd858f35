package com.zalterix.business.ibll.ecmanage;

import com.lxt2.business.model.purview.TlDepartment;
import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.model.ecmanage.TlEcInfo;

import java.util.List;

/**
 * <p>
 * EC信息接口
 * </p>
 * 
 */
public interface ITlEcInfoBLL extends IBaseBLL
{
	/**
	 * <p>
	 * 获取EC信息列表
	 * </p>
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public Page queryECListByArgments(Long pageIndex, Long pageSize, Object... args) throws Exception;	
	/**
	 * Arguments go through varargs. Their count, order and types are not checked by the compiler
	 * and must match what the implementation binds.
	 */
	public List queryByName(Object... args) throws Exception;

	/**
	 * <p>
	 * 创建EC和它的部们信息
	 * </p>
	 * 
	 * @param oTlEcInfo
	 * @param oDepartment
	 * @return
	 * @throws Exception
	 */
	public boolean CreateEcAndDepartment(TlEcInfo oTlEcInfo, TlDepartment oDepartment) throws Exception;

	/**
	 * <p>
	 * </p>
	 * 
	 * @param ecFullName
	 * @param ecName
	 * @param flag
	 * @return
	 * @throws Exception
	 */
	public boolean isExitsEcName(String ecFullName, String ecName, Integer flag) throws Exception;
	
	/**
	 * @Title: isExitsEcNameByUpdate
	 * @Description: (根据编辑的ECName来判断它是否存在)  
	 * @param @param ecName
	 * @param @param ecId
	 * @param @return
	 * @param @throws Exception    
	 * @throws
	 */
	public boolean isExitsEcNameByUpdate(String ecName, Integer ecId) throws Exception;
	
	/**
	 * @Title: isExitsFullEcNameByUpdate
	 * @Description: (根据编辑的ECName来判断它是否存在)  
	 * @param @param fullEcName
	 * @param @param ecId
	 * @param @return
	 * @param @throws Exception    
	 * @throws
	 */
	public boolean isExitsFullEcNameByUpdate(String fullEcName, Integer ecId) throws Exception;
	
	/**
	 * Has the same signature as IDataBLL.queryByEC. A class implementing both interfaces satisfies
	 * both with a single method.
	 */
	public List queryByEC(Object... args) throws Exception;

	/**
	 * <p>
	 * 修改集团客户.同步
	 * </p>
	 * 
	 * @param isUseOld
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean UpdateEC(TlEcInfo oTlEcInfo, boolean isUseOld) throws Exception;

	/**
	 * <p>
	 * 根据部门ID,获取所有部门ID
	 * </p>
	 * 
	 * @param nDepartmentID
	 * @return
	 * @throws Exception
	 */
	String getAllDepartmentIDByParentID(Integer nDepartmentID) throws Exception;
	

	/**
	 * <p>
	 * 根据EC名称和角色查询EC。
	 * </p>
	 * 
	 * @param roleId
	 * @param departId
	 * @return
	 * @throws Exception
	 */
	public List queryecByRole(String roleId, String departId) throws Exception;
	
}

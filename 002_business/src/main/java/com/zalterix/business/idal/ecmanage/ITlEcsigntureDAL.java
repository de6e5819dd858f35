/*
 * Declares signature data access: listing signature types, looking up signatures by enterprise and
 * type (paged and unpaged), checking whether a signature exists, and looking up by product id. Its
 * delete takes all the ids as one String.
 */
package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlEcsigntureDAL extends IBaseDAL {

	public List queryAllSignType() throws Exception;

	public Page querySignByEcidAndTypeId(Long pageindex, Long pagesize, Object... objects) throws Exception;

	public int deleteEcSignByIds(String ids) throws Exception;

	public List queryIsExistSign(Object... objects) throws Exception;

	public List querySignByECAndType(Object... objects) throws Exception;
	
	public List querySignByProdId(String prodId) throws Exception;
	
}

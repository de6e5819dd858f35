package com.zalterix.business.idal.otherec;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

import java.util.List;

public interface ITlOtherecInfoDAL extends IBaseDAL {

	public Page queryOtherEcList(Long pageindex, Long pagesize, Object... objects) throws Exception;
	
	/**
	 * 查询其他系统企业名称（中文和英文）
	 * @param ecId
	 * @return
	 * @throws Exception
	 */
	public  List queryOtherECNameByECId(String ecId) throws Exception;
	
	/**
	 * Takes ecid, full name and short name as separate strings. The BLL side passes a TlOtherecInfo
	 * object instead.
	 */
	public  int updateOtherECNameByECId(String ecId,String fullName,String shortName) throws Exception;
}

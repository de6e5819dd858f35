package com.zalterix.business.idal.otherec;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.model.otherec.PKOtherData;

import java.util.List;

/**
 * 其他企业数据查询接口
 * 
 *
 */
public interface IOtherDataDAL extends IBaseDAL{

	/**
	 * Mirrors the BLL paged query. Varargs filters must follow the order the implementation reads
	 * them.
	 */
	public Page queryOtherData(Long pageindex, Long pagesize, Object... objects) throws Exception;
	
	/**
	 * 通过id获取数据集合
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public  List queryOtherDataById(PKOtherData id) throws Exception;
	
	/**
	 * 通过ecid获取名称（中文和英文）集合
	 * @param ecid
	 * @return
	 * @throws Exception
	 */
	public  List queryOtherECByECId(String ecid) throws Exception;
	
}

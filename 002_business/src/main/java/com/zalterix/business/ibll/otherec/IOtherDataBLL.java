package com.zalterix.business.ibll.otherec;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.model.otherec.PKOtherData;

import java.util.List;

/**
 * 其他企业数据查询接口
 * 
 *
 */
public interface IOtherDataBLL extends IBaseBLL{

	/**
	 * Paged query whose filters come in through the varargs. Their count and order are not fixed
	 * by this signature, so callers must pass them in the order the implementation reads them.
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

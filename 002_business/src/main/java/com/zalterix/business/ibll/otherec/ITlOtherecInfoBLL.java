package com.zalterix.business.ibll.otherec;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.model.otherec.TlOtherecInfo;

import java.util.List;

public interface ITlOtherecInfoBLL extends IBaseBLL{
	public Page queryOtherEcList(Long pageindex, Long pagesize, Object... objects) throws Exception;
	
	/**
	 * 查询其他系统企业名称（中文和英文）
	 * @param ecId
	 * @return
	 * @throws Exception
	 */
	public  List queryOtherECNameByECId(String ecId) throws Exception;
	
	/**
	 * Takes the whole TlOtherecInfo object. The DAL update takes the ecid, full name and short name as
	 * three separate strings instead.
	 */
	public  int updateOtherECByECId(TlOtherecInfo tlOtherecInfo) throws Exception;
}

package com.zalterix.business.idal.ecmanage;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface ITlEcServicecodeDAL extends IBaseDAL {

	/**
	 * Paged with primitive longs, so pageindex and pagesize cannot be null. The ecinfo id is
	 * passed as a String.
	 */
	public Page queryByECInfoId(long pageindex, long pagesize,String ecinfoId) throws Exception;
	
	/**
	 * 删除企业开通的产品和服务
	 * @param seqId
	 * @throws Exception
	 */
	public int deleteEcServicecode(String seqId) throws Exception;
	
	/**
	 * 
	 * <p> 全量更新时删除对应的产品服务的svcid下购买的特服和行业特服产品</p>
	 * <p> prodIndustryProductIds 行业特服产品  prodRemarkModeProductIds 彩信备注产品</p>
	 * @return 
	 * <p> int 执行的条数</p>
	 */
	public int deleteEcProductsService(String ecId,String svcId) throws Exception;  
	
	/**
	 * Checks existence by the service code id alone. isExistByServiceCodeAndEcID also narrows the
	 * check by ecid and leaves out the row numseqid.
	 */
	public boolean isExistByServiceCodeID(String serviceCodeID) throws Exception;

	/**
	 * 
	 * <p> 判断产品id对应的svcid服务是否在关联了对应的行业特服和彩信备注 </p>
	 * <p> prodIndustryProductIds 行业特服产品  prodRemarkModeProductIds彩信备注产品 </>
	 * @param servicecodeid
	 * @param ecid
	 * @param numseqid
	 * @return
	 * @throws Exception
	 * <p> true：已经关联   false：未开通</>
	 */
	public boolean isExistByServiceCodeAndEcID(String servicecodeid,String ecid, String numseqid) throws Exception;
}

package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

/**
 * <p>
 * 集团产品类型
 * </p>
 * 
 */
public interface ITlEcServicecodeBLL extends IBaseBLL
{

	/**
	 * 根据ECID 获取EC服务Id 列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param ecInfoId
	 * @return
	 * @throws Exception
	 */
	public Page queryByECInfoId(long pageIndex, long pageSize, String ecInfoId) throws Exception;

	/**
	 * 根据ID删除EC服务Id
	 * 
	 * @param seqIds
	 * @param ecId
	 * @return
	 */
	public int deleteEcServicecode(String seqIds, String ecId) throws Exception;

	/**
	 * <p>
	 * 判断服务ID是否存在
	 * </p>
	 * 
	 * @param sServiceCodeID
	 * @return
	 */
	public boolean isExistByServiceCodeID(String sServiceCodeID) throws Exception;

    /**
     * All three parameters are Strings, so swapping them still compiles. Callers must keep the
     * order sServiceCode, ecInfoId, numseqid.
     */
    public boolean isExistByServiceCodeAndEcID(String sServiceCode, String ecInfoId, String numseqid) throws Exception;

}

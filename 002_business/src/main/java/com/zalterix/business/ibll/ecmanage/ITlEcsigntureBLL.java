package com.zalterix.business.ibll.ecmanage;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

import java.util.List;

/**
 * <p>
 * EC签名
 * </p>
 * 
 */
public interface ITlEcsigntureBLL extends IBaseBLL
{

	/**
	 * <p>
	 * 获取所有签名类型
	 * </p>
	 * 
	 * @return
	 * @throws Exception
	 */
	public List queryAllSignType() throws Exception;
    
    //根据ECid查询集团签名信息
	public Page querySignByEcidAndTypeId(Long pageIndex, Long pageSize, Object... args) throws Exception;

	/**
	 * 根据id删除集团签名信息
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public int deleteEcSignByIds(String ids) throws Exception;

    /** 
    * @Title: isExistSign 
    * @Description: (判断SignID是否存在) 
    * @param @param args
    * @param @return
    * @param @throws Exception    
    * @return boolean
    * @throws 
    */
    public boolean isExistSign(Object... args) throws Exception;	
	
    /** 
    * @Title: querySignByECAndType 
    * @Description: (根据EC信息ID和签名类型Id查询签名) 
    * @param @param args
    * @param @return
    * @param @throws Exception    
    * @return List
    * @throws 
    */
    public List querySignByECAndType(Object... args) throws Exception;

    /** 
    * @Title: querySignByProdId 
    * @Description: (根据产品的ID查询签名信息，这个会涉及到业务类别，也就是ECID) 
    * @param @param prodId
    * @param @return
    * @param @throws Exception    
    * @return List
    * @throws 
    */
    public List querySignByProdId(String prodId) throws Exception;
}

/*
 * Handles EC seals. It looks up seal types, and seals by certificate, product or type, through the
 * TlEcsigntureDAO bean set in initalize. It also deletes seals by an id string that the DAL
 * interprets.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.ecmanage.ITlEcsigntureBLL;
import com.zalterix.business.idal.ecmanage.ITlEcsigntureDAL;

import java.util.List;

/**
 * EC印章 
 * TlEcsigntureBLL.java
 */

public class TlEcsigntureBLL extends BaseBLL implements ITlEcsigntureBLL {

	ITlEcsigntureDAL iTlEcsigntureDAL;	
	
	public void initalize() { 
		iTlEcsigntureDAL = (ITlEcsigntureDAL)this.ctx.getBean("TlEcsigntureDAO"); 
		this.mainDAL = iTlEcsigntureDAL;
	}

	/** 查询EC印章种类*/
	@Override
	public List queryAllSignType() throws Exception {
		return iTlEcsigntureDAL.queryAllSignType();
	}

	/**通过电子证照印章id和签章种类ID查找签章**/
	@Override
	public Page querySignByEcidAndTypeId(Long start, Long limit,Object... args) throws Exception {		
		return iTlEcsigntureDAL.querySignByEcidAndTypeId(start, limit, args);
	}
	
	@Override
	public int deleteEcSignByIds(String ids) throws Exception {
		return iTlEcsigntureDAL.deleteEcSignByIds(ids);
	}

	/**添加ec印章 判断是否存在要添加的印章种类  证照ID+签章种类ID*/
	@Override
	public boolean isExistSign(Object... args) throws Exception {
		List list = iTlEcsigntureDAL.queryIsExistSign(args);
		// Returns true only when the query finds no matching seal, meaning that seal type can
		// still be added. If one already exists, it returns false.
		if(list.size()>0){
			return false;
		}else{
			return true;
		} 
	}
	
	/**根据证照id以及印章类型Id查找同类型印章**/
	@Override
	public List querySignByECAndType(Object... args) throws Exception {
		return iTlEcsigntureDAL.querySignByECAndType(args);
	}
	
	@Override
	public List querySignByProdId(String prodId) throws Exception {
		return iTlEcsigntureDAL.querySignByProdId(prodId);
	}
}

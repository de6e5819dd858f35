/*
 * Manages an EC's service-code bindings. Paging and existence checks go straight to the DAL.
 * Deletion runs in one transaction: it first removes each bound service from the EC's products,
 * then deletes the bindings themselves. initalize must run first to bind the DAL.
 */
package com.zalterix.business.bll.ecmanage;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.ecmanage.ITlEcServicecodeBLL;
import com.zalterix.business.idal.ecmanage.ITlEcServicecodeDAL;
import com.zalterix.business.model.ecmanage.TlEcServicecode;

/**
 * EC业务名称编码 
 * TlEcServicecodeBLL.java 
 */

public class TlEcServicecodeBLL extends BaseBLL implements ITlEcServicecodeBLL {

	ITlEcServicecodeDAL iTlEcServicecodeDAL;
		
	public void initalize() throws Exception{
		iTlEcServicecodeDAL = (ITlEcServicecodeDAL)this.ctx.getBean("TlEcServicecodeDAO");
		this.mainDAL = iTlEcServicecodeDAL;
	} 

	/***
	 * 根据ECinfo id查询服务列表
	 */
	@Override
	public Page queryByECInfoId(long start, long limit, String ecInfoId)throws Exception { 
		return iTlEcServicecodeDAL.queryByECInfoId(start, limit, ecInfoId);
	}

	@Override
	public boolean isExistByServiceCodeID(String servicecodeid)
			throws Exception {
		return iTlEcServicecodeDAL.isExistByServiceCodeID(servicecodeid);
	}

	@Override
	public boolean isExistByServiceCodeAndEcID(String servicecodeid, String ecid,String numseqid)
			throws Exception {
		return iTlEcServicecodeDAL.isExistByServiceCodeAndEcID(servicecodeid, ecid,numseqid);
	}

	/**
	 * numSeqIds is comma-separated, and empty entries are skipped. Any exception, including a
	 * non-numeric id, ends the transaction with false and is rethrown to the caller.
	 */
	@Override
	public int deleteEcServicecode(String numSeqIds, String numecid)
			throws Exception {
		int delcount=0; 
		try {
			this.iSession.beginTransaction();
			// 删除EC服务编码，并同时删除产品库中的服务

			String[] arrsvdids= numSeqIds.split(",");
			for (String strsvcid : arrsvdids) {
				 if ("".equals(strsvcid)) {
					continue;
				}
				TlEcServicecode ecSvc=this.queryByID(TlEcServicecode.class, Integer.parseInt(strsvcid));
			    // An id with no matching row is skipped, so a missing binding does not stop the
			    // rest.
			    if (null !=ecSvc) {
			    	iTlEcServicecodeDAL.deleteEcProductsService(numecid, ecSvc.getNumsvcid().toString()); 
				}	
			}
			// the bindings are deleted after they were looked up above
			delcount=iTlEcServicecodeDAL.deleteEcServicecode(numSeqIds);
			this.iSession.endTransaction(true);
		} catch (Exception ex) {
			this.iSession.endTransaction(false);
			throw ex;
		}
		return delcount;
	}
}

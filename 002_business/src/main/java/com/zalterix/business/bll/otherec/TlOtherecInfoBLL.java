/*
 * Lists other enterprises, looks up an enterprise name by ECID and updates an enterprise record.
 * Each of these delegates to the TlOtherecInfoDAO bean, which initalize fetches and also sets as
 * mainDAL, so initalize must run first.
 */
package com.zalterix.business.bll.otherec;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.otherec.ITlOtherecInfoBLL;
import com.zalterix.business.idal.otherec.ITlOtherecInfoDAL;
import com.zalterix.business.model.otherec.TlOtherecInfo;

import java.util.List;

public class TlOtherecInfoBLL extends BaseBLL implements ITlOtherecInfoBLL {

	private ITlOtherecInfoDAL iTlOtherecInfoDAL;

	public void initalize() throws Exception {
		iTlOtherecInfoDAL = (ITlOtherecInfoDAL) ctx.getBean("TlOtherecInfoDAO");
		mainDAL = iTlOtherecInfoDAL;
	}

	// 查询企业列表信息
	@Override
	public Page queryOtherEcList(Long start, Long limit, Object... code) throws Exception {
		return iTlOtherecInfoDAL.queryOtherEcList(start, limit, code);
	}

	// 根据ECID查询名字
	@Override
	public List queryOtherECNameByECId(String ecId) throws Exception {
		return iTlOtherecInfoDAL.queryOtherECNameByECId(ecId);
	}

	// 根据ECID修改企业信息
	@Override
	public int updateOtherECByECId(TlOtherecInfo tlotherecinfo) throws Exception {
		// The whole record is saved through the generic update first. The name-specific update
		// then runs, and its return value is this method's result, so the count reflects only that
		// second statement.
		iTlOtherecInfoDAL.update(tlotherecinfo);
		return iTlOtherecInfoDAL.updateOtherECNameByECId(tlotherecinfo.getVc2ecid(), tlotherecinfo.getVc2ecfullname(),
				tlotherecinfo.getVc2shortname());
	}

}

/*
 * Business layer for four statistic views (overall, by area, by customer, by service code), each
 * choosing between a daily and a union query in the data layer. The first parameter decides: its
 * string form, parsed as a boolean, selects the daily query when true and the union query
 * otherwise. The whole parameter array, flag included, is passed on.
 */
package com.zalterix.business.bll.statisticandquery;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.statisticandquery.IStatisticBLL;
import com.zalterix.business.idal.statisticandquery.IStatisticDAL;

public class StatisticBLL extends BaseBLL implements IStatisticBLL {
	private IStatisticDAL iStatisticDAL;

	public void initalize() throws Exception {
		iStatisticDAL = (IStatisticDAL) ctx.getBean("StatisticDAO");
		this.mainDAL = iStatisticDAL;
	}

	@Override
	public Page queryStatistic(Long start, Long limit, Object... objParam) throws Exception {
		// parseBoolean is true only for "true" in any letter case, so "1", "yes" or "false" all
		// pick the union query; a null first element or an empty array throws before any query
		// runs.
		Boolean statisticType = Boolean.parseBoolean(objParam[0].toString());
		if (statisticType) {
			return iStatisticDAL.queryStatisticDaliy(start, limit, objParam);
		} else {
			return iStatisticDAL.queryStatisticUnion(start, limit, objParam);
		}
	}

	@Override
	public Page queryStatisticByArea(Long start, Long limit, Object... objParam) throws Exception {
		Boolean statisticType = Boolean.parseBoolean(objParam[0].toString());
		if(statisticType){
			return iStatisticDAL.queryByAreaStatisticDaliy(start, limit, objParam);
		}else{
			return iStatisticDAL.queryByAreaStatisticUnion(start, limit, objParam);
		}
	}

	@Override
	public Page queryStatisticByCustomer(Long start, Long limit, Object... objParam) throws Exception {
		Boolean statisticType = Boolean.parseBoolean(objParam[0].toString());
		if(statisticType){
			return iStatisticDAL.queryByCustStatisticDaliy(start, limit, objParam);
		}else{
			return iStatisticDAL.queryByCustStatisticUnion(start, limit, objParam);
		}
	}

	@Override
	public Page queryStatisticByServiceCode(Long start, Long limit, Object... objParam) throws Exception {
		Boolean statisticType = Boolean.parseBoolean(objParam[0].toString());
		if(statisticType){
			return iStatisticDAL.queryBySvcStatisticDaliy(start, limit, objParam);
		}else{
			return iStatisticDAL.queryBySvcStatisticUnion(start, limit, objParam);
		}
	}

}

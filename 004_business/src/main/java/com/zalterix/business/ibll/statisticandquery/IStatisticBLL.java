/*
 * Business contract for four paged statistic views; StatisticBLL reads element 0 of objParam as a
 * daily-versus-union flag, so callers put it first.
 */
package com.zalterix.business.ibll.statisticandquery;

import com.lxt2.common.base.IBaseBLL;
import com.lxt2.common.common.model.Page;

public interface IStatisticBLL extends IBaseBLL{
	
	Page queryStatistic(Long start, Long limit, Object...objParam) throws Exception;
	
	Page queryStatisticByArea(Long start, Long limit, Object...objParam) throws Exception;
	
	Page queryStatisticByCustomer(Long start, Long limit, Object...objParam) throws Exception;
	
	Page queryStatisticByServiceCode(Long start, Long limit, Object...objParam) throws Exception;
	
}

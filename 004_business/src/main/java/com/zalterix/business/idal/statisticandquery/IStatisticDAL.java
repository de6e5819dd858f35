/*
 * Data contract pairing a daily and a union paged query for each of four statistic groupings;
 * StatisticBLL picks one method of each pair from its flag.
 */
package com.zalterix.business.idal.statisticandquery;

import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.model.Page;

public interface IStatisticDAL extends IBaseDAL {

	Page queryStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception;

	/**
	 * In StatisticDAL the union methods also read parameters 1 and 2 as strings, so their arrays
	 * need at least three elements.
	 */
	Page queryStatisticUnion(Long start, Long limit, Object... objParam) throws Exception;

	Page queryByAreaStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception;

	Page queryByAreaStatisticUnion(Long start, Long limit, Object... objParam) throws Exception;

	Page queryByCustStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception;

	Page queryByCustStatisticUnion(Long start, Long limit, Object... objParam) throws Exception;

	Page queryBySvcStatisticDaliy(Long start, Long limit, Object... objParam) throws Exception;

	Page queryBySvcStatisticUnion(Long start, Long limit, Object... objParam) throws Exception;
}

/*
 * A page's rows and total count, which JsonBuilder.genFromPage writes as the totalCount and data
 * members.
 */
package com.lxt2.common.common.model;

import java.util.ArrayList;
import java.util.List;

public class Page {
	private long totalCount;
	/**
	 * Starts empty, so an unfilled page gives an empty data array.
	 */
	private List dataList = new ArrayList();

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}
}

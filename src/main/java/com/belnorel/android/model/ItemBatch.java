/*
 * Holds one page of results: a raw List of items plus a total count, which is set on its own and
 * never checked against the list size.
 */
package com.belnorel.android.model;

import java.util.List;

/**
 * 分页结果：本页条目和总条数
 */
public class ItemBatch {
	private List items;
	private long totalCount;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}
}

/*
 * Serializable base whose only state is rowId. Every setter writes it and every getter returns it,
 * whatever the getter's name, so setId(7) makes getTime() and getTransferId() both return 7.
 */
package com.belnorel.android.model;

import java.io.Serializable;

/**
 * 实体基类：保存数据库行号（rowId），各处以不同名称读写同一字段
 */
public class Timestamped implements Serializable {
	private long rowId;

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setId(long id) {
		rowId = id;
	}

	public long getTime() {
		return rowId;
	}

	public long getRecordId() {
		return rowId;
	}

	public void setRecordId(long id) {
		rowId = id;
	}

	public long getJourneyId() {
		return rowId;
	}

	public long getTransferId() {
		return rowId;
	}
}

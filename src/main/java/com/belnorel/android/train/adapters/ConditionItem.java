package com.belnorel.android.train.adapters;

/**
 * One row of a query form's condition list: the key its screen matches on a tap, the row's label
 * and the condition's value as text.
 */
public final class ConditionItem {

	private final String key;

	private String label;

	private String text;

	public ConditionItem(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}
}

package com.belnorel.android.train.e;

/**
 * One database file and its schema version, as listed in the asset databaseVersions.xml.
 */
public final class VersionEntry {

	private final String key;

	private final Integer value;

	public VersionEntry(String key, Integer value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final Integer getValue() {
		return value;
	}
}

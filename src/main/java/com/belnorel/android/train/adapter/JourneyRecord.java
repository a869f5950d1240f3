/*
 * Plain mutable record holding an id, a name, a code and a long time value. Its done flag starts
 * false and can only be set true, through markDone; nothing here resets it.
 */
package com.belnorel.android.train.adapter;

public final class JourneyRecord {

	private long id;

	private String name;

	private String code;

	private long time;

	private boolean done;

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final String getCode() {
		return code;
	}

	public final long getTime() {
		return time;
	}

	public final boolean isDone() {
		return done;
	}

	public final void markDone() {
		this.done = true;
	}
}

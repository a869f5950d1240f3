/*
 * Adds a method parameter carrying methodName after the base parameters; subclasses must set the
 * name before prepare runs, or the parameter gets the current value, which is null by default.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.RequestParams;

public class MethodParams extends RequestParams {

	private String methodName;
	
	@Override
	protected void prepare() {
		super.prepare();
		put("method", methodName);
	}
	
	public final void setMethodName(final String name)
    {
        methodName = name;
    }
}

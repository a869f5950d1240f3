/*
 * One-method contract turning response text into a result object.
 */
package com.belnorel.android.net.error;

/**
 * 把响应文本解析为结果对象
 */
public interface ResultParser {
	/**
	 * Parse failures surface as RemoteException.
	 */
	Object parse(String text) throws RemoteException;
}

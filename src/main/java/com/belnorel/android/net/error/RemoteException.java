/*
 * Checked failure of a remote call with an optional status code. Only the two constructors that
 * take a status set it; all others leave it 0.
 */
package com.belnorel.android.net.error;

/**
 * 远程请求失败（网络错误、服务器返回错误状态或数据无法解析）
 */
public class RemoteException extends Exception {
	private int status;

	public RemoteException() {
	}

	public RemoteException(String message) {
		super(message);
	}

	public RemoteException(Throwable cause) {
		super(cause);
	}

	public RemoteException(String message, int status) {
		super(message);
		this.status = status;
	}

	public RemoteException(String message, Throwable cause, int status) {
		super(message, cause);
		this.status = status;
	}

	/**
	 * 服务器返回的状态码，没有时为0
	 */
	public int getStatus() {
		return status;
	}
}

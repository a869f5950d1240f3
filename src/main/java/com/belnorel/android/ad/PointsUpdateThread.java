/*
 * Despite its name, it is a Runnable rather than a Thread. It sends an award to the server
 * together with the points AdManager already holds. It then applies the returned info and posts
 * the same 20 and 30 messages as PointsFetchThread. Whatever runs it decides the thread.
 */
package com.belnorel.android.ad;

import android.os.Message;

import com.belnorel.android.net.error.RemoteException;

/**
 * 更新积分的任务.
 */
final class PointsUpdateThread implements Runnable {

	private final String sourceCode;
	private final int amount;
	final AdManager owner;

	PointsUpdateThread(AdManager owner, int amount, String sourceCode) {
		this.owner = owner;
		this.amount = amount;
		this.sourceCode = sourceCode;
	}

	public final void run() {
		try {
			// History is read inside the task, so it reflects the owner's state when the task
			// runs, not when it was built.
			int historyPoints = owner.getPoints();
			AdInfo adInfo = owner.updatePoints(historyPoints, amount, sourceCode);
			owner.applyAdInfo(adInfo);
			owner.setReady();
			Message msg = owner.handler.obtainMessage(20, adInfo);
			msg.sendToTarget();
		} catch (RemoteException e) {
			// A RemoteException from either the read or the update leaves the owner's info
			// unchanged.
			Message msg = owner.handler.obtainMessage(30, "更新积分失败!");
			msg.sendToTarget();
		}
	}
}

/*
 * Fetches ad info on a background thread, applies it to the owning AdManager and posts the outcome
 * to the owner's handler. Codes 20 and 30 are the ones PointsHandler looks for.
 */
package com.belnorel.android.ad;

import android.os.Message;

import com.belnorel.android.net.error.RemoteException;

/**
 * 获取积分的线程.
 */
final class PointsFetchThread extends Thread {

	final AdManager owner;

	PointsFetchThread(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			AdInfo adInfo = owner.fetchAdInfo();
			owner.applyAdInfo(adInfo);
			// Only marked ready after the info is applied, so readers never see ready state with
			// stale info.
			owner.setReady();

			Message msg = owner.handler.obtainMessage(20, adInfo);
			msg.sendToTarget();
		} catch (RemoteException e) {
			// On a remote failure nothing is applied. Only a fixed error message is posted, as
			// code 30.
			Message msg = owner.handler.obtainMessage(30, "获取积分失败!");
			msg.sendToTarget();
		}
	}
}

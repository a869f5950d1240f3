/*
 * Delivers the results posted by the points threads to AdManager on the handler's thread. Code 20
 * carries an AdInfo, code 30 an error string.
 */
package com.belnorel.android.ad;

import android.os.Handler;
import android.os.Message;

final class PointsHandler extends Handler {

	final AdManager owner;

	PointsHandler(AdManager manager) {
		this.owner = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The casts rely on each sender pairing code 20 with an AdInfo and code 30 with a String.
		// Other codes are ignored.
		switch (msg.what) {
		case 20:
			AdInfo adInfo = (AdInfo) msg.obj;
			this.owner.handleInfo(adInfo);
			break;
		case 30:
			String error = (String) msg.obj;
			this.owner.handleError(error);
			break;
		}
	}
}

/*
 * Moves OfferManager events onto the thread of the Looper the handler was built on and turns them
 * into listener callbacks. Each of the three message codes maps to one notify method.
 */
package com.belnorel.android.ad;

import android.os.Handler;
import android.os.Message;

final class OfferHandler extends Handler {

	final OfferManager owner;
	static final int READY = 10;
	static final int AWARDED = 20;
	static final int ERROR = 30;

	OfferHandler(OfferManager owner) {
		this.owner = owner;
	}

	/**
	 * Any other message code is ignored, as are arg1, arg2 and obj, so listeners learn only the
	 * kind of event.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case READY:
			this.owner.notifyReady();
			break;
		case AWARDED:
			this.owner.notifyAwarded();
			break;
		case ERROR:
			this.owner.notifyFailed();
			break;
		}
	}
}

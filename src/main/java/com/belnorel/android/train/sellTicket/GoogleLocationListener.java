/*
 * Receives location fixes from the platform location service for the located search on the result
 * screen. The first fix unregisters this listener from the same manager it was registered with and
 * hands the location to the result activity, which then starts the remote query. The provider and
 * status callbacks only log.
 */
package com.belnorel.android.train.sellTicket;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.belnorel.android.log.DebugLog;

/**
 * 地址定位监听器
 */
final class GoogleLocationListener implements LocationListener {
	/**
	 * Result activity that onLocationChanged notifies through onLocated.
	 */
	final SellTicketQueryGoogleResultShow show;

	private final LocationManager locationManager;

	GoogleLocationListener(SellTicketQueryGoogleResultShow googleSellTicketQueryResultShow, LocationManager locationManager) {
		show = googleSellTicketQueryResultShow;
		this.locationManager = locationManager;
	}

	/**
	 * 位置改变后停止监听,记录位置并开始查询
	 */
	@Override
	public final void onLocationChanged(Location location) {
		DebugLog.debug("GoogleSellTicketQueryResultShow",
				"onLocationChanged >>>>>>>> provider: NetWork <<<<<<<< location:" + location);
		// Requested updates come every 1000 ms or 500 m, so removing the listener here stops later
		// fixes from starting another query.
		locationManager.removeUpdates(this);
		show.onLocated(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		DebugLog.debug("GoogleSellTicketQueryResultShow",
				"onProviderDisabled >>>>>>>> provider:" + provider);
	}

	@Override
	public final void onProviderEnabled(String provider) {
		DebugLog.debug("GoogleSellTicketQueryResultShow",
				"onProviderEnabled >>>>>>>> provider:" + provider);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		DebugLog.debug("GoogleSellTicketQueryResultShow",
				"onStatusChanged >>>>>>>> provider:" + provider);
	}
}

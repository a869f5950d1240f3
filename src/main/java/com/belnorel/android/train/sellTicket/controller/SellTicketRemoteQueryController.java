/*
 * Loads sell-ticket data for a Passenger through two routes, both supplied to the inherited
 * controller. doLoadFromServer wraps the passenger in a DistrictQueryRequest carrying device info
 * and loads it through SellTicketsRequest. doLoadFromOriginal fills a region form from the
 * passenger, loads it through SellTicketStationRequest and also keeps the post data and URL. Both
 * routes end by passing the request tag to setCallbackData, and both read queryParams, so
 * setQueryParams must be called first.
 */
package com.belnorel.android.train.sellTicket.controller;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.remote.api.DistrictQueryRequest;
import com.belnorel.android.train.remote.api.SellTicketsRequest;
import com.belnorel.android.train.model.Passenger;
import com.belnorel.android.train.query.RegionFormFiller;
import com.belnorel.android.train.query.SellTicketStationRequest;

public final class SellTicketRemoteQueryController extends AbstractTrainRemoteController {
	private Passenger queryParams;
	
	public SellTicketRemoteQueryController(RemoteControllerListener listener) {
		super(listener, false, false, "A007");
	}

	public final void setQueryParams(Passenger param) {
		this.queryParams = param;
	}
	
	@Override
	protected final void doLoadFromServer() throws RemoteException {
		SellTicketsRequest sellTicketRequest = new SellTicketsRequest(new ContextConnectionFactory(getActivity()));
		
		DistrictQueryRequest districtsQueryRequest = new DistrictQueryRequest(queryParams);
		// The device info comes from the app-wide AppConfig instance and is attached before the
		// request is loaded, so the load reads it together with the passenger.
		districtsQueryRequest.setDeviceInfo(AppConfig.getInstance(getActivity()));
		
		sellTicketRequest.load(districtsQueryRequest);
		setCallbackData(sellTicketRequest.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		SellTicketStationRequest request = new SellTicketStationRequest(new ContextConnectionFactory(getActivity()));
		request.load(new RegionFormFiller(queryParams));
		// Post data and URL are kept in the inherited queryValue and queryKey.
		queryValue = request.getPostData();
		queryKey = request.getUrl();
		
        setCallbackData(request.getTag());
	}
}

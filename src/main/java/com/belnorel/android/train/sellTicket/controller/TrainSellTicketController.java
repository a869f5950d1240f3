/*
 * Applies the same two-route pattern to a city lookup for a Passenger. doLoadFromServer sends a
 * CityQueryRequest with device info through DistrictsRequest. doLoadFromOriginal sends
 * CityListParams through DefaultAutocompleteRequest and keeps its post data and URL. Each route
 * hands the request tag to setCallbackData; queryParams is set through setQueryParams before
 * loading and can be read back through getQueryParams.
 */
package com.belnorel.android.train.sellTicket.controller;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.remote.api.CityQueryRequest;
import com.belnorel.android.train.remote.api.DistrictsRequest;
import com.belnorel.android.train.model.Passenger;
import com.belnorel.android.train.query.CityListParams;
import com.belnorel.android.train.query.DefaultAutocompleteRequest;

public final class TrainSellTicketController extends AbstractTrainRemoteController {
	private Passenger queryParams;
	
	public TrainSellTicketController(RemoteControllerListener listener) {
		super(listener, false, false, null);
	}

	public final void setQueryParams(Passenger param) {
		this.queryParams = param;
	}
	
	@Override
	protected final void doLoadFromServer() throws RemoteException {
		DistrictsRequest districtsRequest = new DistrictsRequest(new ContextConnectionFactory(getActivity()));
		
		CityQueryRequest cityQuery = new CityQueryRequest(queryParams);
		cityQuery.setDeviceInfo(AppConfig.getInstance(getActivity()));
		// Device info is set on the query before load is called, so the load sees it.
		districtsRequest.load(cityQuery);
		
		setCallbackData(districtsRequest.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		DefaultAutocompleteRequest request = new DefaultAutocompleteRequest(new ContextConnectionFactory(getActivity()));
		request.load(new CityListParams(queryParams));
        // It stores the post data and URL in the inherited queryValue and queryKey.
        queryValue = request.getPostData();
		queryKey = request.getUrl();

        setCallbackData(request.getTag());
	}

	/**
	 * Returns the stored Passenger object itself, so changes the caller makes to it are seen by
	 * the next load.
	 */
	public final Passenger getQueryParams() {
		return queryParams;
	}
	
}

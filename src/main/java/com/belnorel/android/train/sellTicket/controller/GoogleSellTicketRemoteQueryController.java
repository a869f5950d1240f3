/*
 * Runs a map search query for the sell-ticket feature. The Location2 given to setQueryParams is
 * wrapped in MapSearchParams and sent by a MapSearchRequest over a connection factory built from
 * the host activity. The request's post data, URL and tag are then handed back to the inherited
 * controller state. setQueryParams has to be called before a load runs, because the load reads the
 * field directly.
 */
package com.belnorel.android.train.sellTicket.controller;

import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.map.MapSearchParams;
import com.belnorel.android.train.mapquery.MapSearchRequest;
import com.belnorel.android.train.model.Location2;

public final class GoogleSellTicketRemoteQueryController extends AbstractTrainRemoteController {
	/**
	 * Null until setQueryParams is called; only doLoadFromOriginal reads it.
	 */
	private Location2 queryParams;
	
	public GoogleSellTicketRemoteQueryController(RemoteControllerListener listener) {
		super(listener, false, false, "A008");
	}
	
	public final void setQueryParams(Location2 param) {
		this.queryParams = param;
	}	
	
	@Override
	protected final void doLoadFromServer() throws RemoteException {
		throw new RemoteException("GoogleSellTicketRemoteQueryController doLoadFromServer unimplements");
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		MapSearchRequest request = new MapSearchRequest(new ContextConnectionFactory(getActivity()));
		// The request is sent with its params; the post data and URL are then read from the
		// request and stored in the inherited queryValue and queryKey.
		request.load(new MapSearchParams(queryParams));
		queryValue = request.getPostData();
        queryKey = request.getUrl();
        
        setCallbackData(request.getTag());
	}
	
}

/*
 * Looks up a train's stop list for a given date and wraps it in a Ticket. Both paths load a
 * TrainRoute, then copy its code and the query's year, month and day into a new Ticket. That
 * Ticket is passed to setCallbackData. When no route is loaded, setCallbackData is not called at
 * all. The original path also keeps the request URL and post data in queryKey and queryValue.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.TrainRemoteControl;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.Ticket;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.service.query.StationListRequest;
import com.belnorel.android.train.query.TrainDateFormFiller;
import com.belnorel.android.train.remote.api.TrainNumberBody;
import com.belnorel.android.train.remote.api.TrainNumberRequest;

public final class StationTask extends AbstractTrainRemoteController implements
		TrainRemoteControl {
	private Journey query;

	public StationTask(RemoteControllerListener listener) {
		super(listener, true, false, "A004");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		TrainNumberRequest operation = new TrainNumberRequest(
				new ContextConnectionFactory(getActivity()));

		TrainNumberBody request = new TrainNumberBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// The tag is cast to TrainRoute; a tag of any other type would throw ClassCastException.
		TrainRoute route = (TrainRoute) operation.getTag();
		if (route != null) {
			Ticket ticket = new Ticket();
			ticket.setTrainCode(route.getCode());
			ticket.setTrainNumber(route);

			// The date comes from the query rather than from the route, so the Ticket carries the
			// requested travel day.
			ticket.setJourneyYear(query.getYear());
			ticket.setJourneyMonth(query.getMonth());
			ticket.setJourneyDay(query.getDay());

			// 设置回调数据
			setCallbackData(ticket);
		}
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		StationListRequest operation = new StationListRequest(
				new ContextConnectionFactory(getActivity()));

		TrainDateFormFiller form = new TrainDateFormFiller(query);
		operation.load(form);
		this.queryValue = operation.getPostData();
		this.queryKey = operation.getUrl();

		// Wraps the route exactly as the server path does: a null route sets no callback data.
		TrainRoute route = (TrainRoute) operation.getTag();
		if (route != null) {
			Ticket ticket = new Ticket();
			ticket.setTrainCode(route.getCode());
			ticket.setTrainNumber(route);

			ticket.setJourneyYear(query.getYear());
			ticket.setJourneyMonth(query.getMonth());
			ticket.setJourneyDay(query.getDay());

			// 设置回调数据
			setCallbackData(ticket);
		}
	}

}

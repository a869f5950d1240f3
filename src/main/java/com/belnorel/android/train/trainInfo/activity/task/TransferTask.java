/*
 * Loads results for a Journey through one of two requests. One sends a TrainLaterInfoBody with
 * device info; the other loads a TicketSearchFormFiller form, keeping its URL and post data in
 * queryKey and queryValue. Either way the loaded tag is passed unchanged to setCallbackData.
 * setQuery supplies the Journey that both paths read.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.query.TicketSearchFormFiller;
import com.belnorel.android.train.service.query.TicketSearchRequest;
import com.belnorel.android.train.remote.api.TrainLaterInfoBody;
import com.belnorel.android.train.remote.api.TrainLaterInfoRequest;

public final class TransferTask extends AbstractTrainRemoteController {
	private Journey query;

	public TransferTask(RemoteControllerListener listener) {
		super(listener, false, false, "A006");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		TrainLaterInfoRequest operation = new TrainLaterInfoRequest(
				new ContextConnectionFactory(getActivity()));

		// The query goes into the request body, which is stamped with the AppConfig device info
		// before the load.
		TrainLaterInfoBody request = new TrainLaterInfoBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		TicketSearchRequest operation = new TicketSearchRequest(
				new ContextConnectionFactory(getActivity()));

		TicketSearchFormFiller form = new TicketSearchFormFiller(query);
		operation.load(form);
		// Keeps the form's post data and URL for the base controller in queryValue and queryKey.
		this.queryValue = operation.getPostData();
		this.queryKey = operation.getUrl();

		// 设置回调数据
		setCallbackData(operation.getTag());
	}
}

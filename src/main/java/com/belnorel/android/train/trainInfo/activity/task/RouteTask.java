/*
 * Loads the transfer stations for a Journey by one of two paths. One sends a TransferStationsBody
 * carrying device info; the other loads a MiddleStationParams form. Each path passes the loaded
 * tag to setCallbackData. Both paths build their request from the query field, so setQuery comes
 * before a load.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.query.MiddleStationParams;
import com.belnorel.android.train.query.TrainInfoRequest;
import com.belnorel.android.train.remote.api.TransferStationsBody;
import com.belnorel.android.train.remote.api.TransferStationsRequest;

public final class RouteTask extends AbstractTrainRemoteController {
	private Journey query;

	public RouteTask(RemoteControllerListener listener) {
		super(listener, true, false, "A003");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		// Server path: the query goes into a TransferStationsBody, which is stamped with the
		// AppConfig device info before the load.
		TransferStationsRequest operation = new TransferStationsRequest(
				new ContextConnectionFactory(getActivity()));

		TransferStationsBody request = new TransferStationsBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		TrainInfoRequest operation = new TrainInfoRequest(
				new ContextConnectionFactory(getActivity()));

		MiddleStationParams form = new MiddleStationParams(query);
		operation.load(form);
		// The original path also keeps the form's post data and URL in queryValue and queryKey.
		this.queryValue = operation.getPostData();
		this.queryKey = operation.getUrl();

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

}

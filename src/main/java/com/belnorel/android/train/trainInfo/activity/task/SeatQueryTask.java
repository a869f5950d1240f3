/*
 * Loads pass-through train information for a Journey by one of two paths. One sends a
 * PassTrainInfosBody with device info; the other loads a PassTrainFormFiller form that carries the
 * captcha text from randCodeInput. Either way the loaded tag becomes the callback data, and
 * setQuery supplies the Journey that both paths read.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.query.PassTrainFormFiller;
import com.belnorel.android.train.query.PassTrainQuery;
import com.belnorel.android.train.remote.api.PassTrainInfosBody;
import com.belnorel.android.train.remote.api.PassTrainInfosRequest;

public final class SeatQueryTask extends AbstractTrainRemoteController {
	private Journey query;

	public SeatQueryTask(RemoteControllerListener listener) {
		super(listener, false, true, "A005");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		PassTrainInfosRequest operation = new PassTrainInfosRequest(
				new ContextConnectionFactory(getActivity()));

		PassTrainInfosBody request = new PassTrainInfosBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		PassTrainQuery operation = new PassTrainQuery(
				new ContextConnectionFactory(getActivity()));

		PassTrainFormFiller form = new PassTrainFormFiller(query);
		// The captcha value in randCodeInput goes onto the form before the load, so it has to be
		// filled in before this path runs.
		form.setRandCode(randCodeInput);
		operation.load(form);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}
}

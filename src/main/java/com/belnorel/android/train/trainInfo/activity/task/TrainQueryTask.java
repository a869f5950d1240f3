/*
 * Runs a remaining-ticket query and returns a TrainList. The server path sends a LeftTicketsBody
 * with device info. The original path posts a LeftTicketParams form with the captcha text, stamps
 * the query date onto the result, and fills in either the stations or the train code. After that
 * path, loadRandCode reports whether the captcha was rejected, so callers read it only after a
 * load.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.model.Captcha;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.query.LeftTicketParams;
import com.belnorel.android.train.query.RemanentTicketRequest;
import com.belnorel.android.train.remote.api.LeftTicketsBody;
import com.belnorel.android.train.remote.api.LeftTicketsRequest;

/**
 * 余票查询远程访问任务
 */
public final class TrainQueryTask extends AbstractTrainRemoteController {
	private Journey query;
	/**
	 * Set from isCaptchaRejected at the end of each original-path load; the server path leaves it
	 * unchanged.
	 */
	private boolean available;

	public TrainQueryTask(RemoteControllerListener listener) {
		super(listener, false, false, "A001");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		LeftTicketsRequest operation = new LeftTicketsRequest(
				new ContextConnectionFactory(getActivity()));

		LeftTicketsBody request = new LeftTicketsBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		RemanentTicketRequest operation = new RemanentTicketRequest(
				new ContextConnectionFactory(getActivity()));
		LeftTicketParams form = new LeftTicketParams(query);

		// The captcha text in randCodeInput is placed on the form before the request is sent.
		form.setRandCode(randCodeInput);

		operation.load(form);
		this.queryValue = operation.getPostData();
		this.queryKey = operation.getUrl();

		// A null result skips the date stamping but is still passed on as callback data.
		TrainList trainList = (TrainList) operation.getTag();
		if (trainList != null) {
			trainList.setYear(query.getYear());
			trainList.setMonth(query.getMonth());
			trainList.setDay(query.getDay());
			// Id 10 copies the from and to fields into the result. Any other id fills only the
			// train code, and TrainListShare picks its text format from whether that field is
			// empty.
			if (query.getId() == 10) {
				trainList.setFromStation(query.getFrom());
				trainList.setToStation(query.getTo());
			} else {
				trainList.setTrainCode(query.getTrainCode());
			}
		}
		// Read after every original-path load, whether or not a TrainList came back.
		available = operation.isCaptchaRejected();
		// 设置回调数据
		setCallbackData(trainList);
	}

	@Override
	protected final Captcha loadRandCodeImage() throws RemoteException {
		return super.loadRandCodeImage();
	}

	/**
	 * Returns the captcha-rejected flag from the latest original-path load, or false before any
	 * such load.
	 */
	public final boolean loadRandCode() {
		return available;
	}
}

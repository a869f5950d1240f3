/*
 * Runs a section train search. The server path loads a TrainInfosBody and passes its result on
 * unchanged. The original path builds an OrderDetail from the Journey, with one section for a
 * direct trip or two legs for a trip via a transfer station. It then fills each section's train
 * list with a separate ticket-list request. The resulting OrderDetail is the object that
 * ScheduleShare renders, and setQuery supplies the Journey that both paths read.
 */
package com.belnorel.android.train.trainInfo.activity.task;

import android.text.TextUtils;

import com.belnorel.android.device.AppConfig;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.activity.remote.AbstractTrainRemoteController;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.TrainSectionLite;
import com.belnorel.android.train.query.FilterFdzParams;
import com.belnorel.android.train.query.TicketListRequest;
import com.belnorel.android.train.remote.api.TrainInfosBody;
import com.belnorel.android.train.remote.api.TrainInfosRequest;

import java.util.List;

public final class ScheduleTask extends AbstractTrainRemoteController {
	private Journey query;

	public ScheduleTask(RemoteControllerListener listener) {
		super(listener, true, false, "A002");
	}

	public final void setQuery(Journey query) {
		this.query = query;
	}

	@Override
	protected final void doLoadFromServer() throws RemoteException {
		TrainInfosRequest operation = new TrainInfosRequest(
				new ContextConnectionFactory(getActivity()));

		TrainInfosBody request = new TrainInfosBody(query);
		request.setDeviceInfo(AppConfig.getInstance(getActivity()));
		operation.load(request);

		// 设置回调数据
		setCallbackData(operation.getTag());
	}

	@Override
	protected final void doLoadFromOriginal() throws RemoteException {
		// The query fields are copied into the result. Whether the transfer station is empty
		// decides direct or via below.
		OrderDetail result = new OrderDetail();
		result.setSource(query.getFrom());
		result.setDestination(query.getTo());
		result.setTransferStation(query.getTransferStation());
		result.setJourneyYear(query.getYear());
		result.setJourneyMonth(query.getMonth());
		result.setJourneyDay(query.getDay());

		// Exactly one layout is built. A direct trip gets only departSection. A via trip gets
		// arriveSection (origin to transfer) and transferSection (transfer to destination). The
		// sections not used stay null.
		SectionInfo departSection, arriveSection, transferSection;
		// 经停
		if (!TextUtils.isEmpty(query.getTransferStation())) {
			departSection = null;

			arriveSection = new SectionInfo();
			arriveSection.setStart(query.getFrom());
			arriveSection.setEnd(query.getTransferStation());
			arriveSection.setJourneyYear(query.getYear());
			arriveSection.setJourneyMonth(query.getMonth());
			arriveSection.setJourneyDay(query.getDay());

			transferSection = new SectionInfo();
			transferSection.setStart(query.getTransferStation());
			transferSection.setEnd(query.getTo());
			transferSection.setJourneyYear(query.getYear());
			transferSection.setJourneyMonth(query.getMonth());
			transferSection.setJourneyDay(query.getDay());
		}
		// 直达
		else {
			arriveSection = null;
			transferSection = null;

			departSection = new SectionInfo();
			departSection.setStart(query.getFrom());
			departSection.setEnd(query.getTo());
			departSection.setJourneyYear(query.getYear());
			departSection.setJourneyMonth(query.getMonth());
			departSection.setJourneyDay(query.getDay());
		}

		result.setDirectSection(departSection);
		result.setFirstSection(arriveSection);
		result.setSecondSection(transferSection);

		// Sections are loaded in array order, so a via trip queries its first leg before its
		// second; applyDetail skips the null entries. A RemoteException from any request ends the
		// method before setCallbackData is reached.
		SectionInfo[] sections = new SectionInfo[] { departSection,
				arriveSection, transferSection };
		for (SectionInfo section : sections) {
			applyDetail(section);
		}

		// 设置回调数据
		setCallbackData(result);
	}

	// 查询区段内的车次列表并写入区段
	private void applyDetail(SectionInfo section) throws RemoteException {
		// A null section does nothing. Otherwise a fresh Journey built from the section's stations
		// and date drives one TicketListRequest.
		if (section != null) {
			Journey journey = new Journey(30);
			journey.setFrom(section.getStart());
			journey.setTo(section.getEnd());
			journey.setYear(section.getJourneyYear());
			journey.setMonth(section.getJourneyMonth());
			journey.setDay(section.getJourneyDay());

			TicketListRequest operation = new TicketListRequest(
					new ContextConnectionFactory(getActivity()));
			operation.load(new FilterFdzParams(journey));
			// queryKey and queryValue are overwritten on each call, so after a via trip they hold
			// the second leg's request.
			this.queryKey = operation.getUrl();
			this.queryValue = operation.getPostData();

			// The loaded tag is stored as the section's train list without any check of its
			// element type.
			@SuppressWarnings("unchecked")
			List<TrainSectionLite> trainSections = (List<TrainSectionLite>) operation
					.getTag();
			section.setTrainSections(trainSections);
		}
	}

}

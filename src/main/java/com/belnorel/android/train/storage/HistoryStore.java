package com.belnorel.android.train.storage;

import android.content.Context;

import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the QueryCondition screens' history in the queryHistory table, under the history types of
 * LeftTicketActivity, TrainInfoActivity and TrainLaterActivity: a station query as from and to, a
 * train-code query as its train code, a late-running query as the train code and the pass station.
 */
public final class HistoryStore {

	private static final String[] MODELS = { "leftTicketQueryByStation", "leftTicketQueryByCode",
			"trainInfoQueryByStation", "trainInfoQueryByCode", "trainLaterQuery" };

	private static final int[] TYPES = { 10, 20, 30, 60, 70 };

	private final JourneyHistoryService service;

	public HistoryStore(Context context) {
		service = new JourneyHistoryService(context);
	}

	/** The history type of the model, or 0 for an unknown one. */
	private static int typeOf(String model) {
		for (int i = 0; i < MODELS.length; i++) {
			if (MODELS[i].equals(model)) {
				return TYPES[i];
			}
		}
		return 0;
	}

	/**
	 * Saves the item, replacing an equal earlier entry. An unknown model is not saved.
	 */
	public final void save(FavoriteItem item) {
		Journey journey = new Journey(typeOf(item.getModel()));
		String[] values = item.getConditions().split(",", -1);
		if (journey.getId() == 10 || journey.getId() == 30) {
			journey.setFrom(values[0]);
			journey.setTo(values.length > 1 ? values[1] : "");
		} else {
			journey.setTrainCode(values[0]);
			if (journey.getId() == 70 && values.length > 1) {
				journey.setPassStation(values[1]);
			}
		}
		service.saveHistory(journey);
	}

	/**
	 * The model's entries, with their conditions in the form save takes.
	 */
	public final List<FavoriteItem> list(String model) {
		List<FavoriteItem> items = new ArrayList<FavoriteItem>();
		int type = typeOf(model);
		if (type == 0) {
			return items;
		}
		for (Object row : service.listHistory(new int[] { type })) {
			JourneyHistory history = (JourneyHistory) row;
			FavoriteItem item = new FavoriteItem();
			item.setModel(model);
			if (type == 10 || type == 30) {
				item.setConditions(history.getFrom() + "," + history.getTo());
			} else if (type == 70) {
				item.setConditions(history.getTrainCode() + "," + history.getPassStation());
			} else {
				item.setConditions(history.getTrainCode());
			}
			items.add(item);
		}
		return items;
	}
}

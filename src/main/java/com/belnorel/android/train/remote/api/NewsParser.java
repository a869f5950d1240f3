/*
 * Turns a news reply object into an ItemBatch: each element of the results array becomes a
 * TransferInfo, and allCount becomes the batch's total.
 */
package com.belnorel.android.train.remote.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.model.ItemBatch;
import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.model.TransferInfo;

public class NewsParser extends JsonResponseParser {

	@Override
	protected Object parseData(String body) throws RemoteException {
		// The list is attached to the batch before parsing and then filled in place, so the
		// returned batch carries it, empty when results is empty.
		ItemBatch batch = new ItemBatch();
		List<TransferInfo> results = new ArrayList<TransferInfo>();
		batch.setItems(results);

		try {
			JSONObject json = new JSONObject(body);

			long allCount = json.getLong("allCount");
			JSONArray array = json.getJSONArray("results");

			int count = array.length();
			JSONObject j;
			for (int i = 0; i < count; i++) {
				j = array.getJSONObject(i);

				// Each key is read with a strict getter, so one entry missing any field fails the
				// whole reply instead of being skipped.
				String id = j.getString("id");
				String date = j.getString("date");
				String source = j.getString("source");
				String title = j.getString("title");
				String url = j.getString("url");
				boolean isNew = j.getBoolean("isNew");

				TransferInfo info = new TransferInfo();
				info.setId(id);
				info.setDate(date);
				info.setSource(source);
				info.setTitle(title);
				info.setUrl(url);
				info.setNew(isNew);

				results.add(info);
				batch.setTotalCount(allCount);
			}
		} catch (JSONException ex) {
			throw new RemoteException("parse news fail!");
		}

		return batch;
	}
}

/*
 * Turns a transfer-stations reply, a JSON array, into a list of TransferStation, one per element
 * in reply order. TransferStationData.fromJson reads each element, and its eleven values are
 * copied into a new TransferStation. An empty or null body yields an empty list, not null.
 */
package com.belnorel.android.train.remote.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.train.json.model.TransferStationData;
import com.belnorel.android.train.model.TransferStation;

public class TransferStationsParser extends JsonResponseParser {

    @Override
    protected Object parseData(String responseBody) throws RemoteException {
        List<TransferStation> stations = new ArrayList<TransferStation>();

        if (!TextUtils.isEmpty(responseBody)) {
            try {
                // A body that is not a JSON array throws at once. An array with no elements gives
                // an empty list, the same as an empty body.
                JSONArray array = new JSONArray(responseBody);

                TransferStation station;
                JSONObject j;
                TransferStationData d;
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    j = array.getJSONObject(i);
                    d = new TransferStationData();
                    d.fromJson(j);

                    // The copy is field by field, so a field added to TransferStation stays unset
                    // until a matching line is added here.
                    station = new TransferStation();
                    station.setIndex(d.getIndex());
                    station.setStationName(d.getStationName());
                    station.setJourneyTransferStationId(d.getJourneyTransferStationId());
                    station.setBeforeTime(d.getBeforeTime());
                    station.setAfterTime(d.getAfterTime());
                    station.setTotalTime(d.getTotalTime());
                    station.setBeforeStationCount(d.getBeforeStationCount());
                    station.setAfterStationCount(d.getAfterStationCount());
                    station.setTotalStationCount(d.getTotalStationCount());
                    station.setBeforeTrainCount(d.getBeforeTrainCount());
                    station.setAfterTrainCount(d.getAfterTrainCount());

                    stations.add(station);
                }
            } catch (JSONException ex) {
                // A malformed reply is an error for the caller, not a shorter list.
                ex.printStackTrace();
                throw new RemoteException(ex);
            }
        }

        return stations;
    }

}

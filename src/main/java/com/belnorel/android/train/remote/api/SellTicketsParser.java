/*
 * Turns a JSON array of entries, each with name, address, time and count, into a list of
 * SeatAvailability, one per element in reply order.
 */
package com.belnorel.android.train.remote.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnorel.android.service.request.JsonResponseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.model.SeatAvailability;

public class SellTicketsParser extends JsonResponseParser {

    @Override
    protected Object parseData(String responseBody) throws RemoteException {
        List<SeatAvailability> items = new ArrayList<SeatAvailability>();

        try {
            JSONArray array = new JSONArray(responseBody);
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject json = array.getJSONObject(i);

                // All four keys are required. org.json's getString also turns a number into text,
                // and the reply's time goes into hours while count goes into windows.
                String name = json.getString("name");
                String address = json.getString("address");
                String hours = json.getString("time");
                String windows = json.getString("count");

                SeatAvailability sa = new SeatAvailability();
                sa.name = name;
                sa.address = address;
                sa.hours = hours;
                sa.windows = windows;

                items.add(sa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RemoteException(e);
        }

        return items;
    }
}

/*
 * Request parameters for a district lookup, built like the city query. It sends province, city and
 * county but no query type, and a null passenger leaves only the base device fields.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.DeviceInfoRequest;
import com.belnorel.android.train.model.Passenger;

public class DistrictQueryRequest extends DeviceInfoRequest {

    private Passenger query;

    public DistrictQueryRequest(Passenger passenger) {
        query = passenger;
    }

    @Override
    protected void prepare() {
        super.prepare();

        if (query != null) {
            this.put("province", query.getProvince());
            this.put("city", query.getCity());
            this.put("county", query.getCounty());
        }
    }
}

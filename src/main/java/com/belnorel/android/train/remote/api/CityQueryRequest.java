/*
 * Request parameters for a city lookup: the base device fields come first, then the passenger's
 * type as a string, its province and its city. With a null passenger only the base fields are
 * sent.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.DeviceInfoRequest;
import com.belnorel.android.train.model.Passenger;

public class CityQueryRequest extends DeviceInfoRequest {

	private Passenger query;

	public CityQueryRequest(Passenger passenger) {
		query = passenger;
	}

	@Override
	protected void prepare() {
		super.prepare();

		if (query != null) {
			this.put("queryType", String.valueOf(query.getType()));
			this.put("province", query.getProvince());
			this.put("city", query.getCity());
		}
	}
}

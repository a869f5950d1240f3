package com.belnorel.android.train.query;

import android.text.TextUtils;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Passenger;

/**
 * Sends a Passenger's province, city and county (the site calls the county "country").
 */
public final class RegionFormFiller extends RequestParams {
    /** A region data set */
    private Passenger region;

    /**
     * Contructor.
     * @param data the region data
     */
    public RegionFormFiller(final Passenger data) {
        region = data;
    }

    @Override
    protected final void prepare() {
        super.prepare();
        if (region != null) {
            String province = region.getProvince();
            String city = region.getCity();
            String county = region.getCounty();
            // An empty county sends the placeholder option text instead. Only the country field is
            // flagged as a new value.
            county = TextUtils.isEmpty(county) ? "==请选择==" : county;
            put("province", province);
            put("province_new_value", "false");
            put("city", city);
            put("city_new_value", "false");
            put("country", county);
            put("country_new_value", "true");
        }
    }
}

/*
 * Posts to a fixed districts URL and reads the reply with StringListParser. The result is the list
 * of non-empty comma-separated names, or null for an empty body.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class DistrictsRequest extends HttpRequest {

    public DistrictsRequest(ConnectionFactory factory) {
        super(factory);
        this.setMethod("POST");
        this.setUrl("http://www.service.example/ti/ws/1/getDistricts.php");
    }

    @Override
    protected ResultParser createParser() {

        return new StringListParser();
    }
}

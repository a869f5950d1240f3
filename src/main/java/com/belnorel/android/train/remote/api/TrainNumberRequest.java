/*
 * Posts to a fixed train-number URL and parses each reply with a new TrainNumberParser, giving a
 * TrainRoute with its stops, or null.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class TrainNumberRequest extends HttpRequest {

    public TrainNumberRequest(ConnectionFactory factory) {
        super(factory);
        this.setMethod("POST");
        this.setUrl("http://www.service.example/ti/ws/1/getTrainNumber.php");
    }

    @Override
    protected ResultParser createParser() {

        return new TrainNumberParser();
    }
}

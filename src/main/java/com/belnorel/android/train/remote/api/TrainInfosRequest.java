/*
 * Posts to a fixed train-info URL and parses each reply with a new TrainInfosParser, giving an
 * OrderDetail with up to three sections.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class TrainInfosRequest extends HttpRequest {

    public TrainInfosRequest(ConnectionFactory factory) {
        super(factory);
        this.setMethod("POST");
        this.setUrl("http://www.service.example/ti/ws/1/getTrainInfos.php");
    }

    @Override
    protected ResultParser createParser() {
        return new TrainInfosParser();
    }
}

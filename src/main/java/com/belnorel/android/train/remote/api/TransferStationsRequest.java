/*
 * Posts to a fixed transfer-stations URL and parses each reply with a new TransferStationsParser,
 * giving a list of TransferStation that is empty for an empty body.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class TransferStationsRequest extends HttpRequest {

    public TransferStationsRequest(ConnectionFactory factory) {
        super(factory);
        this.setMethod("POST");
        this.setUrl("http://www.service.example/ti/ws/1/getTransferStations.php");
    }

    @Override
    protected ResultParser createParser() {


        return new TransferStationsParser();
    }
}

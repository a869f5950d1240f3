/*
 * Posts to a fixed sell-tickets URL and parses each reply with a new SellTicketsParser, giving a
 * list of SeatAvailability.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.service.request.HttpRequest;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class SellTicketsRequest extends HttpRequest {

    public SellTicketsRequest(ConnectionFactory factory) {
        super(factory);
        this.setMethod("POST");
        this.setUrl("http://www.service.example/ti/ws/1/getSellTickets.php");
    }

    @Override
    protected ResultParser createParser() {


        return new SellTicketsParser();
    }
}

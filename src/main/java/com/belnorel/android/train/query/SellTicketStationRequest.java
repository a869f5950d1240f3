package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

/**
 * Requests the sell-ticket-station page and reads it with SellTicketStationParser.
 */
public final class SellTicketStationRequest extends BaseTrainRequest {
    /**
     * Contructor.
     * @param factory the remote factory
     */
    public SellTicketStationRequest(final ConnectionFactory factory) {
        super(factory);
        setUrl("http://dynamic.12306.cn/TrainQuery/iframeSellTicketStation.jsp");
    }
    /**
     * Creates the parser for the sell ticket station page.
     */
    @Override
    protected final ResultParser createParser() {
        return new SellTicketStationParser();
    }
}

/*
 * Sends a GET request to remanentTicketUrl and parses the reply with TrainListParser.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public final class RemanentTicketRequest extends BaseTrainRequest {

	public static String remanentTicketUrl = "http://dynamic.12306.cn/otsquery/query/queryRemanentTicketAction.do";

    public RemanentTicketRequest(ConnectionFactory cf)
    {
        super(cf);
        setUrl(remanentTicketUrl);
        // This runs after the base constructor has set POST, so GET replaces it.
        setMethod("GET");
    }

    @Override
    protected final ResultParser createParser()
    {
        return new TrainListParser();
    }
    
}

package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

import java.net.HttpURLConnection;

/**
 * POST query for trains passing a station. The response is read by PassTrainParser.
 */
public final class PassTrainQuery extends BaseTrainRequest {
    /** The pass train info url */
    public static String passTrainUrl =
        "http://dynamic.12306.cn/TrainQuery/iframePassTrainInfoByStation.jsp";

    /**
     * Construtor.
     * @param factory the http factory
     */
    public PassTrainQuery(final ConnectionFactory factory) {
        super(factory);
        setUrl(passTrainUrl);
        setMethod("POST");
    }

    /**
     * Creates the parser for the pass train page.
     */
    @Override
    protected final ResultParser createParser() {
        return new PassTrainParser();
    }

    /**
     * Adds the referer header to the connection.
     */
    @Override
    protected final void configureConnection() {
        // The base setup runs first, so the Referer header is added to the connection it prepared.
        super.configureConnection();
        HttpURLConnection connection = getConnection();
        connection.setRequestProperty("Referer", refererUrl);
    }
}

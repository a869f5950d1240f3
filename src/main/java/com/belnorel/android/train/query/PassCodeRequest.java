/*
 * Builds a GET request for the pass code endpoint and puts browser-style headers and timeouts on
 * its connection. The constructor fixes the method and the base URL. Each call to getUrl adds a
 * query string holding a new random value. configureConnection lets the superclass set up the
 * connection first, then overwrites headers with the values held in the static fields below.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.BitmapRemote;
import com.belnorel.android.net.error.ConnectionFactory;

import java.net.HttpURLConnection;
import java.util.Random;

public final class PassCodeRequest extends BitmapRemote {
    /** The host */
    public static String host = "dynamic.12306.cn";
    /** The connection type */
    public static String connectionType = "keep-alive";
    /** Referer field */
    public static String referer = "http://dynamic.12306.cn/TrainQuery/leftTicketByStation.jsp";
    /** User-Agent */
    public static String userAgent =
        "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/534.16 (KHTML, like Gecko)"
        + " Chrome/10.0.648.151 Safari/534.16";
    /** Accept */
    public static String accept = "*/*";
    /** Accept-Encoding */
    public static String acceptEncoding = "gzip,deflate,sdch";
    /** Accept-Language */
    public static String acceptLanguage = "zh-CN,zh;q=0.8";
    /** Accept-Charset */
    public static String acceptCharset = "GBK,utf-8;q=0.7,*;q=0.3";

    public static boolean verbose = false;

    /**
     * Construtor.
     * @param factory the http factory
     */
    public PassCodeRequest(final ConnectionFactory factory) {
        super(factory);
        setMethod("GET");
        setUrl("http://dynamic.12306.cn/TrainQuery/passCodeAction.do");
    }

    /**
     * Appends a random rand parameter to the url.
     */
    @Override
    public final String getUrl() {
        // The value is 3e15 plus a random part below 6e15, so it lies in [3e15, 9e15) and always
        // has exactly 16 digits. For example, nextDouble 0.5 gives 6000000000000000 and the string
        // "0.6000000000000000". Since this stays below 2^53, the double holds the whole number
        // exactly before the cast.
        Random rand = new Random();
        long prefix = 3000000000000000L;
        double suffix = 6E15 * rand.nextDouble();
        long rand16Bits = (long) suffix;
        rand16Bits += prefix;
        String randq = "0." + rand16Bits;
        // A '?' is appended directly, so the base URL must not already carry a query string.
        StringBuilder builder = new StringBuilder(String.valueOf(super.getUrl()));
        builder.append("?");
        builder.append("rand=rrand");
        builder.append(randq);
        return builder.toString();
    }

    /**
     * Sets the request headers and timeouts.
     */
    @Override
    protected final void configureConnection() {
        // The superclass is configured first, so the header and timeout values set here replace
        // any it set. The connect timeout is 5 s and the read timeout is 30 s.
        super.configureConnection();
        HttpURLConnection connection = getConnection();
        connection.setRequestProperty("host", host);
        connection.setRequestProperty("Connection", connectionType);
        connection.setRequestProperty("Referer", referer);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Accept", accept);
        connection.setRequestProperty("Accept-Encoding", acceptEncoding);
        connection.setRequestProperty("Accept-Language", acceptLanguage);
        connection.setRequestProperty("Accept-Charset", acceptCharset);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
    }
}

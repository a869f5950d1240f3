/*
 * Base for the train query requests. It sets POST in the constructor, and when the connection is
 * configured it adds a fixed set of browser-style request headers and timeouts on top of what
 * TextRemote sets up. isCaptchaRejected inspects the text result afterwards.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.TextRemote;

import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public abstract class BaseTrainRequest extends TextRemote {

	    /**
	     * These header values are public, mutable static fields shared by all subclasses and read
	     * each time configureConnection runs, so a change applies to every request configured
	     * later.
	     */
	    public static String hostHeader = "dynamic.12306.cn";
	    public static String connectionHeader = "keep-alive";
	    public static String refererUrl = "http://dynamic.12306.cn/TrainQuery/trainPassStationByTrainCode.jsp";
	    public static String cacheControl = "max-age=0";
	    public static String originUrl = "http://dynamic.12306.cn";
	    public static String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/534.16 (KHTML, like Gecko) Chrome/10.0.648.151 Safari/534.16";
	    public static String contentType = "application/x-www-form-urlencoded";
	    public static String accept = "application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5";
	    public static String acceptEncoding = "gzip,deflate,sdch";
	    public static String acceptLanguage = "zh-CN,zh;q=0.8";
	    public static String acceptCharset = "GBK,utf-8;q=0.7,*;q=0.3";
	    
	    public BaseTrainRequest(final ConnectionFactory cf)
        {
            super(cf);
            // Subclasses may override this after calling super, as RemanentTicketRequest does with
            // GET.
            setMethod("POST");
        }

    @Override
    protected void configureConnection()
    {
        // The base setup runs first, so for any header set both there and here the value below is
        // the one kept.
        super.configureConnection();
    	final HttpURLConnection conn = getConnection();
        conn.setRequestProperty("host", hostHeader);
        conn.setRequestProperty("Connection", connectionHeader);
        conn.setRequestProperty("Referer", refererUrl);
        conn.setRequestProperty("Cache-Control", cacheControl);
        conn.setRequestProperty("Origin", originUrl);
        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setRequestProperty("Accept", accept);
        conn.setRequestProperty("Accept-Encoding", acceptEncoding);
        conn.setRequestProperty("Accept-Language", acceptLanguage);
        conn.setRequestProperty("Accept-Charset", acceptCharset); 
        // Timeouts are in milliseconds: 20 seconds to connect and 30 seconds to read.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(30000);
    }

	/**
	 * Returns true only when the result text contains a JavaScript alert call whose argument is
	 * exactly one of two fixed quoted messages; any other text, including other alerts, gives
	 * false.
	 */
	public final boolean isCaptchaRejected()
    {
        boolean rejected = false;
        final String s = getResult();
        Pattern pattern = Pattern.compile("alert\\(('\u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002'|'\u5f53\u524d\u9875\u9762\u7684\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f\uff0c\u8bf7\u60a8\u91cd\u65b0\u8f93\u5165\uff01')\\);");
        if(pattern.matcher(s).find())
            rejected = true;
        return rejected;
    }
}

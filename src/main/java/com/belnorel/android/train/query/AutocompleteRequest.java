/*
 * Posts to the autocomplete endpoint and parses the reply with OptionListParser into a list of
 * option values.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public class AutocompleteRequest extends BaseTrainRequest {

	/**
	 * Read once in the constructor, so changing it affects only requests built afterwards.
	 */
	public static String autocompleteUrl = "http://dynamic.12306.cn/TrainQuery/autocomplete.do";

    public AutocompleteRequest(ConnectionFactory cf)
    {
        super(cf);
        setUrl(autocompleteUrl);
    }

    @Override
    protected ResultParser createParser()
    {
        return new OptionListParser();
    }
}

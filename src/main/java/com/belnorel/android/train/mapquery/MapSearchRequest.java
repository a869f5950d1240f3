/*
 * Points a text request at the URL in mapSearchUrl when it is built and reads the reply with
 * MapSearchParser. The URL is read only in the constructor, so reassigning it affects only
 * requests built afterwards.
 */
package com.belnorel.android.train.mapquery;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.net.error.TextRemote;
import com.belnorel.android.train.map.MapSearchParser;

/**
 * GET request to the local search service, read by MapSearchParser.
 */
public final class MapSearchRequest extends TextRemote {

	public static String mapSearchUrl = "http://ajax.googleapis.com/ajax/services/search/local";

	public MapSearchRequest(ConnectionFactory cf) {
		super(cf);
		setUrl(mapSearchUrl);
	}

	@Override
	protected final ResultParser createParser() {
		return new MapSearchParser();
	}
}

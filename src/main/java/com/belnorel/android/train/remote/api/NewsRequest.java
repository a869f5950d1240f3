/*
 * Posts to a fixed news URL as a TextRemote and parses each reply with a new NewsParser, which
 * gives an ItemBatch of TransferInfo entries.
 */
package com.belnorel.android.train.remote.api;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.net.error.TextRemote;

public class NewsRequest extends TextRemote {

	public NewsRequest(ConnectionFactory factory) {
		super(factory);
		this.setMethod("POST");
		this.setUrl("http://www.service.example/ti/ws/1/getNews.php");
	}

	@Override
	protected ResultParser createParser() {
		return new NewsParser();
	}
}

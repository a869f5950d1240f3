/*
 * Posts to the same endpoint as AutocompleteRequest but parses the reply as a ticket list with
 * TicketListParser.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

public final class TicketListRequest extends AutocompleteRequest {

	public TicketListRequest(ConnectionFactory cf) {
		super(cf);
	}
	
	@Override
    protected final ResultParser createParser()
    {
        return new TicketListParser();
    }

}

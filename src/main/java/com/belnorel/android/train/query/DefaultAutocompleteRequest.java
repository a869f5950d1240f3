/*
 * Adds nothing to AutocompleteRequest: it uses the same endpoint, POST method and
 * OptionListParser.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;

public final class DefaultAutocompleteRequest extends AutocompleteRequest {

	public DefaultAutocompleteRequest(ConnectionFactory cf) {
		super(cf);
	}

}

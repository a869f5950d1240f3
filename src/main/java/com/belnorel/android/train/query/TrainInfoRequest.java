package com.belnorel.android.train.query;

import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.ResultParser;

/**
 * Keeps the AutocompleteRequest setup and only swaps in TrainRowParser for the response.
 */
public final class TrainInfoRequest extends AutocompleteRequest {
    /**
     * Construtor.
     * @param factory the http factory
     */
    public TrainInfoRequest(final ConnectionFactory factory) {
        super(factory);
    }

    /**
     * Creates the parser for the train rows.
     */
    @Override
    protected final ResultParser createParser() {
        return new TrainRowParser();
    }
}

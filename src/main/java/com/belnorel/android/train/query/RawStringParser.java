package com.belnorel.android.train.query;

import com.belnorel.android.net.error.BaseParser;

/**
 * A simple parser that returns the string directly.
 */
public final class RawStringParser extends BaseParser {
    @Override
    public final Object parse(final String raw) {
        // Returns the response text unchanged, including null.
        return raw;
    }
}

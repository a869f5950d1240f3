/*
 * Splits a comma-separated reply into its non-empty parts. For example, "a,,b," gives [a, b]. An
 * empty or null body gives null, not an empty list.
 */
package com.belnorel.android.train.remote.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.belnorel.android.service.request.JsonResponseParser;

public class StringListParser extends JsonResponseParser {

    @Override
    protected Object parseData(String body) {
        List<String> items = null;

        if (!TextUtils.isEmpty(body)) {
        	items = new ArrayList<String>();
            // The -1 limit keeps trailing empty tokens, and the loop below then drops them along
            // with inner empty ones.
            String[] tokens = body.split(",", -1);
            int count = tokens.length;
            for (int i = 0; i < count; i++) {
                if (tokens[i] != null && tokens[i].length() > 0) {
                    items.add(tokens[i]);
                }
            }
        }

        return items;
    }
}

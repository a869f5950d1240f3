/*
 * Reads a string value from a JSON object and treats a missing key, a JSON null and an empty
 * string alike, returning null for all three.
 */
package com.belnorel.android.train.json.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils
{
    public static String readOptionalString(JSONObject jSONObject, String key)
        throws JSONException
    {
        String str = null;
        if(jSONObject.isNull(key))
            return null;
        String s = jSONObject.getString(key);
        if(!TextUtils.isEmpty(s))
            str = s;
        return str;
    }
}

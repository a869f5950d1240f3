/*
 * Device info request that adds one function-call record: the function code, request URI and POST
 * parameters are packed into a JSON string under the key fr. Unlike the feedback request it adds
 * this parameter unconditionally, and a JSON failure is only logged, leaving fr out.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能调用统计
 */
public class FunctionRecordRequest extends DeviceInfoRequest {
    private final static String TAG = FunctionRecordRequest.class.getSimpleName();
    private String functionCode;
    private String requestUri;
    private String postParams;

    public FunctionRecordRequest(String functionCode, String requestUri, String postParams) {
        this.functionCode = functionCode;
        this.requestUri = requestUri;
        this.postParams = postParams;
    }

    @Override
    protected final void prepare() {
        super.prepare();
        try {
            JSONObject fr = new JSONObject();

            fr.put("functionCode", functionCode);
            fr.put("requestUri", requestUri);
            fr.put("postParams", postParams);

            put("fr", fr.toString());
        } catch (JSONException e) {
            DebugLog.error(TAG, "put record JSONObject failed!", e);
        }
    }
}

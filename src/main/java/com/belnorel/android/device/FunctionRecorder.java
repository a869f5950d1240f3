/*
 * Reports a single function call to a statistics server without blocking the caller. record packs
 * the function code, URI and POST parameters into a recorder and starts a RecordThread, which
 * calls send on that thread; send builds a POST request carrying those values plus device info.
 * The server URL is static and shared by all recorders, so setServerUrl must be called before
 * record for requests to have a target.
 */
package com.belnorel.android.device;

import android.content.Context;

import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.service.request.FunctionRecordRequest;
import com.belnorel.android.service.request.SubmitRequest;

/**
 * 功能调用统计
 */
public final class FunctionRecorder {
    private static String serverUrl;
    private Context context;
    private String functionCode;
    private String requestUri;
    private String postParams;

    /**
     * Private, so instances are created only through record.
     */
    private FunctionRecorder(String functionCode, String requestUri, String postParams, Context context) {
        super();
        this.functionCode = functionCode;
        this.requestUri = requestUri;
        this.postParams = postParams;
        this.context = context;
    }

    /**
     * 设置service服务器的地址
     * 
     * @param url 服务器地址
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }
    
    /**
     * 提交功能调用信息
     * 
     * @param methodCode 方法代码
     * @param requestUri URI
     * @param postParams POST参数
     * @param context 上下文Context
     */
    public static void record(String methodCode, String requestUri, String postParams, Context context) {
        FunctionRecorder recorder = new FunctionRecorder(methodCode, requestUri, postParams, context);
        new RecordThread(recorder).start();
    }

    /**
     * 向服务器发送请求信息
     * 
     * @throws RemoteException
     */
    protected final void send() throws RemoteException {
        // Runs on the RecordThread, where a RemoteException from load is caught.
        AppConfig config = AppConfig.getInstance(context);
        SubmitRequest req = new SubmitRequest(new ContextConnectionFactory(context));
        req.setUrl(serverUrl);
        FunctionRecordRequest rr = new FunctionRecordRequest(functionCode, requestUri, postParams);
        rr.setDeviceInfo(config);
        req.load(rr);
    }
}

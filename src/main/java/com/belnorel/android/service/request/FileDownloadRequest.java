/*
 * Download request that streams the HTTP response body into a target file instead of parsing text.
 * parseResponse replaces any existing file, copies the body in 5 KB chunks and reports the
 * cumulative byte count through onProgress after each chunk. The target file must be set before
 * loading. IO errors become RemoteException, and an opened output stream is closed whether or not
 * copying succeeds.
 */
package com.belnorel.android.service.request;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.error.BaseRemote;
import com.belnorel.android.net.error.ConnectionFactory;
import com.belnorel.android.net.error.RemoteException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件下载Request
 */
public class FileDownloadRequest extends BaseRemote {
    private final static String TAG = FileDownloadRequest.class.getSimpleName();
    /**
     * -1 means unknown; the value is used only when the server sends no Content-Length.
     */
    private int expectedLength = -1;
    private File targetFile;
    private boolean cancelled;
 
    /**
     * 构造函数
     * @param connectionFactory connectionFactory
     */
    public FileDownloadRequest(ConnectionFactory connectionFactory) {
        super(connectionFactory);
    }

    /**
     * 设置期望接收到的数据长度，方便计算进度
     * @param expectedLength length
     */
    public final void setExpectedLength(int expectedLength) {
        this.expectedLength = expectedLength;
    }

    /**
     * 设置下载保存的目标文件
     * @param targetFile 目标文件
     */
    public final void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    /* 
     * 关闭文件时出现的异常只打印，不再抛出
     */
    @Override
    protected final void parseResponse() throws RemoteException {
    	HttpURLConnection connection = getConnection();
    	OutputStream output = null;
    	try {
            InputStream input = new BufferedInputStream(connection.getInputStream());
            if (targetFile.exists()) {
            	targetFile.delete();
            }
            output = new FileOutputStream(targetFile);
            int length = connection.getContentLength();
            // getContentLength returns -1 when the header is absent, so the caller's size is used
            // instead; for example, a missing header with expectedLength 2048000 reports progress
            // against 2048000 bytes.
            if (length < 0) {
                length = expectedLength;
            }
            int amount = 0;
            byte[] buffer = new byte[5 * 1024];
            int n = 0;
            // The read runs before the cancelled check, so a chunk read after cancellation is not
            // written.
            while ((n = input.read(buffer)) != -1 && !cancelled) {
                output.write(buffer, 0, n);
                amount += n;
                DebugLog.debug(TAG, "downloading: " + amount * 100.0 / length + "%");
                onProgress(amount, length);
            }
        } catch (IOException e) {
            throw new RemoteException(e);
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

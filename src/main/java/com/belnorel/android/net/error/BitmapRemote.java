/*
 * Reads the response stream as an image and stores the decoded Bitmap as the tag. BitmapFactory
 * returns null for data it cannot decode, so the tag can be null.
 */
package com.belnorel.android.net.error;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片响应的请求：getTag()为解码后的Bitmap
 */
public abstract class BitmapRemote extends BaseRemote {

	public BitmapRemote(ConnectionFactory connectionFactory) {
		super(connectionFactory);
	}

	@Override
	protected void parseResponse() throws RemoteException {
		try {
			InputStream in = getConnection().getInputStream();
			setTag(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			throw new RemoteException(e);
		}
	}
}

/*
 * Reads the whole body, decodes it with the charset named in Content-Type, keeps the text, then
 * stores either the text or the parser's result as the tag.
 */
package com.belnorel.android.net.error;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本响应的请求：按响应的字符集（默认UTF-8）读取文本，getResult()为原文，getTag()为解析结果
 */
public abstract class TextRemote extends BaseRemote {
	private String result;

	public TextRemote(ConnectionFactory connectionFactory) {
		super(connectionFactory);
	}

	/**
	 * 默认没有解析器，getTag()即原文
	 */
	protected ResultParser createParser() {
		return null;
	}

	public String getResult() {
		return result;
	}

	@Override
	protected void parseResponse() throws RemoteException {
		try {
			InputStream in = getConnection().getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// An unknown charset name throws UnsupportedEncodingException, which is an
			// IOException, so it surfaces as RemoteException.
			result = bytes.toString(charset(getConnection().getContentType()));
		} catch (IOException e) {
			throw new RemoteException(e);
		}
		ResultParser parser = createParser();
		// A parser is requested for each response. If parse throws, result still holds the text.
		setTag(parser == null ? result : parser.parse(result));
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// The match ignores letter case and quotes are removed; for example,
					// text/html; Charset="GBK" yields GBK.
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}

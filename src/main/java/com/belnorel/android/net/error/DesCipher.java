/*
 * Stateless helper that builds a new Cipher on each encrypt call. The ciphertext length is the
 * UTF-8 length padded to the next multiple of 8 bytes; for example, 5 bytes pad to 8 and encode as
 * 12 Base64 characters.
 */
package com.belnorel.android.net.error;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密（DES/ECB/PKCS5Padding，UTF-8明文，输出Base64不换行），服务器用同一密钥解密
 */
public final class DesCipher {
	private static final byte[] KEY = "TrInf0Ky".getBytes();

	private DesCipher() {
	}

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Checked cipher and charset errors are rethrown unchecked, so callers don't catch
			// them.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

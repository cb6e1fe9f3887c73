/*
 * Prepares request parameters. getStr URL-encodes each value, and encryptValue AES-encrypts the
 * joined parameter string and hex-encodes the result.
 */
package com.ixvivex.mobile.util;

import com.dev.core.utils.ConvertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的加密与编码
 */
public class SecurityTool {

	private static final String KEY = "ixvivex#jobs2013";

	/**
	 * AES/ECB/PKCS5Padding 加密 "k=v&k=v" 参数串，结果为16进制文本，可直接放在 URL 中
	 */
	public static String encryptValue(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The ASCII bytes of KEY are used directly as the AES key, which must be 16, 24 or 32
			// bytes long.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("US-ASCII"), "AES"));
			// PKCS5 padding rounds up to whole 16-byte blocks; for example, a 20-byte string gives
			// 32 bytes, which is 64 hex characters.
			return ConvertUtils.bytes2Hex(cipher.doFinal(value.getBytes("UTF-8")));
		} catch (Exception e) {
			// Every failure becomes an unchecked exception, so callers need no try block.
			throw new RuntimeException("参数加密失败", e);
		}
	}

	/**
	 * 参数值：null 为 ""，否则 URL 编码，使值中的 '&'、'=' 不破坏参数串
	 */
	public static String getStr(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			throw new RuntimeException(e);
		}
	}
}

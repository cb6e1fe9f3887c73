/*
 * Decompresses gzip bytes in memory and returns whatever was recovered before any read error.
 */
package com.dev.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP 解压
 */
public class GZIPUtils {

	/**
	 * 解压 gzip 数据，数据残缺时返回已能读出的部分（可能为空数组）
	 */
	public static byte[] unzipBestEffort(byte[] in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// A malformed header already throws here, so the result is then an empty array.
			GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(in));
			byte[] buf = new byte[4096];
			int len;
			while ((len = gin.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			gin.close();
		} catch (IOException e) {
			// 截断或损坏：保留已解出的部分
		}
		return out.toByteArray();
	}
}

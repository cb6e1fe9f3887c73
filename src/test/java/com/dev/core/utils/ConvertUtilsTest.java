/*
 * Runs on the plain JVM with no Robolectric. It checks that bytes encode to lowercase hex and
 * decode back, including 0x80 and 0xff, and that TLVParser finds a tag and returns the value, the
 * length plus value, or the whole TLV.
 */
package com.dev.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ConvertUtils' hex codec and the TLVParser built on it. */
public class ConvertUtilsTest {

	@Test
	public void hexRoundTripAndOddLengthPads() {
		byte[] bytes = { 0x00, 0x0a, (byte) 0xff, 0x7f, (byte) 0x80 };
		assertEquals("000aff7f80", ConvertUtils.bytes2Hex(bytes));
		assertArrayEquals(bytes, ConvertUtils.hex2Bytes("000aff7f80"));
		// An odd-length input is padded with a trailing zero nibble: "abc" decodes as ab c0.
		assertArrayEquals(new byte[] { (byte) 0xab, (byte) 0xc0 }, ConvertUtils.hex2Bytes("abc"));
	}

	@Test
	public void tlvFindsOneAndTwoByteTags() {
		// Three TLVs: 5A with length 2, the two-byte tag 9F02 with length 3, and 82 with length 1.
		// Upper-case input comes back in lowercase. A missing tag gives an empty string, including
		// 9F03, which shares its first byte with 9F02.
		String data = "5A02ABCD" + "9F0203010203" + "8201FF";
		assertEquals("abcd", TLVParser.getTLV(data, "5A", TLVParser.ONLY_VALUE));
		assertEquals("ff", TLVParser.getTLV(data, "82", TLVParser.ONLY_VALUE));
		assertEquals("010203", TLVParser.getTLV(data, "9F02", TLVParser.ONLY_VALUE));
		assertEquals("03010203", TLVParser.getTLV(data, "9F02", TLVParser.LENGTH_VALUE));
		assertEquals("9f0203010203", TLVParser.getTLV(data, "9F02", TLVParser.ALLTLV));
		assertEquals("", TLVParser.getTLV(data, "5F", TLVParser.ONLY_VALUE));
		assertEquals("", TLVParser.getTLV(data, "9F03", TLVParser.ONLY_VALUE));
	}
}

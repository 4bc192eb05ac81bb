package com.wm.util;

import java.nio.charset.StandardCharsets;

/** Stand-in for the integration-server host's Base64, on java.util.Base64. */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	/** The UTF-8 bytes of the text, Base64 encoded. */
	public static String encodeUTF8(String text) {
		return new String(encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
	}
}

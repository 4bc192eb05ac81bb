/*
 * Converts between Java objects, raw bytes and Base64 text: objects go through Java serialization
 * to bytes and then to Base64, and decoding reverses both steps. The byte helpers return null
 * instead of throwing when input is null, empty or fails to convert.
 */
package com.zallador.mft.util;

import com.wm.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class Base64Util {

	/**
	 * Charset used both to turn Base64 text into bytes before decoding and to build strings from
	 * encoded bytes; Base64 output uses only ASCII characters.
	 */
	public static final String BASE64_DEFAULT_ENCODING = "ASCII";

	/**
	 * @param obj
	 * @return T Object
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> T decodeObject(final String obj) throws Exception {
		// Reverses encodeObject: Base64 text becomes serialized bytes, then readObject rebuilds
		// the object; the cast to T is unchecked, so a wrong type fails only where the caller uses
		// the result.
		final byte[] byteArray = Base64.decode(obj.getBytes(BASE64_DEFAULT_ENCODING));
		final ByteArrayInputStream byteInput = new ByteArrayInputStream(byteArray);
		final ObjectInput objInput = new ObjectInputStream(byteInput);

		final Object object = objInput.readObject();
		byteInput.close();
		objInput.close();
		return (T) object;
	}

	/**
	 * @param obj
	 * @return String
	 * @throws IOException
	 */
	public static String encodeObject(Object obj) throws IOException {
		byte[] encodedBytes = Base64.encode(convertToBytes(obj));
		return new String(encodedBytes, BASE64_DEFAULT_ENCODING);
	}

	/**
	 * @param base64EncodedStr
	 * @return byte[]
	 */
	public static byte[] getBytes(String base64EncodedStr) {
		byte[] decodedByteArray = null;

		// Null or empty input returns null without calling the decoder, and decode errors also
		// become null, so callers must check for null.
		if (null == base64EncodedStr || base64EncodedStr.length() == 0)
			return decodedByteArray;

		try {
			decodedByteArray = Base64.decode(base64EncodedStr.getBytes(BASE64_DEFAULT_ENCODING));
		} catch (Exception ex) {
			decodedByteArray = null;
		}

		return decodedByteArray;
	}

	/**
	 * @param byteArr
	 * @return String
	 */
	public static String getBase64String(byte[] byteArr) {
		String encodedStr = null;
		byte[] encodedBytes;

		if (null == byteArr || byteArr.length == 0)
			return encodedStr;

		try {
			encodedBytes = Base64.encode(byteArr);
			encodedStr = new String(encodedBytes, BASE64_DEFAULT_ENCODING);
		} catch (Exception ex) {
			encodedStr = null;
		}

		return encodedStr;
	}

	/**
	 * @param obj
	 * @return byte[]
	 * @throws IOException
	 */
	private static byte[] convertToBytes(final Object obj) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final ObjectOutput out = new ObjectOutputStream(baos);
		out.writeObject(obj);
		final byte[] byteArray = baos.toByteArray();

		out.close();
		baos.close();

		return byteArray;
	}

}

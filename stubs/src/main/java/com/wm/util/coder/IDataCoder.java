/*
 * Byte and file forms go through the subclass's encode and decode; toValues passes a Values
 * through unchanged and copies other documents.
 */
package com.wm.util.coder;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.util.Values;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the integration-server host's IData coders: what the binary and XML forms share. */
public abstract class IDataCoder {

	public abstract void encode(OutputStream out, IData data) throws IOException;

	protected abstract IData decode(InputStream in) throws IOException;

	public byte[] encodeToBytes(IData data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		encode(out, data);
		return out.toByteArray();
	}

	public IData decodeFromBytes(byte[] bytes) throws IOException {
		return decode(new ByteArrayInputStream(bytes));
	}

	public IData readFromFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return decode(in);
		}
	}

	static Values toValues(IData data) {
		if (data instanceof Values)
			return (Values) data;
		Values values = new Values();
		IDataCursor cursor = data.getCursor();
		while (cursor.next())
			values.put(cursor.getKey(), cursor.getValue());
		return values;
	}
}

/*
 * Decoding reads back only what encode wrote: one serialized Values object per stream.
 */
package com.wm.util.coder;

import com.wm.data.IData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** Stand-in for the integration-server host's binary IData coder, on Java serialization. */
public class IDataBinCoder extends IDataCoder {

	public void encode(OutputStream out, IData data) throws IOException {
		ObjectOutputStream objects = new ObjectOutputStream(out);
		objects.writeObject(toValues(data));
		objects.flush();
	}

	protected IData decode(InputStream in) throws IOException {
		try {
			return (IData) new ObjectInputStream(in).readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}

package com.wm.util.coder;

import com.wm.data.IData;
import com.wm.util.Values;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the integration-server host's XML IData coder, on java.beans XML. */
public class IDataXMLCoder extends IDataCoder {

	public void encode(OutputStream out, IData data) throws IOException {
		XMLEncoder xml = new XMLEncoder(out);
		// a nested document is written as a new Values and a put for each entry
		xml.setPersistenceDelegate(Values.class, new DefaultPersistenceDelegate() {
			protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder encoder) {
				((Values) oldInstance).map.forEach((key, value) -> encoder.writeStatement(new Statement(oldInstance, "put", new Object[] {key, value})));
			}
		});
		xml.writeObject(new LinkedHashMap<>(toValues(data).map));
		xml.flush();
		xml.close();
	}

	@SuppressWarnings("unchecked")
	protected IData decode(InputStream in) throws IOException {
		try (XMLDecoder xml = new XMLDecoder(in)) {
			Values values = new Values();
			((Map<String, Object>) xml.readObject()).forEach(values::put);
			return values;
		} catch (RuntimeException e) {
			throw new IOException("Not an IData XML document", e);
		}
	}
}

package com.wm.data;

/** Stand-in for the integration-server host's keyed access to an IData document. */
public class ValuesEmulator {
	public static Object get(IData data, String key) {
		IDataCursor cursor = data.getCursor();
		while (cursor.next())
			if (key.equals(cursor.getKey()))
				return cursor.getValue();
		return null;
	}
}

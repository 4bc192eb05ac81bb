package com.wm.data;

/** Stand-in for the integration-server host's IData helpers. */
public class IDataUtil {
	/** The value under key, from the cursor's position on, as a string; null when absent. */
	public static String getString(IDataCursor cursor, String key) {
		while (cursor.next())
			if (key.equals(cursor.getKey()))
				return cursor.getValue() == null ? null : cursor.getValue().toString();
		return null;
	}
}

package com.wm.data;

import com.wm.util.Values;

/** Stand-in for the integration-server host's IData factory. */
public class IDataFactory {
	/** Each row is a key and its value. */
	public static IData create(Object[][] rows) {
		Values values = new Values();
		for (Object[] row : rows)
			values.put((String) row[0], row[1]);
		return values;
	}
}

/*
 * Keeps entries in insertion order; each cursor walks a copy taken when getCursor is called.
 */
package com.wm.util;

import com.wm.data.IData;
import com.wm.data.IDataCursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the integration-server host's Values: an IData kept as an ordered map. */
public class Values implements IData, Serializable {
	private static final long serialVersionUID = 1L;
	public final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

	public void put(String key, Object value) {
		map.put(key, value);
	}

	public IDataCursor getCursor() {
		List<Map.Entry<String, Object>> entries = new ArrayList<>(map.entrySet());
		return new IDataCursor() {
			int at = -1;

			public boolean next() {
				return ++at < entries.size();
			}

			public String getKey() {
				return entries.get(at).getKey();
			}

			public Object getValue() {
				return entries.get(at).getValue();
			}

			public void destroy() {
				at = entries.size();
			}
		};
	}
}

package com.wm.data;

/** Stand-in for the integration-server host's cursor over an IData document. */
public interface IDataCursor {
	boolean next();

	String getKey();

	Object getValue();

	void destroy();
}

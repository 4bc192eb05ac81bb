package com.wm.data;

/** Stand-in for the integration-server host's IData document: keys and values read by a cursor. */
public interface IData {
	IDataCursor getCursor();
}

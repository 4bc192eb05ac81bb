/*
 * Holds a session id and a session handle as two separate strings, each null until its setter is
 * called.
 */
package com.zallador.mft.data.fileops;

public class SessionInfo {
	private String sessionId;
	private String sessionHandle;
	
	
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(String sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
}

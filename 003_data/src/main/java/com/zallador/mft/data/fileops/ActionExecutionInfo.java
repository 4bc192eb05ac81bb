/*
 * Bundles a session with the output and error Locations of one action run. The constructor sets
 * all three to null, so the getters return null until the setters are called.
 */
package com.zallador.mft.data.fileops;

import java.util.ArrayList;

public class ActionExecutionInfo {
	SessionInfo sessionInfo;
	/**
	 * The setters assign lists by reference and do not copy them.
	 */
	ArrayList<Location> outFiles;
	ArrayList<Location> errorFiles;


	public ActionExecutionInfo(){
		sessionInfo = null;
		outFiles = null;
		errorFiles = null;
	}


	public SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(SessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public ArrayList<Location> getOutFiles() {
		return outFiles;
	}

	public void setOutFiles(ArrayList<Location> outFiles) {
		this.outFiles = outFiles;
	}

	public ArrayList<Location> getErrorFiles() {
		return errorFiles;
	}

	public void setErrorFiles(ArrayList<Location> errorFiles) {
		this.errorFiles = errorFiles;
	}
}

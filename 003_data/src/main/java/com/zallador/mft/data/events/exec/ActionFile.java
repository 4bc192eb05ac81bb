/*
 * Records the outcome of one action on one file: the file, a Status and an optional EventError.
 * Every field stays null until its setter is called.
 */
package com.zallador.mft.data.events.exec;

import java.io.File;

public class ActionFile {
	File actionFile;
	Status executionStatus;
	EventError eventError;
	
	/**
	 * Each constant carries a fixed integer code read by getStatus: Success 0, Failure 1,
	 * Interrupted 2.
	 */
	public enum Status {
		Success(0),
		Failure(1),
		Interrupted(2);
		
		private int status;
		
		private Status(int status){
			this.status = status;
		}
		
		public int getStatus(){
			return status;
		}
	}
	
	public Status getExecutionStatus() {
		return executionStatus;
	}
	public void setExecutionStatus(Status executionStatus) {
		this.executionStatus = executionStatus;
	}
	public File getActionFile() {
		return actionFile;
	}
	public void setActionFile(File file) {
		this.actionFile = file;
	}
	public EventError getEventError() {
		return eventError;
	}
	public void setEventError(EventError eventError) {
		this.eventError = eventError;
	}
}

/*
 * Accumulates the state of one event run, keyed by an event log id fixed at construction. It keeps
 * start and end times, an EventExecutionStatus, a thread count, and lists of processed files,
 * error files, errors, and action output and error entries. addProcessedFile and addErrorFile lock
 * on the list itself, so several workers can append at once. The getters hand out the live lists,
 * so later additions show up in a list already obtained.
 */
package com.zallador.mft.data.events.exec;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class EventExecutionInfo {
	private String eventLogId;
	private Date startTime;
	private Date endTime;
	/**
	 * Defaults to 1, so a run that never sets a thread count still reports one thread.
	 */
	int maxThreadsExecuted = 1;
	/**
	 * Null until setStatus is called; the constructor sets only the log id.
	 */
	EventExecutionStatus executionStatus;

	ArrayList<EventFile> processedFiles = new ArrayList<EventFile>();
	ArrayList<EventFile> errorFiles = new ArrayList<EventFile>();

	ArrayList<EventError> eventErrors = new ArrayList<EventError>();

	/**
	 * Vector methods are synchronized on their own, unlike the ArrayList fields above, which need
	 * the explicit locks in the add methods.
	 */
	private Vector<Properties> actionOutFiles = new Vector<Properties>();
    private Vector<Properties> actionErrorFiles = new Vector<Properties>(); 	
 
	public EventExecutionInfo(String eventLogId) {
		this.setEventLogId(eventLogId);
	}
	
	public ArrayList<EventFile> getErrorFiles() {
		return errorFiles;
	}

	public void setErrorFiles(ArrayList<EventFile> errorFiles) {
		this.errorFiles = errorFiles;
	}
	
	public void addErrorFile(EventFile errorFile) {
		// The lock is the list object, so other code that appends to this list directly must also
		// synchronize on it.
		synchronized(this.errorFiles) {
			this.errorFiles.add(errorFile);
		}
	}
	
	public ArrayList<EventFile> getProcessedFiles() {
		return processedFiles;
	}

	public void setProcessedFiles(ArrayList<EventFile> processedFiles) {
		this.processedFiles = processedFiles;
	}
	
	public void addProcessedFile(EventFile processedFile) {
		synchronized(this.processedFiles) {
			this.processedFiles.add(processedFile);
		}
	}	
	
	public EventExecutionStatus getStatus() {
		return executionStatus;
	}

	public void setStatus(EventExecutionStatus executionStatus) {
		this.executionStatus = executionStatus;
	}

	public String getEventLogId() {
		return eventLogId;
	}

	/**
	 * Private, so the log id is set only once, through the constructor.
	 */
	private void setEventLogId(String eventLogId) {
		this.eventLogId = eventLogId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	public ArrayList<EventError> getEventErrors() {
		return eventErrors;
	}

	public void setEventErrors(ArrayList<EventError> eventErrors) {
		this.eventErrors = eventErrors;
	}

	public int getMaxThreadsExecuted() {
		return maxThreadsExecuted;
	}

	public void setMaxThreadsExecuted(int maxThreads) {
		this.maxThreadsExecuted = maxThreads;
	}

	public Vector<Properties> getActionOutFiles() {
		return actionOutFiles;
	}

	public void setActionOutFiles(Vector<Properties> actionOutFiles) {
		this.actionOutFiles = actionOutFiles;
	}

	public Vector<Properties> getActionErrorFiles() {
		return actionErrorFiles;
	}

	public void setActionErrorFiles(Vector<Properties> actionErrorFiles) {
		this.actionErrorFiles = actionErrorFiles;
	}		
}

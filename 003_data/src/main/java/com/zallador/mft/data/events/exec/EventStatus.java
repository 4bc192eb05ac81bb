/*
 * Summarises an event run for reporting. It holds the log id, action and error-action names, a
 * success flag, parallel mode, thread count, file counts, start and end times as strings, lists of
 * processed files, error files and error details, and vectors of new and error items. Every field
 * is independent: setting the lists does not change successFileCount or errorFileCount, which are
 * set on their own.
 */
package com.zallador.mft.data.events.exec;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class EventStatus {
	
	/**
	 * String fields default to the empty string rather than null, so callers can compare or
	 * concatenate them before any setter runs.
	 */
	private String eventLogId = "";
	/**
	 * Starts true, so a run reads as successful unless setEventSuccesful(false) is called.
	 */
	private boolean isEventSuccesful = true;
	private String actionName = "";
	private String errorAction = "";
	private boolean isParallelProcess = false;
	private int successFileCount = 0;
	private int errorFileCount = 0;
	private String startTime = "";
	private String endTime = "";
	/**
	 * Defaults to 1, a single-threaded run.
	 */
	private int noOfThreads =1;
	
	
	
	/**
	 * The wildcard type accepts a list of any element type but allows no typed additions through
	 * the getter; these three lists stay null until set.
	 */
	private ArrayList<?> processedFiles;
	private ArrayList<?> errorFiles;
	private ArrayList<?> errorDetails;
	
	
	public ArrayList<?> getProcessedFiles() {
		return processedFiles;
	}
	public void setProcessedFiles(ArrayList<?> processedFiles) {
		this.processedFiles = processedFiles;
	}
	public ArrayList<?> getErrorFiles() {
		return errorFiles;
	}
	public void setErrorFiles(ArrayList<?> errorFiles) {
		this.errorFiles = errorFiles;
	}
	public ArrayList<?> getErrorDetails() {
		return errorDetails;
	}
	public void setErrorDetails(ArrayList<?> errorDetails) {
		this.errorDetails = errorDetails;
	}


	/**
	 * The entity collects new files created by the action execution.
	 */
	private Vector<Properties> newItems = new Vector<Properties>();
	/**
	 * The entity collects error files created by the action execution.
	 */
	private Vector<Properties> errorItems = new Vector<Properties>();
	
	public int getNoOfThreads() {
		return noOfThreads;
	}
	public void setNoOfThreads(int noOfThreads) {
		this.noOfThreads = noOfThreads;
	}
	public int getSuccessFileCount() {
		return successFileCount;
	}
	public void setSuccessFileCount(int successFileCount) {
		this.successFileCount = successFileCount;
	}
	public int getErrorFileCount() {
		return errorFileCount;
	}
	public void setErrorFileCount(int errorFileCount) {
		this.errorFileCount = errorFileCount;
	}
	public boolean isParallelProcess() {
		return isParallelProcess;
	}
	public void setParallelProcess(boolean isParallelProcess) {
		this.isParallelProcess = isParallelProcess;
	}
	
	/**
	 * Times are kept as preformatted strings, unlike the Date fields of EventExecutionInfo.
	 */
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEventLogId() {
		return eventLogId;
	}
	public void setEventLogId(String eventLogId) {
		this.eventLogId = eventLogId;
	}
	public boolean isEventSuccesful() {
		return isEventSuccesful;
	}
	public void setEventSuccesful(boolean isEventSuccesful) {
		this.isEventSuccesful = isEventSuccesful;
	}
	
	public Vector<Properties> getNewItems() {
		return newItems;
	}
	public void setNewItems(Vector<Properties> items) {
		this.newItems = items;
	}
	public Vector<Properties> getErrorItems() {
		return errorItems;
	}
	public void setErrorItems(Vector<Properties> errorItems) {
		this.errorItems = errorItems;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getErrorAction() {
		return errorAction;
	}
	public void setErrorAction(String errorAction) {
		this.errorAction = errorAction;
	}	
	
}

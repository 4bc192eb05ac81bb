/*
 * Serializable holder for one detail record of an activity log: it ties an activity log id, an
 * event log id and its own details id to a source file name, a destination file name and an
 * execution time. Each field is read and written through plain accessors. Nothing is checked or
 * derived, so unset strings stay null and the time stays 0.
 */
package com.zallador.mft.data.transaction;

import java.io.Serializable;

public class ActivityLogDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityLogId;
	private String eventLogId;
	private String activityDetailsId;
	private String sourceFileName;
	private String destFileName;
	/**
	 * The unit of this time is not fixed by this class, and an unset value reads as 0.
	 */
	private long eventExecutionTime;

	public String getActivityLogId() {
		return activityLogId;
	}

	public void setActivityLogId(String activityLogId) {
		this.activityLogId = activityLogId;
	}

	public String getActivityDetailsId() {
		return activityDetailsId;
	}

	public void setActivityDetailsId(String activityDetailsId) {
		this.activityDetailsId = activityDetailsId;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public String getDestFileName() {
		return destFileName;
	}

	public void setDestFileName(String destFileName) {
		this.destFileName = destFileName;
	}

	public long getEventExecutionTime() {
		return eventExecutionTime;
	}

	public void setEventExecutionTime(long eventExecutionTime) {
		this.eventExecutionTime = eventExecutionTime;
	}

	public String getEventLogId() {
		return eventLogId;
	}

	public void setEventLogId(String eventLogId) {
		this.eventLogId = eventLogId;
	}
}

/*
 * Serializable record of one activity log entry, filled either field by field through its setters
 * or all at once from a string array through setValues. setValues maps array positions 0 to 7 onto
 * a fixed subset of fields and parses the numeric ones. It never sets the transaction id, event
 * name, user id, status or partition timestamp, so those must be set separately.
 */
package com.zallador.mft.data.transaction;

import java.io.Serializable;

public class ActivityLogEntry implements Serializable {

	private static final long serialVersionUID = 9011201290278765464L;

	private String activityLogId;
	private String transactionId;
	private long entryTimestamp;
	private int entryType;
	private String eventName;
	private String entryClass;
	private String briefMessage;
	private String userId;
	private String fullMessage;
	private String status;
	private String eventLogId;
	private int fileBatchNumber;
	private long partitionTimestamp;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getEventLogId() {
		return eventLogId;
	}

	public void setEventLogId(String eventLogId) {
		this.eventLogId = eventLogId;
	}

	public String getActivityLogId() {
		return activityLogId;
	}

	public void setActivityLogId(String activityLogId) {
		this.activityLogId = activityLogId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public long getEntryTimestamp() {
		return entryTimestamp;
	}

	public void setEntryTimestamp(long entryTimestamp) {
		this.entryTimestamp = entryTimestamp;
	}

	public int getEntryType() {
		return entryType;
	}

	public void setEntryType(int entryType) {
		this.entryType = entryType;
	}

	public String getEntryClass() {
		return entryClass;
	}

	public void setEntryClass(String entryClass) {
		this.entryClass = entryClass;
	}

	public String getBriefMessage() {
		return briefMessage;
	}

	public void setBriefMessage(String briefMessage) {
		this.briefMessage = briefMessage;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFullMessage() {
		return fullMessage;
	}

	public void setFullMessage(String fullMessage) {
		this.fullMessage = fullMessage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getFileBatchNumber() {
		return fileBatchNumber;
	}

	public void setFileBatchNumber(int fileBatchNumber) {
		this.fileBatchNumber = fileBatchNumber;
	}

	public long getPartitionTimestamp() {
		return partitionTimestamp;
	}

	public void setPartitionTimestamp(long partitionTimestamp) {
		this.partitionTimestamp = partitionTimestamp;
	}
	
	/**
	 * Index mapping: 0 is the activity log id, 1 the entry timestamp, 2 the entry type, 3 the
	 * entry class, 4 the brief message, 5 the full message, 6 the event log id and 7 the file
	 * batch number. Any index from 8 up matches no case and is skipped.
	 */
	public void setValues(String[] values) {
		// A null array or one shorter than 7 leaves the object unchanged. A 7-element array such
		// as {"a","42","2","c","b","f","e"} sets the timestamp to 42 and the type to 2, but it
		// leaves the file batch number at its prior value, which is 0 if it was never set.
		if(values != null && values.length >= 7) {
			for (int i=0; i<values.length; i++) {
				
				switch(i) {
				
				case 0:
					setActivityLogId(values[i]);
					break;
				
				case 1:
					// Long.valueOf throws NumberFormatException for a null or non-numeric string,
					// but values at earlier indices have already been stored by then because the
					// loop assigns one index at a time.
					setEntryTimestamp(Long.valueOf(values[i]));
					break;
					
				case 2:
					setEntryType(Integer.valueOf(values[i]));
					break;
				
				case 3:
					setEntryClass(values[i]);
					break;
					
				case 4:
					setBriefMessage(values[i]);
					break;
					
				case 5:
					setFullMessage(values[i]);
					break;
				
				case 6:
					setEventLogId(values[i]);
					break;
				
				case 7:
					setFileBatchNumber(Integer.valueOf(values[i]));
					break;
				}
			}
		}
	}
}

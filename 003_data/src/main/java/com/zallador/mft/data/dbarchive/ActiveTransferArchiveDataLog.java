/*
 * Holds one log record of an archived transfer: the detailed text, an int status and an insert
 * time as a long.
 */
package com.zallador.mft.data.dbarchive;

/**
 * Log entry of an archived transfer: detailed log, status and insert date.
 */
public class ActiveTransferArchiveDataLog
{
	
	
	
	private String detailedLog;
	private int status;
	private long insertDate;
	/**
	 * This is the only constructor, so all three values must be supplied when the object is
	 * created.
	 */
	public ActiveTransferArchiveDataLog(String detailedLog, int status, long insertDate) {
		super();
		this.detailedLog = detailedLog;
		this.status = status;
		this.insertDate = insertDate;
	}
	public String getDetailedLog() {
		return detailedLog;
	}
	public void setDetailedLog(String detailedLog) {
		this.detailedLog = detailedLog;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getInsertDate() {
		return insertDate;
	}
	public void setInsertDate(long insertDate) {
		this.insertDate = insertDate;
	}
	
	
	
}

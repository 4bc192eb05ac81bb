/*
 * Lifecycle state of an event run with integer codes: InProgress 0, Success 1, Failure 2.
 */
package com.zallador.mft.data.events.exec;

public enum EventExecutionStatus {
	InProgress(0),
	Success(1),
	Failure(2);
	
	private int status;

	private EventExecutionStatus(int status){
		this.status = status;
	}
	
	public int getStatus(){
		return status;
	}
}

/*
 * Pairs an event log identifier with an AgentEventStatus; both start null, and unlike its siblings
 * it is not Serializable.
 */
package com.zallador.mft.data.agents.events;

public class UpdateStatus {

	String eventLogId;
	
	AgentEventStatus status;

	public String getEventLogId() {
		return eventLogId;
	}

	public void setEventLogId(String eventLogId) {
		this.eventLogId = eventLogId;
	}

	public AgentEventStatus getStatus() {
		return status;
	}

	public void setStatus(AgentEventStatus status) {
		this.status = status;
	}
}

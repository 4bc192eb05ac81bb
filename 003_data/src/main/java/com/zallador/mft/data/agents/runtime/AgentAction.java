/*
 * Records one step of an agent's event handling: the agent, the event and session it belongs to,
 * its AgentActionType, a message, start and end times in epoch milliseconds, a status, and
 * optional file paths, file names, a transfer identifier and a partition timestamp. Instances come
 * from the full constructor, from getInstance, which stamps the current time, or from the
 * no-argument constructor plus setters. addproperty and getproperty use a loose key-value map for
 * extra values that have no dedicated field. The fields are package-private, so code in the same
 * package can set them without the setters.
 */
package com.zallador.mft.data.agents.runtime;

import com.zallador.mft.data.agents.events.AgentEvent;
import com.zallador.mft.data.agents.events.AgentEventStatus;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/*
 * AgentAction(s) capture the progress of each step in an Event's transaction.
 */
public class AgentAction implements Serializable {

	private static final long serialVersionUID = 2711201200173323512L;


	/* Agent ID */
	String agentId;

	/* Session ID (agent event log ID) */
	String sessionId;

	/*  Event ID  */
	String eventId;

	/*  Type from enum  */
	AgentActionType agentActionType;

	/*Type of message to be printed in Agent Logs */
	String agentActionFullMessage;

	/* Time of creation of AgentAction */
	long startTimeInMilisecs;
	long endTimeInMilisecs;
	AgentEvent agentEvent;
	AgentEventStatus status;

	/* Source */
	String sourceFilePath;
	/**
	 * Set only by the full constructor or setDestinationFilePath; getInstance leaves both this and
	 * sourceFilePath null.
	 */
	String destinationFilePath;

    /**
     * Neither constructor takes these two names, so they are filled only through their setters.
     */
    String sourceFileName;
    String destinationFileName;

	String transferIdentifier;

	/**
	 * Set only through setPartitionTimestamp and null otherwise.
	 */
	Timestamp partitionTimestamp;

	/**
	 * The map is raw and untyped, so values come back as Object and callers must cast them;
	 * HashMap also accepts null keys and values.
	 */
	Map map = new HashMap();

	/**
	 * The agentEventLogId argument is stored as sessionId. The file names, transfer identifier and
	 * partition timestamp are left null.
	 */
	public AgentAction(String agentId, String agentEventLogId, String eventId,
			AgentActionType agentActionType, String agentActionFullMessage,
			long startTimeInMilisecs, long endTimeInMilisecs,
			AgentEvent agentEvent, AgentEventStatus status,
			                 String sourceFilePath,String destinationFilePath
			                ) {

		this.agentId = agentId;
		this.sessionId = agentEventLogId;
		this.eventId = eventId;
		this.agentActionType = agentActionType;
		this.agentActionFullMessage = agentActionFullMessage;
		this.startTimeInMilisecs = startTimeInMilisecs;
		this.endTimeInMilisecs = endTimeInMilisecs;
		this.agentEvent = agentEvent;
		this.status = status;
		this.sourceFilePath = sourceFilePath;
		this.destinationFilePath = destinationFilePath;
	}
	/**
	 * Leaves every field at its Java default (null, or 0 for the times), apart from the empty
	 * property map.
	 */
	public AgentAction() {

	}

	/*
	 * Creates an AgentAction for the given event, stamped with the current time.
	 */
	public static AgentAction getInstance(AgentEvent agentEvent, String agentId,
			String eventId, String agentEventLogId,
			AgentActionType agentActionType, AgentEventStatus status,
			String agentActionFullMessage) {

		AgentAction agentAction = new AgentAction();
		agentAction.agentId = agentId;
		agentAction.eventId = eventId;
		agentAction.sessionId = agentEventLogId;
		agentAction.agentActionType = agentActionType;
		agentAction.agentActionFullMessage = agentActionFullMessage;
		// Each call reads the clock separately, so the end time can be a millisecond later than
		// the start time. Both mark creation time until setEndTimeInMilisecs is called.
		agentAction.startTimeInMilisecs = System.currentTimeMillis();
		agentAction.endTimeInMilisecs = System.currentTimeMillis();
		agentAction.status = status;
		agentAction.agentEvent = agentEvent;
		return agentAction;
	}

	/**
	 * Needs a non-null agentActionType because its description is read; an instance from the
	 * no-argument constructor throws NullPointerException here. For example the output is
	 * "[AgentId: a1, EventId: e1, AgentActionType: File copied, Status: " followed by the status's
	 * own toString and ", SessionId: s1]".
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("[AgentId: ");
		sb.append(this.getAgentId());
		sb.append(", EventId: ");
		sb.append(this.getEventId());
		sb.append(", AgentActionType: ");
		sb.append(this.getAgentActionType().getDescription());
		sb.append(", Status: ");
		sb.append(this.getStatus());
		sb.append(", SessionId: ");
		sb.append(this.getSessionId());
		sb.append("]");

		return sb.toString();
	}

	/*
	 * Getters and setters.
	 */
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String agentEventLogId) {
		this.sessionId = agentEventLogId;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public AgentActionType getAgentActionType() {
		return agentActionType;
	}
	public void setAgentActionType(AgentActionType agentActionType) {
		this.agentActionType = agentActionType;
	}
	public String getAgentActionFullMessage() {
		return agentActionFullMessage;
	}
	public void setAgentActionFullMessage(String agentActionFullMessage) {
		this.agentActionFullMessage = agentActionFullMessage;
	}
	public long getStartTimeInMilisecs() {
		return startTimeInMilisecs;
	}
	public void setStartTimeInMilisecs(long startTimeInMilisecs) {
		this.startTimeInMilisecs = startTimeInMilisecs;
	}
	public long getEndTimeInMilisecs() {
		return endTimeInMilisecs;
	}
	public void setEndTimeInMilisecs(long endTimeInMilisecs) {
		this.endTimeInMilisecs = endTimeInMilisecs;
	}
	public AgentEvent getAgentEvent() {
		return agentEvent;
	}
	public void setAgentEvent(AgentEvent agentEvent) {
		this.agentEvent = agentEvent;
	}
	public AgentEventStatus getStatus() {
		return status;
	}
	public void setStatus(AgentEventStatus status) {
		this.status = status;
	}

	public String getSourceFilePath() {
		return sourceFilePath;
	}

	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}

	public String getDestinationFilePath() {
		return destinationFilePath;
	}

	public void setDestinationFilePath(String destinationFilePath) {
		this.destinationFilePath = destinationFilePath;
	}

	public String getTransferIdentifier() {
		return transferIdentifier;
	}

	public void setTransferIdentifier(String transferIdentifier) {
		this.transferIdentifier = transferIdentifier;
	}
	/**
	 * Returns the value previously stored under the same key, or null if there was none; calling
	 * again with the same key replaces the earlier value.
	 */
	public Object addproperty(String str, Object le) {
		return map.put(str, le);
	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public Object getproperty(String str) {
		return map.get(str);
	}

	public Timestamp getPartitionTimestamp() {
		return partitionTimestamp;
	}
	public void setPartitionTimestamp(Timestamp partitionTimestamp) {
		this.partitionTimestamp = partitionTimestamp;
	}


    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public String getDestinationFileName() {
        return destinationFileName;
    }

    public void setDestinationFileName(String destinationFileName) {
        this.destinationFileName = destinationFileName;
    }
}

/*
 * Holds one agent activity record as strings. setValues fills it by position from a String array,
 * and getKeys gives the matching column names, where keys[i] names the field that values[i] sets.
 * Every string field except scheduledTime starts as "-", and status starts at 0, so a column that
 * is never supplied reads back as "-" rather than null. Only status is converted, from text to
 * int; every other value is stored as given.
 */
package com.zallador.mft.data.agents.monitoring;

import java.io.Serializable;

public class AgentActionLog implements Serializable {

	private static final long serialVersionUID = 2203201190278765464L;

	/**
	 * Placeholder used as the initial value of the string fields below; it is an instance field,
	 * so each record carries its own copy.
	 */
	private final String DEFAULT_VALUE = "-";

	private String activityId = DEFAULT_VALUE;
	private String eventLogID = DEFAULT_VALUE;
	private String eventName = DEFAULT_VALUE;
	private String agentID = DEFAULT_VALUE;
	private String agentName = DEFAULT_VALUE;
	private String activityType = DEFAULT_VALUE;
	private String triggerSource = DEFAULT_VALUE;
	private String timeOfExecution = DEFAULT_VALUE;
	private String transactionEnd = DEFAULT_VALUE;

	private String host = DEFAULT_VALUE;
	private String creationSource = DEFAULT_VALUE;

	private String fileName = DEFAULT_VALUE;
	private String nodeAlias = DEFAULT_VALUE;
	private String nodeId = DEFAULT_VALUE;

	/**
	 * Unlike the fields above it has no default, so scheduledTime stays null until index 14 is
	 * supplied.
	 */
	private String scheduledTime;

	/**
	 * Starts at 0; setValues replaces it only when the array reaches index 9.
	 */
	private int status = 0;

	/**
	 * Builds a new array on each call, in the same order as the switch in setValues; for example
	 * keys[9] is "Status" and values[9] is parsed into status.
	 */
	public String[] getKeys() {
		String[] keys = new String[]{"ActivityId", "EventLogId", "AgentID", "EventName", "AgentName", "ActivityType",
				"TriggerSource", "TimeOfExecution", "TransactionEnd", "Status", "Host", "CreationSource", "FileName",
				"NodeAlias", "ScheduledTime", "NodeId"};
		return keys;
	}

	/**
	 * A null array, or one shorter than four elements, is ignored and every default is kept. A
	 * longer array sets fields only up to its own length, so a five-element array fills indices 0
	 * to 4 and the rest keep "-". Elements past index 15 fall to the default branch and are
	 * skipped.
	 */
	public void setValues(String[] values) {
		if (values != null && values.length >= 4) {
			for (int i = 0; i < values.length; i++) {

				switch (i) {

					case 0: {
						this.setActivityId(values[i]);
						break;
					}
					case 1: {
						this.setEventLogID(values[i]);
						break;
					}
					case 2: {
						this.setAgentID(values[i]);
						break;
					}
					case 3: {
						// Only eventName keeps its "-" default when given null; a null at any
						// other index overwrites that field with null.
						if (null != values[i]) {
							this.setEventName(values[i]);
						}
						break;
					}
					case 4: {
						this.setAgentName(values[i]);
						break;
					}
					case 5: {
						this.setActivityType(values[i]);
						break;
					}

					case 6: {
						this.setTriggerSource(values[i]);
						break;
					}
					case 7: {
						this.setTimeOfExecution(values[i]);
						break;
					}
					case 8: {
						this.setTransactionEnd(values[i]);
						break;
					}
					case 9: {
						// "1" becomes status 1, but Integer.valueOf throws NumberFormatException
						// for null or non-numeric text. That ends setValues after indices 0 to 8
						// have already been applied.
						this.setStatus(Integer.valueOf(values[i]));
						break;
					}
					case 10: {
						this.setHost(values[i]);
						break;
					}
					case 11: {
						this.setCreationSource(values[i]);
						break;
					}
					case 12: {
						this.setFileName(values[i]);
						break;
					}
					case 13: {
						this.setNodeAlias(values[i]);
						break;
					}
					case 14: {
						this.setScheduledTime(values[i]);
						break;
					}
					case 15: {
						this.setNodeId(values[i]);
						break;
					}
					default:
						break;// unexpected case, do nothing
				}
			}
		}
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getEventLogID() {
		return eventLogID;
	}

	public void setEventLogID(String eventLogID) {
		this.eventLogID = eventLogID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getAgentID() {
		return agentID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getTriggerSource() {
		return triggerSource;
	}

	public void setTriggerSource(String triggerSource) {
		this.triggerSource = triggerSource;
	}

	public String getTimeOfExecution() {
		return timeOfExecution;
	}

	public void setTimeOfExecution(String timeOfExecution) {
		this.timeOfExecution = timeOfExecution;
	}

	public String getTransactionEnd() {
		return transactionEnd;
	}

	public void setTransactionEnd(String transactionEnd) {
		this.transactionEnd = transactionEnd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getCreationSource() {
		return creationSource;
	}

	public void setCreationSource(String creationSource) {
		this.creationSource = creationSource;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getNodeAlias() {
		return nodeAlias;
	}

	public void setNodeAlias(String nodeAlias) {
		this.nodeAlias = nodeAlias;
	}

	public String getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

}

/*
 * Holds one scheduled event run. setValues fills it by position from a String array, getKeys gives
 * the column name for each index, and toString renders it as a labelled text block. The string
 * fields start null and status starts at 1, which toString reports as "Success"; any other status
 * prints "Failure".
 */
package com.zallador.mft.data.agents.monitoring;

import java.io.Serializable;

public class AgentEventLog implements Serializable {

	private static final long serialVersionUID = 2203201190278765464L;

	private String eventLogID = null;
	private String eventID = null;
	private String eventName = null;
	private String scheduledTime = null;
	private String scheduledTimeZone = null;
	private String timeOfExecution = null;
	private String eventEnd = null;
	/**
	 * Defaults to 1, the value toString treats as success, so a record whose values stop before
	 * index 6 reads as successful.
	 */
	private int status = 1;



	public String getEventLogID() {
		return eventLogID;
	}

	public void setEventLogID(String eventLogID) {
		this.eventLogID = eventLogID;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getScheduledTimeZone() {
		return scheduledTimeZone;
	}

	public void setScheduledTimeZone(String scheduledTimeZone) {
		this.scheduledTimeZone = scheduledTimeZone;
	}

	public String getTimeOfExecution() {
		return timeOfExecution;
	}

	public void setTimeOfExecution(String timeOfExecution) {
		this.timeOfExecution = timeOfExecution;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * keys[i] names the field set from values[i]: index 6 "Status" is parsed to int, and index 7
	 * "EventName" comes last.
	 */
	public String[] getKeys() {
		String[] keys = new String[]{"EventLogId", "EventID", "ScheduledTime", "ScheduledTimeZone",
				"TimeOfExecution", "EventEnd", "Status", "EventName"};
		return keys;
	}

	/**
	 * Nothing is set for a null array or one with fewer than four elements. Longer arrays set
	 * fields up to their length and ignore anything past index 7; for example a six-element array
	 * leaves status at 1 and eventName null.
	 */
	public void setValues(String[] values) {
		if (values != null && values.length >= 4) {
			for (int i = 0; i < values.length; i++) {

				switch (i) {

					case 0: {
						this.setEventLogID(values[i]);
						break;
					}
					case 1: {
						this.setEventID(values[i]);
						break;
					}
					case 2: {
						this.setScheduledTime(values[i]);
						break;
					}
					case 3: {
						// A null time zone is skipped, so the field keeps whatever value it
						// already had.
						if (null != values[i]) {
							this.setScheduledTimeZone(values[i]);
						}
						break;
					}
					case 4: {
						this.setTimeOfExecution(values[i]);
						break;
					}
					case 5: {
						this.setEventEnd(values[i]);
						break;
					}
					case 6: {
						// Null or non-numeric text throws NumberFormatException after indices 0 to
						// 5 have already been stored.
						this.setStatus(Integer.valueOf(values[i]));
						break;
					}
					case 7: {
						this.setEventName(values[i]);
						break;
					}
					default:
						break;// unexpected case, do nothing
				}
			}
		}
	}

	public String getEventEnd() {
		return eventEnd;
	}

	public void setEventEnd(String eventEnd) {
		this.eventEnd = eventEnd;
	}

	/*
	 * @return representation of Object in readable text format.
	 */
	@Override
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n***************************Schedule Log Details*******************************");
		strbuf.append("\n\tEvent Log ID - " + this.getEventLogID());
		strbuf.append("\n\tEvent ID - " + this.getEventID());
		strbuf.append("\n\tEvent Name - " + this.getEventName());

		// Only status 1 prints "Success"; 0, 2 or any other value prints "Failure". Scheduled
		// time, time zone and event end are not printed.
		strbuf.append("\n\tStatus - " + ((this.getStatus() == 1) ? "Success" : "Failure"));
		strbuf.append("\n\tTime of Execution - " + this.getTimeOfExecution());

		strbuf.append("\n***************************Schedule Log Details end here *********************");

		return strbuf.toString();
	}

}

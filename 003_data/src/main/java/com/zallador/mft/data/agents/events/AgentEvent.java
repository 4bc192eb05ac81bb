package com.zallador.mft.data.agents.events;

import com.zallador.mft.data.agents.agent.AgentGroup;
import com.zallador.mft.data.assets.MFTData;
import com.zallador.mft.data.events.ActiveTask;
import com.zallador.mft.data.events.ISSvcInvocationFileTask;
import com.zallador.mft.data.events.ScheduleData;
import com.zallador.mft.data.fileops.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element that is also Serializable. Equality and hashing use only eventID and
 * eventName, so two events differing only in schedule, locations or tasks compare equal.
 */
@XmlRootElement
public class AgentEvent implements Serializable , MFTData {

	private static final long serialVersionUID = 2711201200173323512L;

	private int CLASS_VERSION_ID = 1;
	
	/**
	 * Defaults to true until setAnyUser changes it.
	 */
	boolean isAnyUser = true;
	
	/**
	 * Starts null, and setAgentGroups keeps the caller's list rather than a copy.
	 */
	List<AgentGroup> agentGroups;
	
	String eventID;

	String eventName;
	
	boolean active;
	
	/**
	 * schedule, source, destination and advancedData start non-null, but their setters accept
	 * null.
	 */
	ScheduleData schedule = new ScheduleData();
	
	String scheuleID;
	
	String eventDescription;
		
	Location source = new Location();

	Location destination = new Location();
	
	boolean deleteOriginal;
	
	EventAdvancedData advancedData = new EventAdvancedData();

	String lastModifiedTime;
	
	/**
	 * Starts null. The getter hands out the list itself, so callers changing it change this event.
	 */
	private ArrayList<ActiveTask> tasks;
	
	@Override
	public String toString() {
		// Returns the name only, which may be null.
		return eventName;
	}
	
	/**
	 * Must use the same fields as equals, or hash-based collections will misplace events.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((eventID == null) ? 0 : eventID.hashCode());
		result = prime * result
				+ ((eventName == null) ? 0 : eventName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AgentEvent other = (AgentEvent) obj;
		if (eventID == null) {
			if (other.eventID != null)
				return false;
		} else if (!eventID.equals(other.eventID))
			return false;
		if (eventName == null) {
			if (other.eventName != null)
				return false;
		} else if (!eventName.equals(other.eventName))
			return false;
		return true;
	}

	/**
	 * Order matches the indexes read by setValues. The sixth key, "Deleted", has no case there, so
	 * a value at index 5 or later is ignored.
	 */
	public String[] getKeys() {
		return new String[]{"EventID", "EventName", "Description", 
				"Active", "LastModified", "Deleted"};
	}
	
	public void setValues(String[] values) {
		// With fewer than four values nothing is changed. With exactly four, ID, name, description
		// and active are set and lastModifiedTime keeps its old value.
		if(values == null || values.length < 4) {
			return ;
		}

		for(int i = 0 ; i < values.length ; i++) {
			switch(i) {
			case 0:
				setEventID(values[i]);
				break;
			case 1:
				setEventName(values[i]);
				break;
			case 2:
				setEventDescription(values[i]);
				break;
			case 3:
				// Only the exact string "1" gives true, so "true" or "Y" clears active. A null
				// value leaves active unchanged.
				if(null != values[i]) setActive(values[i].equals("1"));
				break;
			case 4:
				setLastModifiedTime(values[i]);
				break;
			}
		}
	}
		
	/**
	 * @return the isAnyUser
	 */
	public boolean isAnyUser() {
		return isAnyUser;
	}

	/**
	 * @param isAnyUser the isAnyUser to set
	 */
	public void setAnyUser(boolean isAnyUser) {
		this.isAnyUser = isAnyUser;
	}

	/**
	 * @return the agentGroups
	 */
	public List<AgentGroup> getAgentGroups() {
		return agentGroups;
	}

	/**
	 * @param agentUsers the agentUsers to set
	 */
	public void setAgentGroups(List<AgentGroup> agentUsers) {
		this.agentGroups = agentUsers;
	}

	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return eventID;
	}

	/**
	 * @param eventID the eventID to set
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * @return the schedule
	 */
	public ScheduleData getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule the schedule to set
	 */
	public void setSchedule(ScheduleData schedule) {
		this.schedule = schedule;
	}

	/**
	 * @return the eventDescription
	 */
	public String getEventDescription() {
		return eventDescription;
	}

	/**
	 * @param eventDescription the eventDescription to set
	 */
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	/**
	 * @return the source
	 */
	public Location getSource() {
		return source;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(Location source) {
		this.source = source;
	}

	/**
	 * @return the destination
	 */
	public Location getDestination() {
		return destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(Location destination) {
		this.destination = destination;
	}

	/**
	 * @return the deleteOriginal
	 */
	public boolean isDeleteOriginal() {
		return deleteOriginal;
	}

	/**
	 * @param deleteOriginal the deleteOriginal to set
	 */
	public void setDeleteOriginal(boolean deleteOriginal) {
		this.deleteOriginal = deleteOriginal;
	}

	/**
	 * @return the advancedData
	 */
	public EventAdvancedData getAdvancedData() {
		return advancedData;
	}

	/**
	 * @param advancedData the advancedData to set
	 */
	public void setAdvancedData(EventAdvancedData advancedData) {
		this.advancedData = advancedData;
	}
	
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	@Override
	public String getId() {
		return eventID;
	}

	@Override
	public String getName() {
		return eventName;
	}

	/**
	 * @return the scheuleID
	 */
	public String getScheuleID() {
		return scheuleID;
	}

	/**
	 * @param scheuleID the scheuleID to set
	 */
	public void setScheuleID(String scheuleID) {
		this.scheuleID = scheuleID;
	}
	
	/**
	 * @return the tasks
	 */
	@XmlElementRefs({
	          @XmlElementRef(name="isSvcInvocationFileTask", type=ISSvcInvocationFileTask.class)
	}
	)
	public ArrayList<ActiveTask> getTasks() {
		return tasks;
	}

	/**
	 * @param tasks the tasks to set
	 */
	public void setTasks(ArrayList<ActiveTask> tasks) {
		this.tasks = tasks;
	}
}

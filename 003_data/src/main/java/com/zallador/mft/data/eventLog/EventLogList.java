package com.zallador.mft.data.eventLog;

import com.zallador.mft.data.MFTDataConstants;

import java.io.Serializable;

/**
 *  Class containing the definition of Event Log, including the Status and the Time 
 *  of execution of the event. 
 * 
 */

public class EventLogList  implements Serializable{
	/**
	 * Auto-generated serial version UID
	 */
	private static final long serialVersionUID = 2203201190278765464L;


	private String  EventLogID = null;
	private String  EventID = null;
	private String  EventName = null;
	private int     EventType = MFTDataConstants.EVENT_TYPE_POST_PROCESS; // Post Processing Event or Scheduled Event
	private String	TimeOfExecution = null;
	/**
	 * In toString, Status 1 prints as Success and any other value as Failure. EventType 1 prints
	 * as Post Process Event and any other value as Scheduled Event.
	 */
	private int      Status = MFTDataConstants.EVENT_STATUS_SUCCESS;
	
	public EventLogList()
	{
		super();
	}
	
	public int getStatus()
	{
		return Status;
	}

	public void setStatus(int status)
	{
		Status = status;
	}
	

	public String getEventLogID()
	{
		return EventLogID;
	}

	public void setEventLogID(String eventLogID)
	{
		EventLogID = eventLogID;
	}

	public String getEventID()
	{
		return EventID;
	}

	public void setEventID(String eventID)
	{
		EventID = eventID;
	}

	public String getEventName()
	{
		return EventName;
	}

	public void setEventName(String eventName)
	{
		EventName = eventName;
	}

	public int getEventType()
	{
		return EventType;
	}

	public void setEventType(int eventType)
	{
		EventType = eventType;
	}


	public String getTimeOfExecution()
	{
		return TimeOfExecution;
	}
	public void setTimeOfExecution(String timeOfExecution)
	{
		TimeOfExecution = timeOfExecution;
	}


	/* 
	 * Returns the field names used as query keys.
	 * The Naming pattern must match the setters.
	 */
	public String[] getKeys()
	{
		return new String[]
				{
						"EventLogID", "EventID", "EventName", "EventType", "Status", "TimeOfExecution"
				};
	}

	/* 
	 * Sets the fields from the query result values, by position.
	 */

	public void setValues(String[] values)
	{
		// A null array, or one with fewer than 4 entries, leaves every field unchanged. Entries
		// are applied by position, and positions past 5 are ignored.
		if ((values != null) && (values.length >= 4))
		{
			for (int i = 0; i < values.length; i++)
			{
				switch (i)
				{
				case 0:
					this.setEventLogID(values[i]);
					break;
				case 1:
					this.setEventID(values[i]);
					break;
				case 2:
					this.setEventName(values[i]);
					break;
				case 3:
					// Integer.valueOf throws NumberFormatException for a null or non-numeric
					// entry, after the earlier positions have already been applied.
					this.setEventType(Integer.valueOf(values[i]));
					break;
				case 4:
					this.setStatus(Integer.valueOf(values[i]));
					break;
				case 5:
					this.setTimeOfExecution(values[i]);
					break;


				}
			}
		}
	}
	

	
	@Override
	public String toString()
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n***************************Schedule Log Details*******************************");
		strbuf.append("\n\tEvent Log ID - " + this.getEventLogID());
		strbuf.append("\n\tEvent ID - " + this.getEventID());
		strbuf.append("\n\tEvent Name - " + this.getEventName());		
		strbuf.append("\n\tEvent Type - " + ((this.getEventType() == MFTDataConstants.EVENT_TYPE_POST_PROCESS)?"Post Process Event":"Scheduled Event"));
		strbuf.append("\n\tStatus - " + ((this.getStatus() == MFTDataConstants.EVENT_STATUS_SUCCESS)?"Success":"Failure"));
		strbuf.append("\n\tTime of Execution - " + this.getTimeOfExecution());
		
		strbuf.append("\n***************************Schedule Log Details end here *********************");

		return strbuf.toString();
	}



}

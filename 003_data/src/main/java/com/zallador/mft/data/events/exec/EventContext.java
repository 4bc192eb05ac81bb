/*
 * Holds one EventOperations shared process-wide through static access; getEventOperations returns
 * null until setEventOperations is called.
 */
package com.zallador.mft.data.events.exec;

public class EventContext {
	private static EventOperations eventOperations = null;
	
	public static EventOperations getEventOperations() {
		return eventOperations;
	}

	public static void setEventOperations(EventOperations eventOperations) {
		EventContext.eventOperations = eventOperations;
	}
}

/*
 * Transfer-event status values, each pairing a stored integer code with display text. The two
 * getEnum lookups map back from either form and throw IllegalArgumentException when nothing
 * matches.
 */
package com.zallador.mft.data.agents.events;

public enum AgentEventStatus {
	NOT_STARTED(0 , "Not Started" ),
	IN_PROGRESS(1 , "In Progress" ),
	SUCCESS(2 , "Success" ),
	FAILED(3 , "Failure" ),
	DONE_WITH_ERRORS(4 , "Done With Error" ),
	IN_QUEUE(5 , "In Queue" ),
	CANCELLED(6 , "Cancelled" );
	
	int dbEntry;
	
	String description;
	
	AgentEventStatus(int code , String description) {
		this.dbEntry = code;
		this.description = description;
	}
	
	public int getDbEntry() {
		return dbEntry;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Linear scan: getEnum(4) returns DONE_WITH_ERRORS, getEnum(7) throws.
	 */
	public static AgentEventStatus getEnum(int value) {
		for (AgentEventStatus v : values())
            if (v.dbEntry == value) return v;
        throw new IllegalArgumentException("Invalid Status value: " + value);	
	}
	
	/**
	 * Exact, case-sensitive match: FAILED needs "Failure", and null input throws.
	 */
	public static AgentEventStatus getEnum(String description) {
		for (AgentEventStatus v : values())
            if (v.description.equals(description)) return v;
        throw new IllegalArgumentException("Invalid Status value: " + description);	
	}
}

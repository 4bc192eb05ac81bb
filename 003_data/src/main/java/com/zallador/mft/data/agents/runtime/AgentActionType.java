/*
 * Lists the kinds of agent action, each with a numeric code from getDbEntry, a command string from
 * getHttpcommand and a readable description. getEnum maps a description back to its constant.
 * EVENT_CONFIG_ERROR and HANDLE_EVENT_ERROR both use code 17, code 10 is not used, and several
 * constants share a command, so only the description is distinct for every constant.
 */
package com.zallador.mft.data.agents.runtime;

import java.io.Serializable;

public enum AgentActionType implements Serializable {

	AGENT_RUNTIME_ASSET_DOWNLOAD (1,"agent.download", "Asset Download"),
	EVENT_EXECUTION_REQUESTED (2,"agent.initiate", "Event Execution Request"),
	EVENT_EXECUTION_QUEUED(3,"agent.initiate","Event Execution Queued"),
	EVENT_EXECUTION_STARTED(4,"agent.monitoring.submit", "Event Execution Started"),

	EVENT_EXECUTION_COMPLETED(5,"agent.monitoring.submit", "Event Execution Completed"),

	EVENT_FIND(6,"agent.monitoring.submit", "Found files"),
	EVENT_COPY(7,"agent.monitoring.submit", "File copied"),
	EVENT_ZIP(8,"agent.monitoring.submit", "File zipped"),
	EVENT_RENAME(9,"agent.monitoring.submit", "File renamed"),
	EVENT_DELETE(11,"agent.monitoring.submit", "File deleted"),

	EVENT_ERROR( 12,"agent.monitoring.submit","Event Execution Error"),
	EVENT_ASSIGNED(13,"agent.monitoring.submit","Event Assigned"),

	CHECKSUM_CHECK(14,"agent.transfer.checksum", "Checksum verification"),

	AUTHENTICATION( 15,"agent.monitoring.submit","Authentication"),

	EVENT_EXECUTION( 16,"agent.monitoring.submit", "Event Execution"),

	EVENT_CONFIG_ERROR(17,"agent.monitoring.submit", "Event Config Error"),
	HANDLE_EVENT_ERROR(17,"agent.error.handle", "Handle Event Error");

	private String command;
	private String description;
	int dbEntry;
	AgentActionType(int dbEntry,String agentCode, String AgentDescription){
		this.dbEntry = dbEntry;
		command = agentCode;
		description = AgentDescription;
	}
	public String getHttpcommand() {
		return command;
	}

	public String getDescription() {
		return description;
	}

	public int getDbEntry() {
		return dbEntry;
	}

	/**
	 * Compares the argument with description, not dbEntry, exactly and case-sensitively; for
	 * example "File copied" returns EVENT_COPY. Unknown text or null throws
	 * IllegalArgumentException.
	 */
	public static AgentActionType getEnum(String dbEntry) {
		for (AgentActionType responses : values()) {
			if (responses.description.equals(dbEntry))
				return responses;
		}
		throw new IllegalArgumentException("Invalid Status value: "
				+ dbEntry);
	}

}

/*
 * Lists the asset kinds that an audit entry can name, each with a display label returned by
 * toString and a service string returned by getServiceString.
 */
package com.zallador.mft.data.audit;

public enum AuditAssetType {

	GLOBAL("Global", "global"), 
	USER("User", "user"), 
	ROLE("Role", "role"), 
	GROUP("Group", "group"), 
	USER_TEMPLATE("User template", "userTemplate"), 
	VFS("Virtual folder", "virtualFolder"), 
	SERVER_PORT("Listener", "port"), 
	SERVER_PREF("Listener preferences", "serverPreferences"),
	/**
	 * This shares "serverPreferences" with SERVER_PREF, and the three agent kinds share "agent",
	 * so a service string alone does not identify a constant; SETTINGS and GENERAL_SETTINGS also
	 * share the label "Settings".
	 */
	ANTIVIRUS("Antivirus", "serverPreferences"), 
	PP_EVENTS("Post process action", "postProcessEvent"), 
	MONITOR_EVENTS("Monitor folder action", "monitorFolderAction"), 
	TUNNEL("Tunnel", "tunnel"), 
	SERVER_INSTANCE("Gateway", "serverInstance"), 
	SCH_EVENTS("Scheduled action", "scheduledEvent"), 
	SETTINGS("Settings", "mftSettings"),
	AGENT("Agent", "agent"), 
	AGENT_GROUP("AgentGroup", "agent"), 
    AGENT_EVENT("AgentEvent", "agent"), 
	RBA_ROLE("UI permissions", "rbaRole"),
	PROPERTIES("Properties", "properties"), 
	GENERAL_SETTINGS("Settings", "generalSettings"),
	CERTIFICATE("Certificate", "certificate"); 
	
	private String assetType;
	private String serviceString;

	AuditAssetType(String assetType, String serviceString) {
		this.assetType = assetType;
		this.serviceString = serviceString;
	}

	@Override
	public String toString() {
		return assetType;
	}
	
	public String getServiceString() {
		return serviceString;
	}

}

/*
 * Kinds of audited change; toString gives the past-tense label, so CREATE prints "Created".
 */
package com.zallador.mft.data.audit;

public enum AuditAction {

	CREATE("Created"), UPDATE("Updated"), DELETE("Deleted");

	private String actionString;

	AuditAction(String action) {
		this.actionString = action;
	}

	@Override
	public String toString() {
		return actionString;
	}

}

/*
 * Describes one audit event: the asset's name, id and kind, the action taken, the user, a short
 * message, and an AuditInfo detail tree.
 */
package com.zallador.mft.data.audit;

public class AuditLog {

	private String assetName;
	private String assetId;
	private AuditAssetType assetType;
	private AuditAction action;
	private String user;
	private String briefMessage;
	private AuditInfo auditDetails;

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public AuditAssetType getAssetType() {
		return assetType;
	}

	public void setAssetType(AuditAssetType assetType) {
		this.assetType = assetType;
	}

	public AuditAction getAction() {
		return action;
	}

	public void setAction(AuditAction action) {
		this.action = action;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getBriefMessage() {
		return briefMessage;
	}

	public void setBriefMessage(String briefMessage) {
		this.briefMessage = briefMessage;
	}

	/**
	 * The compare-details accessors read and write the auditDetails field, which holds the
	 * AuditInfo tree for this event.
	 */
	public AuditInfo getCompareDetails() {
		return auditDetails;
	}

	public void setCompareDetails(AuditInfo compareDetails) {
		this.auditDetails = compareDetails;
	}
	
	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

}

package com.zallador.mft.data.audit;

import java.io.Serializable;

/**
 * wrapper class which wraps the String array of an audit log entry
 */
public class AuditLogList implements Serializable {

	private static final long serialVersionUID = 1L;

	// member variables
	private String auditLogID = null;
	private String assetName = null;
	private String assetID;
	private String assetType;
	private String actionType;
	private String user;
	private String briefMessage;
	private String auditTime = null;

	/**
	 * getter method for auditLogID.
	 * 
	 * @return auditLogID
	 * @see AuditLogList#setAuditLogID(String)
	 */
	public String getAuditLogID() {
		return auditLogID;
	}

	/**
	 * setter method for {@link AuditLogList#auditLogID}.
	 * 
	 * @param auditLogID
	 * @see AuditLogList#getAuditLogID()
	 */
	public void setAuditLogID(String auditLogID) {
		this.auditLogID = auditLogID;
	}

	/**
	 * getter method for {@link AuditLogList#assetName}
	 * 
	 * @return assetName
	 * @see AuditLogList#setAssetName(String)
	 */
	public String getAssetName() {
		return assetName;
	}

	/**
	 * setter method for {@link AuditLogList#assetName}.
	 * 
	 * @param assetName
	 * @see AuditLogList#getAssetName()
	 */
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	/**
	 * getter method for {@link AuditLogList#assetID}.
	 * 
	 * @return assetID
	 * @see AuditLogList#setAssetID(String)
	 */
	public String getAssetID() {
		return assetID;
	}

	/**
	 * setter method for {@link AuditLogList#assetID}.
	 * 
	 * @param assetId
	 * @see AuditLogList#getAssetID()
	 */
	public void setAssetID(String assetId) {
		this.assetID = assetId;
	}

	/**
	 * getter method for {@link AuditLogList#assetType}.
	 * 
	 * @return assetType
	 * @see AuditLogList#setAssetType(String)
	 */
	public String getAssetType() {
		return assetType;
	}

	/**
	 * setter method for {@link AuditLogList#assetType}.
	 * 
	 * @param assetType
	 * @see AuditLogList#getAssetType()
	 */
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	/**
	 * getter method for {@link AuditLogList#actionType}.
	 * 
	 * @return actionType
	 * @see AuditLogList#setActionType(String)
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * setter method for {@link #actionType}.
	 * 
	 * @param actionType
	 * @see AuditLogList#getActionType()
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * getter method for {@link #user}.
	 * 
	 * @return user
	 * @see AuditLogList#setUser(String)
	 */

	public String getUser() {
		return user;
	}

	/**
	 * setter method for {@link AuditLogList#user}.
	 * 
	 * @param user
	 * @see AuditLogList#getUser()
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * getter method for {@link AuditLogList#briefMessage}.
	 * 
	 * @return briefMessage
	 * @see AuditLogList#setBriefMessage(String)
	 */
	public String getBriefMessage() {
		return briefMessage;
	}

	/**
	 * setter method for {@link AuditLogList#briefMessage}.
	 * 
	 * @param briefMessage
	 * @see AuditLogList#getBriefMessage()
	 */
	public void setBriefMessage(String briefMessage) {
		this.briefMessage = briefMessage;
	}

	/**
	 * getter method for {@link AuditLogList#auditTime}.
	 * 
	 * @return auditTime
	 * @see AuditLogList#setAuditTime(String)
	 */
	public String getAuditTime() {
		return auditTime;
	}

	/**
	 * setter method for {@link AuditLogList#auditTime}.
	 * 
	 * @param auditTime
	 * @see AuditLogList#getAuditTime()
	 */
	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	/**
	 * Sets the required variables.
	 * 
	 * @param strArr
	 *            String Array containing required values
	 */
	public void setValues(String[] strArr) {
		// Arrays shorter than 4 are ignored and every field is left unchanged. The order is id,
		// name, asset id, type, action, user, brief message, time.
		if (strArr == null || strArr.length < 4)
			return;

		// Only as many fields as the array holds are set. E.g. a 5-element array leaves user,
		// message and time at their previous values. Elements past index 7 are ignored.
		for (int i = 0; i < strArr.length; i++) {

			switch (i) {
			case 0:
				setAuditLogID(strArr[i]);
				break;

			case 1:
				setAssetName(strArr[i]);
				break;
			case 2:
				setAssetID(strArr[i]);
				break;
			case 3:
				setAssetType(strArr[i]);
				break;
			case 4:
				// A null action keeps the earlier value. All other positions copy null as given.
				if (null != strArr[i]) {
					setActionType(strArr[i]);
				}
				break;
			case 5:
				setUser(strArr[i]);
				break;
			case 6:
				setBriefMessage(strArr[i]);
				break;
			case 7:
				setAuditTime(strArr[i]);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns all the values of this object as a string.
	 */
	@Override
	public String toString() {
		// Multi-line dump of all fields. Unset fields print as "null".
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n***************************Audit Log Details*******************************");
		strbuf.append("\n\t" + "Audit Log ID - " + getAuditLogID());
		strbuf.append("\n\t" + "Asset name - " + getAssetName());
		strbuf.append("\n\t" + "Asset ID - " + getAssetID());
		strbuf.append("\n\t" + "Asset type - " + getAssetType());
		strbuf.append("\n\t" + "Action type - " + getActionType());
		strbuf.append("\n\t" + "Audit User - " + getUser());
		strbuf.append("\n\t" + "Brief Message - " + getBriefMessage());
		strbuf.append("\n\t" + "Audit Time - " + getAuditTime());
		strbuf.append("\n***************************Audit Log Details end here *********************");
		return strbuf.toString();
	}

}

/*
 * Holds one deployment activity record: who acted on which deployment, between which publisher,
 * consumer and environments, with its status, type and time. setValues fills the fields from a
 * positional string row. getId and getName meet the MFTData interface, and the name is the
 * deployment name.
 */
package com.zallador.mft.data.deployment;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;

public class ATDeploymentActivityLog implements Serializable, MFTData {

	private static final long serialVersionUID = 1L;

	private String id;
	private String deploymentName;
	private String activityUser;

	private String publisher;
	private String consumer;
	private String sourceEnvironment;
	private String destinationEnvironment;

	private String description;
	private ATDeploymentActivityStatus status;
	private ATDeploymentActivityLogType activityType;
	/**
	 * Epoch milliseconds when filled by setValues, which falls back to System.currentTimeMillis;
	 * it stays 0 until something sets it.
	 */
	private long activityTime;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeploymentName() {
		return deploymentName;
	}

	public void setDeploymentName(String deploymentName) {
		this.deploymentName = deploymentName;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getConsumer() {
		return consumer;
	}

	public void setConsumer(String consumer) {
		this.consumer = consumer;
	}

	public String getSourceEnvironment() {
		return sourceEnvironment;
	}

	public void setSourceEnvironment(String sourceEnvironment) {
		this.sourceEnvironment = sourceEnvironment;
	}

	public String getDestinationEnvironment() {
		return destinationEnvironment;
	}

	public void setDestinationEnvironment(String destinationEnvironment) {
		this.destinationEnvironment = destinationEnvironment;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ATDeploymentActivityStatus getStatus() {
		return status;
	}

	public void setStatus(ATDeploymentActivityStatus status) {
		this.status = status;
	}

	public ATDeploymentActivityLogType getActivityType() {
		return activityType;
	}

	public void setActivityType(ATDeploymentActivityLogType activityType) {
		this.activityType = activityType;
	}

	public long getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(long activityTime) {
		this.activityTime = activityTime;
	}

	public String getActivityUser() {
		return activityUser;
	}

	public void setActivityUser(String activityUser) {
		this.activityUser = activityUser;
	}

	/**
	 * Maps row positions 0 to 10 onto the fields in column order. A null row, or one with fewer
	 * than 9 entries, leaves the object unchanged. Columns 9 and 10 are applied only when present,
	 * so a 9-entry row leaves activityType and activityTime as they were. Entries past index 10
	 * are ignored.
	 */
	public void setValues(String[] rowData) {
		if (null == rowData || rowData.length < 9) {
			return;
		} else {
			for (int i = 0; i < rowData.length; i++) {
				switch (i) {
				case 0:
					this.setId(rowData[i]);
					break;
				case 1:
					this.setDeploymentName(rowData[i]);
					break;
				case 2:
					this.setActivityUser(rowData[i]);
					break;
				case 3:
					this.setPublisher(rowData[i]);
					break;
				case 4:
					this.setConsumer(rowData[i]);
					break;
				case 5:
					this.setSourceEnvironment(rowData[i]);
					break;
				case 6:
					this.setDestinationEnvironment(rowData[i]);
					break;
				case 7:
					this.setDescription(rowData[i]);
					break;
				case 8:
					// A null status cell is skipped. Any other text must match a constant name
					// after trimming, so " FAILED " gives FAILED; otherwise valueOf throws, and
					// the fields already set from earlier columns keep their new values.
					if (null != rowData[i]) {
						this.setStatus(ATDeploymentActivityStatus.valueOf(rowData[i].trim()));
					}
					break;
				case 9:
					if (null != rowData[i]) {
						this.setActivityType(ATDeploymentActivityLogType.valueOf(rowData[i].trim()));
					}
					break;
				case 10:
					// Starts at the current time so that a null or unparsable cell such as "abc"
					// still records a time: Long.valueOf throws NumberFormatException, which the
					// catch absorbs.
					long activityTime = System.currentTimeMillis();
					try {
						activityTime = Long.valueOf(rowData[i]);
					} catch (Exception e) {
						// invalid timestamp, set default to current time
					}
					this.setActivityTime(activityTime);
				default:
					break;
				}
			}
		}

	}

	/**
	 * Reports the deployment name as this record's MFTData name.
	 */
	@Override
	public String getName() {
		return this.deploymentName;
	}
}

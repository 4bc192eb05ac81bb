/*
 * Serializable options for one agent event, held by AgentEvent as its advanced data. They cover
 * file selection (name filter, folder depth, item limit), renaming, deletion, zipping, checksum
 * and stability checks, logging switches, and follow-up email or integration-server tasks. Every
 * member is a plain field with a getter and setter, and nothing validates values or enforces
 * relations between flags. Defaults come from the field initializers, and only the email data
 * object is created eagerly.
 */
package com.zallador.mft.data.agents.events;

import java.io.Serializable;

public class EventAdvancedData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to an empty string; this class only stores the pattern and never matches it.
	 */
	String findFileNameFilterPattern = "";
	
	/**
	 * Default 0, and the setter accepts any int, negatives included.
	 */
	int folderDepth = 0;

	/**
	 * Default 0 with no bounds check, like folderDepth.
	 */
	int maxItems = 0;
	
	/**
	 * No initializer, so it starts at the primitive default false.
	 */
	boolean failIfNoFilesFound;
	
	boolean renameAtOrigin = false;

	String renameAtOriginPattern = "";
	
	boolean renameAtDestination = false;
	
	/**
	 * Starts as null, whereas renameAtOriginPattern starts as an empty string.
	 */
	String renameAtDestinationPattern;

	boolean deleteOriginalFiles = false;
	
	boolean zippedFileTransfer = false;

	boolean zipIndividualFile = false;
	
	/**
	 * The field name keeps the "is" prefix, but its accessors are isChecksumVerificationrequired
	 * and setChecksumVerificationrequired.
	 */
	boolean isChecksumVerificationrequired = false;	
	
	/**
	 * This and the two logging flags below are independent booleans, and nothing here stops them
	 * from being combined.
	 */
	boolean doNotLogInEventLog = false;
	
	boolean doNotLogInActivityLog = false;
	
	boolean logOnlyWhenFilesFound = false;
	
	boolean createFolderIfNotPresent = false;
	
	/**
	 * Setting this flag to true does not create fileStabilityConfig, so a reader must still
	 * null-check the config.
	 */
	boolean fileStabilityChecked = false;
	
	/**
	 * Null until setFileStabilityConfig is called.
	 */
	FileStabilityConfig fileStabilityConfig;
	
	boolean emailTaskConfigured = false;
	
	/**
	 * Built eagerly, so getEmailData returns non-null even when emailTaskConfigured is false,
	 * unless null is set explicitly.
	 */
	EmailData emailData = new EmailData();
	
	/**
	 * Only a flag; the service details for such a task are not kept in this class.
	 */
	boolean integrationServerTaskConfigured = false;
	
	public String getFindFileNameFilterPattern() {
		return findFileNameFilterPattern;
	}



	public void setFindFileNameFilterPattern(String findFileNameFilterPattern) {
		this.findFileNameFilterPattern = findFileNameFilterPattern;
	}



	public int getFolderDepth() {
		return folderDepth;
	}



	public void setFolderDepth(int folderDepth) {
		this.folderDepth = folderDepth;
	}



	public int getMaxItems() {
		return maxItems;
	}



	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}



	public boolean isFailIfNoFilesFound() {
		return failIfNoFilesFound;
	}



	public void setFailIfNoFilesFound(boolean failIfNoFilesFound) {
		this.failIfNoFilesFound = failIfNoFilesFound;
	}



	public boolean isRenameAtOrigin() {
		return renameAtOrigin;
	}



	public void setRenameAtOrigin(boolean renameAtOrigin) {
		this.renameAtOrigin = renameAtOrigin;
	}



	public String getRenameAtOriginPattern() {
		return renameAtOriginPattern;
	}



	public void setRenameAtOriginPattern(String renameAtOriginPattern) {
		this.renameAtOriginPattern = renameAtOriginPattern;
	}



	public boolean isRenameAtDestination() {
		return renameAtDestination;
	}



	public void setRenameAtDestination(boolean renameAtDestination) {
		this.renameAtDestination = renameAtDestination;
	}



	public String getRenameAtDestinationPattern() {
		return renameAtDestinationPattern;
	}



	public void setRenameAtDestinationPattern(String renameAtDestinationPattern) {
		this.renameAtDestinationPattern = renameAtDestinationPattern;
	}



	public boolean isDeleteOriginalFiles() {
		return deleteOriginalFiles;
	}



	public void setDeleteOriginalFiles(boolean deleteOriginalFiles) {
		this.deleteOriginalFiles = deleteOriginalFiles;
	}



	public boolean isZippedFileTransfer() {
		return zippedFileTransfer;
	}



	public void setZippedFileTransfer(boolean zippedFileTransfer) {
		this.zippedFileTransfer = zippedFileTransfer;
	}
	
	public boolean isZipIndividualFile() {
		return zipIndividualFile;
	}

	public void setZipIndividualFile(boolean zipIndividualFile) {
		this.zipIndividualFile = zipIndividualFile;
	}

	public boolean isChecksumVerificationrequired() {
		return isChecksumVerificationrequired;
	}



	public void setChecksumVerificationrequired(boolean isChecksumVerificationrequired) {
		this.isChecksumVerificationrequired = isChecksumVerificationrequired;
	}



	/**
	 * @return the fileStabilityChecked
	 */
	public boolean isFileStabilityChecked() {
		return fileStabilityChecked;
	}



	/**
	 * @param fileStabilityChecked the fileStabilityChecked to set
	 */
	public void setFileStabilityChecked(boolean fileStabilityChecked) {
		this.fileStabilityChecked = fileStabilityChecked;
	}



	/**
	 * @return the fileStabilityConfig
	 */
	public FileStabilityConfig getFileStabilityConfig() {
		return fileStabilityConfig;
	}



	/**
	 * @param fileStabilityConfig the fileStabilityConfig to set
	 */
	public void setFileStabilityConfig(FileStabilityConfig fileStabilityConfig) {
		// Keeps the caller's object itself, so the caller's later changes to it show through this
		// getter.
		this.fileStabilityConfig = fileStabilityConfig;
	}



	/**
	 * @return the emailTaskConfigured
	 */
	public boolean isEmailTaskConfigured() {
		return emailTaskConfigured;
	}



	/**
	 * @param emailTaskConfigured the emailTaskConfigured to set
	 */
	public void setEmailTaskConfigured(boolean emailTaskConfigured) {
		this.emailTaskConfigured = emailTaskConfigured;
	}



	/**
	 * @return the emailData
	 */
	public EmailData getEmailData() {
		return emailData;
	}



	/**
	 * @param emailData the emailData to set
	 */
	public void setEmailData(EmailData emailData) {
		// Passing null here removes the eager default and makes getEmailData return null.
		this.emailData = emailData;
	}



	/**
	 * @return the integrationServerTaskConfigured
	 */
	public boolean isIntegrationServerTaskConfigured() {
		return integrationServerTaskConfigured;
	}



	/**
	 * @param integrationServerTaskConfigured the integrationServerTaskConfigured to set
	 */
	public void setIntegrationServerTaskConfigured(
			boolean integrationServerTaskConfigured) {
		this.integrationServerTaskConfigured = integrationServerTaskConfigured;
	}





	public boolean isDoNotLogInEventLog() {
		return doNotLogInEventLog;
	}



	public void setDoNotLogInEventLog(boolean doNotLogInEventLog) {
		this.doNotLogInEventLog = doNotLogInEventLog;
	}



	public boolean isDoNotLogInActivityLog() {
		return doNotLogInActivityLog;
	}



	public void setDoNotLogInActivityLog(boolean doNotLogInActivityLog) {
		this.doNotLogInActivityLog = doNotLogInActivityLog;
	}



	public boolean isLogOnlyWhenFilesFound() {
		return logOnlyWhenFilesFound;
	}



	public void setLogOnlyWhenFilesFound(boolean logOnlyWhenFilesFound) {
		this.logOnlyWhenFilesFound = logOnlyWhenFilesFound;
	}



	public boolean isCreateFolderIfNotPresent() {
		return createFolderIfNotPresent;
	}



	public void setCreateFolderIfNotPresent(boolean createFolderIfNotPresent) {
		this.createFolderIfNotPresent = createFolderIfNotPresent;
	}
}

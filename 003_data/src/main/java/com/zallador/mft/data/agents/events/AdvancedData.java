/*
 * Serializable bundle of per-transfer options: renaming at origin or destination, deleting
 * originals, and zipping. It does no checking; callers read and write the fields through plain
 * getters and setters. The same seven options also appear, with identical defaults, inside
 * EventAdvancedData, which is the type AgentEvent actually holds.
 */
package com.zallador.mft.data.agents.events;

import java.io.Serializable;

public class AdvancedData implements Serializable {
	
	/**
	 * Fixed stream identifier, so Java serialization keeps accepting stored instances after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	boolean renameAtOrigin = false;

	String renameAtOriginPattern = "";
	
	boolean renameAtDestination = false;
	
	/**
	 * Unlike the origin pattern, this starts as null, so a reader must handle null until the
	 * setter runs.
	 */
	String renameAtDestinationPattern;

	boolean deleteOriginalFiles = false;
	
	boolean zippedFileTransfer = false;

	/**
	 * Nothing here ties this flag to zippedFileTransfer, so either can be set alone.
	 */
	boolean zipIndividualFile = false;

	
	
	public boolean isRenameAtOrigin() {
		return renameAtOrigin;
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



	public void setRenameAtOrigin(boolean renameAtOrigin) {
		this.renameAtOrigin = renameAtOrigin;
	}

	
}

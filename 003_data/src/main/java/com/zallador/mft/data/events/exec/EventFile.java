/*
 * Describes one source file handled by an event: its sequence number, the ActionFile results
 * produced for it and the errors raised for it. Both lists start null and are assigned, not
 * created, through the setters.
 */
package com.zallador.mft.data.events.exec;

import java.io.File;
import java.util.ArrayList;

public class EventFile {
	int fileSequenceNumber;
	File sourceFile;
	ArrayList<ActionFile> files;
	ArrayList<EventError> errors;
	
	public int getFileSequenceNumber() {
		return fileSequenceNumber;
	}
	public void setFileSequenceNumber(int fileSequenceNumber) {
		this.fileSequenceNumber = fileSequenceNumber;
	}
	public File getSourceFile() {
		return sourceFile;
	}
	public void setSourceFile(File sourceFile) {
		this.sourceFile = sourceFile;
	}
	public ArrayList<ActionFile> getFiles() {
		return files;
	}
	public void setFiles(ArrayList<ActionFile> files) {
		this.files = files;
	}
	public ArrayList<EventError> getErrors() {
		return errors;
	}
	public void setErrors(ArrayList<EventError> errors) {
		this.errors = errors;
	}
}

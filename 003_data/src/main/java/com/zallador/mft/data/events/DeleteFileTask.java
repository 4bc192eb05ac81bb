/*
 * Describes a file-deletion task whose retry count and retry interval are held as strings.
 * getProperties copies them into Properties under retry and retryInterval, lets
 * replaceRuntimeProperties resolve them against inputMap, and then range-checks them. A value the
 * check rejects is reset to a default, both in the returned Properties and in this object.
 * readObject rebuilds the string fields from the int fields for serialized data with a low
 * version.
 */
package com.zallador.mft.data.events;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "deleteFileTask")
public class DeleteFileTask extends ActiveTask implements Serializable {

	private static final long serialVersionUID = 2012201200173323503L;

	/**
	 * Int forms read only by readObject, which copies them into the string fields.
	 */
	private int deleteTimeOut;
	
	private int deleteRetryInterval = 1;

	private String deleteTimeOutAsStr = "0";

	private String deleteRetryIntervalAsStr = "1"; //$NON-NLS-1$

	/**
	 * This value is what getProperties sends under retry.
	 */
	public String getDeleteTimeOut() {
		return deleteTimeOutAsStr;
	}

	public void setDeleteTimeOut(String deleteTimeOut) {
		this.deleteTimeOutAsStr = deleteTimeOut;
	}

	public String getDeleteRetryInterval() {
		return deleteRetryIntervalAsStr;
	}

	public void setDeleteRetryInterval(String deleteRetryInterval) {
		this.deleteRetryIntervalAsStr = deleteRetryInterval;
	}

	@Override
	public Properties getProperties(Properties p, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		p.put("retry", "" +  getDeleteTimeOut());
		p.put("retryInterval", deleteRetryIntervalAsStr);
		replaceRuntimeProperties(p, inputMap, new String[] { "sourceFilter",
				"retryInterval", "retry" }, allowEmptyValueForParams);
		// Checking after replacement means the value resolved from inputMap is the one
		// range-checked.
		validateIntegerFields(p);
		return p;
	}

	@Override
	public String getTaskType() {
		return "Delete"; //$NON-NLS-1$
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}
	
	@Override
	public boolean validateProperties(List<String> errorList) {
		return true;
	}

	/***
	 * Method used to validate Integer fields.
	 * @param p
	 */
	private void validateIntegerFields(Properties p) throws Exception {
		// When the helper rejects the interval against the range 0 to 999, it becomes "1" in both
		// p and this object.
		if(isInvalidIntegerFieldWithRangValue(p.getProperty("retryInterval"), "Retry Interval", 0, 999, null)) { //$NON-NLS-1$ //$NON-NLS-2$
			setDeleteRetryInterval("1"); //$NON-NLS-1$
			p.setProperty("retryInterval", "1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// A rejected retry count, checked against 0 to 99, falls back to "0" the same way.
		if(isInvalidIntegerFieldWithRangValue(p.getProperty("retry"), "Retry Count", 0, 99, null)) { //$NON-NLS-1$ //$NON-NLS-2$
			setDeleteTimeOut("0"); //$NON-NLS-1$
			p.setProperty("retry", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// classVersionID is inherited; below 1 the strings are rebuilt from the ints, so
		// deleteTimeOut 3 gives "3", and raising it to 1 keeps this from repeating.
		if (classVersionID < 1) {
			deleteTimeOutAsStr = String.valueOf(deleteTimeOut);
			deleteRetryIntervalAsStr = String.valueOf(deleteRetryInterval);
			classVersionID = 1;
		}
	}
}

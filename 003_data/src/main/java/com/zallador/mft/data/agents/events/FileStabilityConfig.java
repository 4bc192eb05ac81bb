/*
 * Settings for checking whether files are still changing: an exclusion flag, an interval
 * defaulting to 2, and a try count defaulting to 1. Both numbers are longs, and the setters store
 * them without bounds checks.
 */
package com.zallador.mft.data.agents.events;

import java.io.Serializable;

public class FileStabilityConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	boolean excludeChangingFiles;
	
	long intervalInSeconds = 2;
	
	long maxTries = 1;
	
	public boolean isExcludeChangingFiles() {
		return excludeChangingFiles;
	}
	public void setExcludeChangingFiles(boolean excludeChangingFiles) {
		this.excludeChangingFiles = excludeChangingFiles;
	}
	public long getIntervalInSeconds() {
		return intervalInSeconds;
	}
	public void setIntervalInSeconds(long intervalInSeconds) {
		this.intervalInSeconds = intervalInSeconds;
	}
	public long getMaxTries() {
		return maxTries;
	}
	public void setMaxTries(long maxTries) {
		this.maxTries = maxTries;
	}
}

package com.wm.app.b2b.server.migrate;

/** Stand-in for the migration host's installation data: the source and destination installs. */
public class InstallationData {
	private final String srcDir;
	private final String destDir;
	private final String srcVersion;

	public InstallationData(String srcDir, String destDir, String srcVersion) {
		this.srcDir = srcDir;
		this.destDir = destDir;
		this.srcVersion = srcVersion;
	}

	public String getSrcDir() {
		return srcDir;
	}

	public String getDestDir() {
		return destDir;
	}

	public String getSrcVersion() {
		return srcVersion;
	}
}

/*
 * Serializable SMB settings made of a protocol version, SMB_V2 by default, and a DFS flag.
 * asProperties writes both out, and either setProperties overload reads them back, under the keys
 * smb_config_version and smb_config_dfs_enabled.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SMBConfig implements Serializable
{
	private static final long serialVersionUID = 2203201190276783564L;

	public static enum Version {
		SMB_V1,
		SMB_V2
    }
	
	Version version=Version.SMB_V2;
	boolean isDfsEnabled=false;
	
	
	public Version getVersion() {
		return version;
	}


	public void setVersion(Version version) {
		this.version = version;
	}

	public boolean isDfsEnabled() {
		return isDfsEnabled;
	}


	public void setDfsEnabled(boolean isDfsEnabled) {
		this.isDfsEnabled = isDfsEnabled;
	}
	
	public String getVersionString() {
	    return version.toString();
	}
	
	/**
	 * Version.valueOf needs the exact constant name, such as "SMB_V1". Any other text throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public void setVersionString(final String versionString) {
	    this.version = Version.valueOf(versionString);
	}

	public Map<String,String> asProperties() {
		final Map<String,String> props = new HashMap<>();
		props.put("smb_config_version", getVersion().name());
		props.put("smb_config_dfs_enabled", String.valueOf(isDfsEnabled()));
		return props;
	}

	/**
	 * A missing version key resets the version to SMB_V2. Any DFS value other than "true" in any
	 * letter case, including a missing one, turns DFS off.
	 */
	public void setProperties(final Map<String,String> map) {
		if (map.get("smb_config_version")!=null) {
			setVersion(Version.valueOf(map.get("smb_config_version")));
		} else {
			setVersion(Version.SMB_V2);
		}
		setDfsEnabled("true".equalsIgnoreCase(map.get("smb_config_dfs_enabled")));
	}
	
	public void setProperties(final Properties prefs) {
           setVersion(Version.valueOf(prefs.getProperty("smb_config_version",Version.SMB_V2.name())));
           setDfsEnabled("true".equalsIgnoreCase(prefs.getProperty("smb_config_dfs_enabled","false")));
	}


}

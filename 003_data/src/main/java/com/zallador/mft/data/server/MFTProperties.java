/*
 * Wraps a java.util.Properties object as an MFTData item whose id and name are both the fixed text
 * "Properties", so every instance reports the same identity.
 */
package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.Properties;

public class MFTProperties implements Serializable, MFTData
{
	private static final long serialVersionUID = -4480008413692142734L;
	private Properties properties;

	/**
	 * Keeps the given reference as is; null is accepted and is then returned by getProperties.
	 */
	public MFTProperties(Properties properties) {
		this.properties=properties;

	}
	@Override
	public String getId() {
		return "Properties";
	}

	@Override
	public String getName() {
		return "Properties";
	}
	
	public Properties getProperties() {
		return properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

}

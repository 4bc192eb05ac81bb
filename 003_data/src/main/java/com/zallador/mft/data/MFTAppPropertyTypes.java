/*
 * Lists categories of application properties; each constant carries a string label, and toString
 * returns it.
 */
package com.zallador.mft.data;

public enum MFTAppPropertyTypes 
{
	Audit("Audit"),
	ServerConfigNameChange("ServerConfigNameChange"),
	WebclientConfig("WebclientConfig"),
	Migrate("Migrate"),
	DatabaseArchival("DatabaseArchival"),
	UserEmailConfig("UserEmailConfig"),
	/**
	 * The label differs from the constant name here, so toString gives "AssetVersions".
	 */
	MFTDefaultAssetVersion("AssetVersions"),
	MFTCertificate("MFTCertificate");
	
	private String propertyType;
	
	
	private MFTAppPropertyTypes(String type)
	{
		propertyType = type;
	}
	
	public String toString()
	{
		return propertyType;
	}
}

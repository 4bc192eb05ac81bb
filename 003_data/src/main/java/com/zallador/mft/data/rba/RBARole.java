/*
 * Serializable, XML-rooted bean for one role entry: id, name, a role type, an access type, UI and
 * data permission objects and an authentication source. Every field is a plain property with no
 * checks; the only derived value is getUserIdentifier, which joins the name and the type.
 */
package com.zallador.mft.data.rba;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "rba")
public class RBARole implements Serializable,MFTData{

	private static final long serialVersionUID = 2711201200173323512L;
	String id; 
	String name;
	RBARoleType type;
	RBAAccessType accessType;
	RBAUiPermissions uiPermissions;	
	RBADataAccessPermissions dataAccessPermission;
	String authenticationSource;
	
	
	/**
	 * Leaves every field null; XML binding and Java serialization frameworks need a no-argument
	 * constructor to create instances.
	 */
	public RBARole() {
	}
	
	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public RBARoleType getType() {
		return type;
	}
	public void setType(RBARoleType type) {
		this.type = type;
	}
	
	public RBAAccessType getAccessType() {
		return accessType;
	}

	public void setAccessType(RBAAccessType accessType) {
		this.accessType = accessType;
	}
	
	public RBAUiPermissions getUiPermissions() {
		return uiPermissions;
	}

	public void setUiPermissions(RBAUiPermissions uiPermissions) {
		this.uiPermissions = uiPermissions;
	}

	public RBADataAccessPermissions getDataAccessPermission() {
		return dataAccessPermission;
	}
	public void setDataAccessPermission(RBADataAccessPermissions dataAccessPermission) {
		this.dataAccessPermission = dataAccessPermission;
	}
	
	/**
	 * Uses the enum constant name, not its description or one-letter identity: name "ops" with
	 * type Group gives "ops:Group". A null name or type prints as "null", for example "ops:null".
	 */
	public String getUserIdentifier() {
		return name+":"+type;
	}

	public String getAuthenticationSource() {
		return authenticationSource;
	}

	public void setAuthenticationSource(String authenticationSource) {
		this.authenticationSource = authenticationSource;
	}
}

/*
 * Serializable wrapper around a map from UI handle to granted flag, bound to XML through its
 * fields under the root "uipermissions". The no-argument constructor seeds the map for a non-cloud
 * deployment: every handle false except MFT_IS_PARTNER_USER, which takes its default of true.
 */
package com.zallador.mft.data.rba;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "uipermissions")
@XmlAccessorType(XmlAccessType.FIELD)
public class RBAUiPermissions implements Serializable {

	HashMap<RBAUiHandle,Boolean> rbaHandles;

	public RBAUiPermissions(HashMap<RBAUiHandle,Boolean>  handles) {
		this.rbaHandles = handles;
	}
	public RBAUiPermissions() {
		this.rbaHandles = RBAUiHandle.getAllHandlesWithPermission(false,true,false);
	}

	/**
	 * Rekeys the map by handle string, so the result is looked up by code such as "mft.rba.view";
	 * a null map makes this throw NullPointerException.
	 */
	public HashMap<String,Boolean> getPermissionCodes() {
		HashMap<String,Boolean> handles = new HashMap<String,Boolean>();
		for(  Iterator<Map.Entry<RBAUiHandle,Boolean> > iterator = rbaHandles.entrySet().iterator(); iterator.hasNext(); ){
			Map.Entry<RBAUiHandle, Boolean> entry = iterator.next();
			RBAUiHandle perm = entry.getKey();
			handles.put(perm.getHandle(),entry.getValue());
		}
		return handles;
	}
	/**
	 * Returns the live map, so edits through it change this object.
	 */
	public HashMap<RBAUiHandle,Boolean> gethandles(){
		return rbaHandles;
	}
	public void setHandles(HashMap<RBAUiHandle,Boolean>  handles){
		this.rbaHandles = handles;
	}

	/**
	 * The code is resolved as non-cloud before the put, so an unknown code throws IOException and
	 * leaves the map unchanged. When the map is null the call does nothing and the code is not
	 * resolved at all.
	 */
	public void putPermissionCode(String code, Boolean access) throws IOException {
		if(rbaHandles!=null)
			rbaHandles.put(RBAUiHandle.getEnumValue(code), access);
	}
}

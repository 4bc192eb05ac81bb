/*
 * Carries one page of virtual-folder listings, as arrays keyed by a string, together with the
 * total number of pages.
 */
package com.zallador.mft.data.assets;

import com.zallador.mft.data.user.ListVFSObject;

import java.util.HashMap;

public class PartnerVfsListInfo {
	
	private static final long serialVersionUID = 1113799434508676036L;
	
	/**
	 * This stays null until it is set, so readers cannot assume an empty map.
	 */
	private HashMap<String,ListVFSObject[]> partnerVfsMap;
	private int totalNumOfpages;
	
	public HashMap<String, ListVFSObject[]> getPartnerVfsMap() {
		return partnerVfsMap;
	}
	public void setPartnerVfsMap(HashMap<String, ListVFSObject[]> partnerVfsMap) {
		this.partnerVfsMap = partnerVfsMap;
	}
	public int getTotalNumOfpages() {
		return totalNumOfpages;
	}
	public void setTotalNumOfpages(int totalNumOfpages) {
		this.totalNumOfpages = totalNumOfpages;
	}

}

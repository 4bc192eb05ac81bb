/*
 * Pairs one exported object with the references it carries, plus the id and name that ExportData
 * uses to label assets and to drop duplicates.
 */
package com.zallador.mft.data.assets;

import com.zallador.mft.data.acdl.ObjectFactory;

import java.io.Serializable;
import java.util.List;

public class MFTAsset implements Serializable {	

	private static final long serialVersionUID = 1418312311284434623L;
	private Object exportObject = null;
	/**
	 * This stays null when the asset is built without references.
	 */
	private List<AssetReference> refs = null;
	private String id;
	private String name;
	/**
	 * Being static, this one factory is shared by every instance and is not part of the serialized
	 * state.
	 */
	private static transient ObjectFactory acdlFactory = new ObjectFactory();

	public MFTAsset() {	}
	
	public MFTAsset(Object exportObject, List<AssetReference> refs) {
		this.exportObject = exportObject;
		this.refs = refs;
	}

	public Object getExportObject() {
		return exportObject;
	}

	public void setExportObject(Object exportObject) {
		this.exportObject = exportObject;
	}

	public List<AssetReference> getReference() {
		return refs;
	}

	public void setReference(List<AssetReference> refs) {
		this.refs = refs;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

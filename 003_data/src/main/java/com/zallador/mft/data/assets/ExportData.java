/*
 * Collects assets for export, grouped by asset type in a map of lists, along with version and
 * timestamp strings. The Object overloads wrap MFTData into an MFTAsset with its id and a display
 * name, then reach the MFTAsset overload, which skips an id already listed for that type.
 */
package com.zallador.mft.data.assets;

import com.zallador.mft.data.user.VirtualFileObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String version;
	private String timestamp;

	private Map<String, List<MFTAsset>> assetData = new HashMap<String, List<MFTAsset>>();

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public Map<String, List<MFTAsset>> getAssetData() {
		return assetData;
	}

	public void addAsset(String assetType, MFTAsset asset) {
		List<MFTAsset> assets = assetData.get(assetType);
		if (assets == null) {
			assets = new ArrayList<MFTAsset>();
			assetData.put(assetType, assets);
		}
		boolean isAssetPresent=false;
		// Duplicates are judged by id within one type only; the same id under two types is kept
		// twice.
		for(MFTAsset mftAsset : assets) {
			if(mftAsset.getId().equals(asset.getId())) {
				isAssetPresent=true;
				break;
			}
		}
		if(!isAssetPresent) {
			assets.add(asset);
		}
	}
	
	public void addAsset(String assetType, Object data, List<AssetReference> refs) {
		MFTAsset asset = new MFTAsset(data, refs);
		// data must implement MFTData, or this cast throws ClassCastException.
		MFTData assetData = (MFTData) data;
		asset.setName(getNameFromObject(data));
		asset.setId(assetData.getId());
		addAsset(assetType, asset);
	}
	
	public String getNameFromObject(Object data) {
		String name = "";
		if(null == data)
			return name;
		if(!(data instanceof VirtualFileObject)) {
			name = ((MFTData) data).getName();
		} else {
			VirtualFileObject vfs = (VirtualFileObject) data;
			String vfsPath = vfs.getVirtualParentPath();
			if(null != vfsPath && !(vfsPath.isEmpty())) {
				name = vfs.getVirtualParentPath();
			}
			// Parent path "/in" and name "x" give "/in/x"; an empty or null parent gives "/x".
			name = name + "/" + vfs.getName();
		}
		return name;
	}
	
	public void addAsset(String assetType, Object data, AssetReference ref) {
		// refs stays null, not an empty list, when no reference is given.
		List<AssetReference> refs = null;
		if (ref != null) {
			refs = new ArrayList<AssetReference>();
			refs.add(ref);
		}
		addAsset(assetType, data, refs);
	}
	
	public void addAsset(String assetType, Object data) {
		List<AssetReference> refs = null;
		addAsset(assetType, data, refs);
	}
}

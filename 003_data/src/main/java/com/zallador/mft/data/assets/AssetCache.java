/*
 * Keeps objects of any asset kind in one concurrent map, keyed by the type and the key joined with
 * an underscore, so "VFS" and "a/b" are stored under "VFS_a/b".
 */
package com.zallador.mft.data.assets;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AssetCache<V> implements Serializable {

	private Map<String, V> assetCache = new ConcurrentHashMap<>();

	public synchronized Object getAsset(String assetType, String assetKey) {
		assetKey = assetType + "_" + assetKey;
		return assetCache.get(assetKey);
	}

	public synchronized void putAsset(String assetType, String assetKey, Object assetObj) {
		
		assetKey = assetType + "_" + assetKey;

		assetCache.put(assetKey, (V) assetObj);
	}

	public void clear() {

		assetCache.clear();
	}

	public Set<Map.Entry<String, V>> getEntrySet(String AssetType) {

		Set<Map.Entry<String, V>> set = new HashSet<Map.Entry<String, V>>(5);
		for (Map.Entry<String, V> entry : assetCache.entrySet()) {
			// The prefix is matched without the underscore, so type "VFS" also matches keys of any
			// type whose name starts with "VFS".
			if (entry.getKey().startsWith(AssetType))
				set.add(entry);
		}

		return set;
	}

}

/*
 * Resolves the properties of a virtual folder path, first from an AssetCache under type "VFS",
 * otherwise from TaskUtils, and caches non-virtual results under their vfs_compare_key. The caller
 * gets a clone whose destination path is extended by the sub-folders that lie below the matched
 * folder.
 */
package com.zallador.mft.data.assets;

import com.zallador.mft.data.events.TaskUtils;

import java.util.Properties;

public class AssetCacheUtil {

	public static Properties getVFSProperties(String urlPath, String propName, boolean overridePartner, AssetCache assetCache) {
		
		Properties vfs = null;

		if (propName == null || propName.trim().isEmpty() || urlPath == null || urlPath.trim().isEmpty())
			return vfs;
				
		propName = propName.trim();
				
		String vfsPathStr = urlPath.trim();
		
		if(urlPath.toUpperCase().startsWith("VFS://")) 
			vfsPathStr = urlPath.trim().substring(5);
		
		vfsPathStr = vfsPathStr.trim().replaceAll("\\\\", "/");
		vfsPathStr = vfsPathStr.trim().replaceAll("/+", "/");
		
		if(vfsPathStr.startsWith("/"))
			vfsPathStr = vfsPathStr.substring(1);
		
		if(vfsPathStr.endsWith("/"))
			vfsPathStr = vfsPathStr.substring(0, vfsPathStr.length() - 1);
				
		String key = vfsPathStr;

		// For "a/b/c" it looks up "a/b/c", then "a/b", and stops once the shortened key holds no
		// slash.
		do
		{
			vfs = (Properties) assetCache.getAsset("VFS", key);
			if(null != vfs)
				break;

			if (key.contains("/"))
				key = key.substring(0, key.lastIndexOf("/"));

		} while ( !key.isEmpty() && key.contains("/") && vfs == null);
		
		if (vfs == null) {
			vfs = TaskUtils.getVFSProperties(urlPath);

			// The key now marks how much of the path is the folder itself; the rest is treated as
			// sub-folders.
			key = vfs.getProperty("vfs_compare_key");

			boolean isVirtual = Boolean.valueOf(vfs.getProperty("isVirtual"));

			// Do not cache if virtual
			if (!isVirtual && key != null && !key.trim().isEmpty())
				assetCache.putAsset("VFS", key, vfs);
		}

		// Work on a copy: the cache keeps what was loaded.
		vfs = (Properties) vfs.clone();
		if(overridePartner)
			vfs.remove("partnerId");
		
		// Append sub folders to dest path
		String path = vfs.getProperty("vfs_remoteDestPath");
		
		if (path != null) {

			if(!vfsPathStr.trim().endsWith("]"));
				
			// Appends the part below the matched key, e.g. key "a/b" with path "a/b/c/d" adds
			// "/c/d".
			if (!path.trim().isEmpty() && key != null && vfsPathStr.length() > key.length())
				path += vfsPathStr.substring(key.length());
			
			vfs.put(propName, TaskUtils.formatDestinationPath(path));
		}

		return vfs;
	}
	
	public static Properties getVFSProperties(String path, String urlPropName, String renameTo, boolean overridePartner, AssetCache assetCache) {
		
		Properties p = getVFSProperties(path, urlPropName, overridePartner, assetCache);
		
		String url = p.getProperty(urlPropName);
		
		// The URL is made to end in "/", then gets renameTo, or the "{name}" placeholder when
		// renameTo is empty.
		if(url != null) {
			if(!url.endsWith("/"))
				url += "/";
			if(renameTo != null && renameTo.length() != 0)
				url += renameTo;
			else
				url += "{name}";
			p.setProperty(urlPropName, url);
		}
		else
			p.put("destPath", TaskUtils.formatDestinationPath(path, renameTo));
		return p;
	}

}

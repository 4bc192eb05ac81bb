/*
 * Describes a file as local, remote or VFS, holding a name, a local path, a VFS path, a
 * RemoteLocation and file properties, with type recording which kind applies. It is Serializable
 * with a fixed version id. A Location serializes only if its RemoteLocation and Properties
 * contents are serializable too.
 */
package com.zallador.mft.data.fileops;

import java.io.Serializable;
import java.util.Properties;

public class Location implements Serializable {
	private static final long serialVersionUID = 1L;
	private type type;
	private String name;
	private String localPath;
	private String vfsPath;
	private RemoteLocation remoteLocation;
	private Properties fileProperties;	
	
	
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getVfsPath() {
		return vfsPath;
	}
	public void setVfsPath(String vfsPath) {
		this.vfsPath = vfsPath;
	}
	public RemoteLocation getRemoteLocation() {
		return remoteLocation;
	}
	public void setRemoteLocation(RemoteLocation remoteLocation) {
		this.remoteLocation = remoteLocation;
	}
	public Properties getFileProperties() {
		return fileProperties;
	}
	public void setFileProperties(Properties fileProperties) {
		this.fileProperties = fileProperties;
	}
	public type getType() {
		return type;
	}
	public void setType(type type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public enum type {
		local("Local"),
		remote("Remote"),
		vfs("VFS");
		
		/**
		 * The constructor's assignment runs after this initializer, so toString returns the label
		 * passed in; for example, vfs prints "VFS".
		 */
		private String typeString = this.toString();
		
		private type(String typeString) {
			this.typeString = typeString;
		}
		
		public String toString() {
			return typeString;
		}		
	}

}

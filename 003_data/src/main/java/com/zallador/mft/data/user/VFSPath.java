/*
 * Holds the parts of one server-side path mapping as plain settable strings plus a virtual flag;
 * nothing here derives one field from another, so absolutePath, vfsPath and subPath stay
 * consistent only as far as the caller fills them in.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;

/**
 * This class represents an VFS Path mapping on the Server-Side.
 * 
 */
public class VFSPath implements Serializable {

	private static final long serialVersionUID = 4723605064488165L;

	private String absolutePath;

	private String vfsId;

	private String vfsName;

	private String vfsPath;

	private String subPath;

	private String vfsUrl;

	private boolean isVirtual;

	public VFSPath() {
		super();
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getVfsId() {
		return vfsId;
	}

	public void setVfsId(String virtualFSId) {
		this.vfsId = virtualFSId;
	}

	public String getVfsName() {
		return vfsName;
	}

	public void setVfsName(String virtualFSName) {
		this.vfsName = virtualFSName;
	}

	public String getVfsPath() {
		return vfsPath;
	}

	public void setVfsPath(String virtualFSPath) {
		this.vfsPath = virtualFSPath;
	}

	public String getSubPath() {
		return subPath;
	}

	public void setSubPath(String subPath) {
		this.subPath = subPath;
	}

	public void setVfsUrl(String virtualFSUrl) {
		this.vfsUrl = virtualFSUrl;
	}

	public String getVfsUrl() {
		return vfsUrl;
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	/**
	 * Unlike an ordinary setter this returns the value it was given, so a caller can store the
	 * flag and test it in one expression.
	 */
	public boolean setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
		return isVirtual;
	}
}

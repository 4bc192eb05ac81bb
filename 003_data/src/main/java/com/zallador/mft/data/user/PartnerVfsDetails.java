/*
 * Serializable description of one VFS entry as seen by a partner: its id, name, virtual flag, URL,
 * path and a list of linked entries of the same type. That list lets entries nest into a tree. The
 * strings and the list start null, and the flag starts false.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;
import java.util.List;

public class PartnerVfsDetails implements Serializable {
	private static final long serialVersionUID = -1182604591797523796L;
	private String vfsId = null;
	private String vfsName = null;
	private boolean vfsVirtual = false;
	private String vfsUrl = null;
	private String vfsPath=null;
	/**
	 * Holds the same List instance the setter received, and the getter returns that instance, so
	 * changes made through either reference are shared.
	 */
	private List<PartnerVfsDetails> vfsLinks = null;

	public String getVfsId() {
		return vfsId;
	}

	public void setVfsId(String vfsId) {
		this.vfsId = vfsId;
	}

	public String getVfsName() {
		return vfsName;
	}

	public void setVfsName(String vfsName) {
		this.vfsName = vfsName;
	}

	public boolean isVfsVirtual() {
		return vfsVirtual;
	}

	public void setVfsVirtual(boolean vfsVirtual) {
		this.vfsVirtual = vfsVirtual;
	}

	public String getVfsUrl() {
		return vfsUrl;
	}
	public String getVfsPath() {
		return vfsPath;
	}

	public void setVfsPath(String vfsPath) {
		this.vfsPath = vfsPath;
	}

	public void setVfsUrl(String vfsUrl) {
		this.vfsUrl = vfsUrl;
	}

	public List<PartnerVfsDetails> getVfsLinks() {
		return vfsLinks;
	}

	public void setVfsLinks(List<PartnerVfsDetails> vfsLinks) {
		this.vfsLinks = vfsLinks;
	}
	
	}

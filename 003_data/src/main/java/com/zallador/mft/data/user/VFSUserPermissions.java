/*
 * Holds ten independent yes/no permissions for one user on a virtual file system; view, download
 * and resume transfer are granted by default and the rest are denied. Plain getters and setters
 * store each flag, and VFSUserAccess reads and writes them through its own delegating accessors.
 * Two renderings exist: getPermissionString gives a compact comma-separated list of the granted
 * names, and toString gives a multi-line dump of every flag.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to define permissions on Virtual File System User. It is
 * used by VFSUserAccess class
 * 
 */
public class VFSUserPermissions implements Serializable {

	private static final long serialVersionUID = 16017788505003237L;

	private boolean viewFilesPermission = true;

	private boolean downloadPermission = true;

	/**
	 * Upload and each permission declared after it start denied, except resume transfer, and must
	 * be granted through their setters.
	 */
	private boolean uploadPermission = false;

	private boolean deletePermission = false;

	private boolean deleteFolderPermission = false;

	private boolean createFolderPermission = false;

	private boolean renamePermission = false;

	/**
	 * The third default grant alongside view and download, so an instance built by the
	 * VFSUserAccess constructor starts with exactly these three.
	 */
	private boolean resumeTransferPermission = true;

	private boolean sharePublishPermission = false;

	private boolean slideshowPermission = false;

	public boolean isViewFilesPermission() {
		return viewFilesPermission;
	}

	public void setViewFilesPermission(boolean viewFilesPermission) {
		this.viewFilesPermission = viewFilesPermission;
	}

	public boolean isDownloadPermission() {
		return downloadPermission;
	}

	public void setDownloadPermission(boolean downloadPermission) {
		this.downloadPermission = downloadPermission;
	}

	public boolean isUploadPermission() {
		return uploadPermission;
	}

	public void setUploadPermission(boolean uploadPermission) {
		this.uploadPermission = uploadPermission;
	}

	public boolean isDeletePermission() {
		return deletePermission;
	}

	public void setDeletePermission(boolean deletePermission) {
		this.deletePermission = deletePermission;
	}

	public boolean isDeleteFolderPermission() {
		return deleteFolderPermission;
	}

	public void setDeleteFolderPermission(boolean deleteFolder) {
		this.deleteFolderPermission = deleteFolder;
	}

	public boolean isCreateFolderPermission() {
		return createFolderPermission;
	}

	public void setCreateFolderPermission(boolean createFolder) {
		this.createFolderPermission = createFolder;
	}

	public boolean isRenamePermission() {
		return renamePermission;
	}

	public void setRenamePermission(boolean rename) {
		this.renamePermission = rename;
	}

	public boolean isResumeTransferPermission() {
		return this.resumeTransferPermission;
	}

	public void setResumeTransferPermission(boolean resumeTransfer) {
		this.resumeTransferPermission = resumeTransfer;
	}

	public boolean isSharePublishPermission() {
		return sharePublishPermission;
	}

	public void setSharePublishPermission(boolean sharePublishPermission) {
		this.sharePublishPermission = sharePublishPermission;
	}

	public boolean isSlideshowPermission() {
		return slideshowPermission;
	}

	public void setSlideshowPermission(boolean slideshowPermission) {
		this.slideshowPermission = slideshowPermission;
	}

	/**
	 * Adds names in a fixed order, each with a leading space, then trims the first and last
	 * characters from the list's bracketed toString.
	 */
	public String getPermissionString() {
		List<String> perms = new ArrayList<String>();
		if (isViewFilesPermission())
			perms.add(" View");
		if (isDownloadPermission())
			perms.add(" Download");
		if (isUploadPermission())
			perms.add(" Upload");
		if (isDeletePermission())
			perms.add(" Delete");
		if (isDeleteFolderPermission())
			perms.add(" Delete folder");
		if (isCreateFolderPermission())
			perms.add(" Create folder");
		if (isRenamePermission())
			perms.add(" Rename");
		if (isResumeTransferPermission())
			perms.add(" Resume");
		if (isSharePublishPermission())
			perms.add(" Share");
		if (isSlideshowPermission())
			perms.add(" Slideshow");

		// For the defaults the list prints as "[ View,  Download,  Resume]" and the substring
		// yields " View,  Download,  Resume", which keeps the leading space and has two spaces
		// after each comma; with nothing granted, "[]" becomes the empty string.
		String permsString = perms.toString();
		return permsString.substring(1, permsString.length() - 1);
	}

	/**
	 * Lists every flag, granted or not, between two identical separator lines, one indented line
	 * per permission in the same order as getPermissionString.
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("------------------------User Details------------------------------------\n");
		str.append("\t\t\tIs View File Permission? - "
				+ this.isViewFilesPermission() + "\n");
		str.append("\t\t\tIs Download File Permission - "
				+ this.isDownloadPermission() + "\n");
		str.append("\t\t\tIs Upload File Permission? - "
				+ this.isUploadPermission() + "\n");
		str.append("\t\t\tIs Delete File Permission? - "
				+ this.isDeletePermission() + "\n");
		str.append("\t\t\tIs Delete Folder Permission? - "
				+ this.isDeleteFolderPermission() + "\n");
		str.append("\t\t\tIs Create Folder Permission? - "
				+ this.isCreateFolderPermission() + "\n");
		str.append("\t\t\tIs Rename Permission? - " + this.isRenamePermission()
				+ "\n");
		str.append("\t\t\tIs Resume Transfer Permission? - "
				+ this.isResumeTransferPermission() + "\n");
		str.append("\t\t\tIs Share Publish Permission? - "
				+ this.isSharePublishPermission() + "\n");
		str.append("\t\t\tIs Slideshow Permission? - "
				+ this.isSlideshowPermission() + "\n");
		str.append("------------------------User Details------------------------------------\n");
		return str.toString();
	}
}

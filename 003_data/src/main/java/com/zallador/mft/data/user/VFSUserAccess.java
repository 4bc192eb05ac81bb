/*
 * Carries one user's access settings for a virtual file system: identity, quota, flags for root
 * and child placement, and two permission sets. Every permission getter and setter goes through
 * getCurrentPermissions. That method picks the inherited set when inheritance is switched on and
 * such a set is present, and otherwise the user's own set. Turning permissionsInherited on or off,
 * or replacing either set, changes which object later reads and writes reach, and copies no values
 * between the sets.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;

/**
 * This class represents a Virtual File System User on the Server-Side.
 * 
 *         This class is used for User permission and display
 *         of files/folder details to the user
 */
public class VFSUserAccess implements Serializable {

	private static final long serialVersionUID = 13765971511448805L;

	private String userId;
	
	private String userType;

	private String userURL;

	/**
	 * Boxed, so it stays null when no quota was set; a caller that unboxes it must handle that
	 * case.
	 */
	private Double quotaLimit;

	/**
	 * Has effect only while inheritedPermissions is non-null; see getCurrentPermissions.
	 */
	private boolean permissionsInherited = false;

	private VFSUserPermissions userPermissions;

	/**
	 * Starts null; while it is null the user's own permissions are used even when
	 * permissionsInherited is true.
	 */
	private VFSUserPermissions inheritedPermissions;

	private boolean folderTraversalPermission = false;

	private boolean rootVfsForUser;

	private boolean userInChild = false;

	/**
	 * Gives each new instance a default permission set, so the delegating accessors work before
	 * any setter is called; the defaults are the ones declared in VFSUserPermissions.
	 */
	public VFSUserAccess() {
		userPermissions = new VFSUserPermissions();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserURL() {
		return userURL;
	}

	public void setUserURL(String userURL) {
		this.userURL = userURL;
	}

	public Double getQuotaLimit() {
		return quotaLimit;
	}

	public void setQuotaLimit(Double quotaLimit) {
		this.quotaLimit = quotaLimit;
	}

	public boolean isPermissionsInherited() {
		return permissionsInherited;
	}

	public void setPermissionsInherited(boolean isPermissionsInherited) {
		this.permissionsInherited = isPermissionsInherited;
	}

	public boolean isRootVfsForUser() {
		return rootVfsForUser;
	}

	public void setRootVfsForUser(boolean isRootVfsForUser) {
		this.rootVfsForUser = isRootVfsForUser;
	}

	public boolean isUserInChild() {
		return userInChild;
	}

	public void setUserInChild(boolean userInChild) {
		this.userInChild = userInChild;
	}

	public VFSUserPermissions getUserPermissions() {
		return userPermissions;
	}

	/**
	 * If this is given null, the delegating permission accessors throw NullPointerException
	 * whenever the inherited set is not the one in use.
	 */
	public void setUserPermissions(VFSUserPermissions userPermissions) {
		this.userPermissions = userPermissions;
	}

	public VFSUserPermissions getInheritedPermissions() {
		return inheritedPermissions;
	}

	public void setInheritedPermissions(
			VFSUserPermissions inheritedPermissions) {
		this.inheritedPermissions = inheritedPermissions;
	}

	public boolean isFolderTraversalPermission() {
		return folderTraversalPermission;
	}

	public void setFolderTraversalPermission(boolean folderTraversalPermission) {
		this.folderTraversalPermission = folderTraversalPermission;
	}

	public boolean isViewFilesPermission() {
		return getCurrentPermissions().isViewFilesPermission();
	}

	/**
	 * Like every permission setter here, this writes into whichever set getCurrentPermissions
	 * returns, so with inheritance active it changes the inherited object and leaves
	 * userPermissions untouched.
	 */
	public void setViewFilesPermission(boolean viewFilesPermission) {
		getCurrentPermissions().setViewFilesPermission(viewFilesPermission);
	}

	public boolean isDownloadPermission() {
		return getCurrentPermissions().isDownloadPermission();
	}

	public void setDownloadPermission(boolean downloadPermission) {
		getCurrentPermissions().setDownloadPermission(downloadPermission);
	}

	public boolean isUploadPermission() {
		return getCurrentPermissions().isUploadPermission();
	}

	public void setUploadPermission(boolean uploadPermission) {
		getCurrentPermissions().setUploadPermission(uploadPermission);
	}

	public boolean isDeletePermission() {
		return getCurrentPermissions().isDeletePermission();
	}

	public void setDeletePermission(boolean deletePermission) {
		getCurrentPermissions().setDeletePermission(deletePermission);
	}

	public boolean isDeleteFolderPermission() {
		return getCurrentPermissions().isDeleteFolderPermission();
	}

	public void setDeleteFolderPermission(boolean deleteFolder) {
		getCurrentPermissions().setDeleteFolderPermission(deleteFolder);
	}

	public boolean isCreateFolderPermission() {
		return getCurrentPermissions().isCreateFolderPermission();
	}

	public void setCreateFolderPermission(boolean createFolder) {
		getCurrentPermissions().setCreateFolderPermission(createFolder);
	}

	public boolean isRenamePermission() {
		return getCurrentPermissions().isRenamePermission();
	}

	public void setRenamePermission(boolean rename) {
		getCurrentPermissions().setRenamePermission(rename);
	}

	public boolean isResumeTransferPermission() {
		return getCurrentPermissions().isResumeTransferPermission();
	}

	public void setResumeTransferPermission(boolean resumeTransfer) {
		getCurrentPermissions().setResumeTransferPermission(resumeTransfer);
	}

	public boolean isSharePublishPermission() {
		return getCurrentPermissions().isSharePublishPermission();
	}

	public void setSharePublishPermission(boolean sharePublishPermission) {
		getCurrentPermissions()
				.setSharePublishPermission(sharePublishPermission);
	}

	public boolean isSlideshowPermission() {
		return getCurrentPermissions().isSlideshowPermission();
	}

	public void setSlideshowPermission(boolean slideshowPermission) {
		getCurrentPermissions().setSlideshowPermission(slideshowPermission);
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Both conditions are needed for the inherited set to be used; for example,
	 * permissionsInherited true with inheritedPermissions null returns userPermissions.
	 */
	private VFSUserPermissions getCurrentPermissions() {
		if (permissionsInherited && inheritedPermissions != null)
			return inheritedPermissions;
		return userPermissions;
	}

	/**
	 * Prints both permission sets through their own toString, so an inherited set that was never
	 * given shows as null; the user id appears twice, once in the heading and once on its own
	 * line.
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("------------------------User Details------------------------------------\n");
		str.append("\t\t\tVFS Details of '" + this.getUserId() + "'\n");
		str.append("\t\t\tUser ID - " + this.getUserId() + "\n");
		str.append("\t\t\tUser Type - " + this.getUserType() + "\n");
		str.append("\t\t\tUser URL - " + this.getUserURL() + "\n");
		str.append("\t\t\tIsPermissionsInherited - "
				+ this.isPermissionsInherited() + "\n");
		str.append("\t\t\tUser Permissions - " + this.getUserPermissions()
				+ "\n");
		str.append("\t\t\tInherited Permissions - "
				+ this.getInheritedPermissions() + "\n");
		return str.toString();
	}
}

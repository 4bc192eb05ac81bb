package com.zallador.mft.data.user;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable VFS entry with its partner, users, URLs and linked entries. vfsLinks holds further
 * ListVFSObject instances, so entries can nest to any depth.
 */
public class ListVFSObject implements Serializable {

    private static final long serialVersionUID = 13765971511387941L;

    private String vfsId;
    private String VFSName;
    private String VFSType;
    private boolean VFSVirtual;
    private String PartnerID;
    private String PartnerName;
    private ArrayList<UserIdentity> users;
    private ArrayList <String> urls;
    private ArrayList <ListVFSObject> vfsLinks;
    private String vfsUrl;
    private boolean defaultCloudAsset = false;

    /**
     * Every reference starts null and VFSVirtual starts false. Callers must check users, urls and
     * vfsLinks for null before iterating them.
     */
    public ListVFSObject() {
        vfsId = null;
        VFSName = null;
        VFSType = null;
        VFSVirtual = false;
        PartnerID = null;
        PartnerName = null;
        users = null;
        urls = null;
        vfsLinks = null;
        vfsUrl = null;
    }
    
    public String getVfsId() {
        return vfsId;
    }

    public void setVfsId(String vfsId) {
        this.vfsId = vfsId;
    }
    
    /**
     * @return the vFSName
     */
    public String getVFSName() {
        return VFSName;
    }

    /**
     * @param vFSName the vFSName to set
     */
    public void setVFSName(String vFSName) {
        VFSName = vFSName;
    }

    /**
     * @return the vFSType
     */
    public String getVFSType() {
        return VFSType;
    }

    /**
     * @param vFSType the vFSType to set
     */
    public void setVFSType(String vFSType) {
        VFSType = vFSType;
    }

    /**
     * @return the vFSVirtual
     */
    public boolean isVFSVirtual() {
        return VFSVirtual;
    }

    /**
     * @param vFSVirtual the vFSVirtual to set
     */
    public void setVFSVirtual(boolean vFSVirtual) {
        VFSVirtual = vFSVirtual;
    }

    /**
     * @return the partnerID
     */
    public String getPartnerID() {
        return PartnerID;
    }

    /**
     * @param partnerID the partnerID to set
     */
    public void setPartnerID(String partnerID) {
        PartnerID = partnerID;
    }

    /**
     * @return the partnerName
     */
    public String getPartnerName() {
        return PartnerName;
    }

    /**
     * @param partnerName the partnerName to set
     */
    public void setPartnerName(String partnerName) {
        PartnerName = partnerName;
    }

    /**
     * @return the vfsLinks
     */
    public ArrayList<ListVFSObject> getVfsLinks() {
        // Returns the stored list itself, not a copy, so changes made by the caller show in this
        // object.
        return vfsLinks;
    }

    /**
     * @param vfsLinks the vfsLinks to set
     */
    public void setVfsLinks(ArrayList<ListVFSObject> vfsLinks) {
        // Stores the caller's list itself. Later changes to that list change this object.
        this.vfsLinks = vfsLinks;
    }

    /**
     * @return the urls
     */
    public ArrayList<String> getURLs() {
        // With this getter name the bean property is URLs, not urls.
        return urls;
    }

    /**
     * @param urls the URLs to set
     */
    public void setURLs(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * @return the users
     */
    public ArrayList<UserIdentity> getUsers() {
        return users;
    }

    /**
     * @param users the users to set
     */
    public void setUsers(ArrayList<UserIdentity> users) {
        this.users = users;
    }

    /**
     * @return the vfs url
     */
    public String getVfsUrl() {
        return vfsUrl;
    }
     /**
     * @param vfsUrl the vfsUrl to set
     */
    public void setVfsUrl(String vfsUrl) {
        this.vfsUrl = vfsUrl;
    }
     /**
     * @return the defaultCloudAsset
     */
    public boolean isDefaultCloudAsset() {
        return defaultCloudAsset;
    }
    
    /**
     * @param defaultCloudAsset the defaultCloudAsset to set
     */
    public void setDefaultCloudAsset(boolean defaultCloudAsset) {
        this.defaultCloudAsset = defaultCloudAsset;
    }
}

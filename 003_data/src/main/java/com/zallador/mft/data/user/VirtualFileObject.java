/*
 * Holds the settings of one virtual file system endpoint as a serializable, XML-bindable record.
 * It covers the connection URL and credentials, key and keystore references, PGP encryption
 * options, S3, Azure and SMB settings, partner mapping, virtual-directory links and per-user
 * access entries. Nearly all members are plain getter/setter pairs that store and return values as
 * given. Only setVFSURL changes its input, and toString builds a multi-section report with secret
 * fields masked. getId and getName expose vfsId and VFSName through the MFTData interface.
 */
package com.zallador.mft.data.user;

import com.zallador.mft.data.assets.MFTData;
import com.zallador.mft.data.server.AzureEndPointDetails;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class VirtualFileObject implements Serializable, MFTData {

	/**
	 * Java serialization checks this value when reading a stream, so changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 13765971511387941L;
	private String vfsId;
	private String VFSName;
	private String VFSType;
	/**
	 * The boolean flags start as false unless set otherwise below; passive and isProxyEnabled are
	 * the only ones that start as true.
	 */
	private boolean VFSVirtual=false;
	private boolean isParent=false;
	private String VFSURL;
	private String user;
	private String password;
	private boolean Encrypted=false;
	private String privKeyAliasId;
	private String PrivKeyFilePath;
	private String PrivKeyFilePwd;
	private boolean HAUpload=false;
	private boolean HADownload=false;
	private boolean TwoFactorAuth=false;
	/**
	 * Access entries for this VFS; toString prints their count followed by each entry's own
	 * toString text, in array order.
	 */
	private VFSUserAccess[] users;
	private Timestamp LastModifiedTime;
	private String partnerID;
	private String partnerName;	
	private boolean TNPartner;	
	private boolean Enterprise;
	/**
	 * Link keys for a virtual directory; toString prints them only when VFSVirtual is true, each
	 * paired with its value in vfsLinksMap.
	 */
	private String[] vfsLinks;
	private String virtualParentID;
	private String virtualParentPath;
	private String sslKeyAliasId;
	private String sslKeystorePath;
	private String sslKeystorePassword;	
	private String sslKeyPassword;
	/**
	 * Starts as true, so an object that never calls setPassive reports passive mode.
	 */
	private boolean passive = true;
	private boolean isProxyEnabled=true;
	private boolean isCustomProxy=false;
	/**
	 * Starts as an empty string, so toString prints an empty alias rather than "null" when none is
	 * set.
	 */
	private String proxyAlias="";
	private boolean enableVFSEncrypt=false;
	private boolean enableVFSDecrypt=false;
	private String publicPGPKeyAliasId;
	/**
	 * The PGP key locations start as empty strings rather than null, so toString shows them blank
	 * until they are set.
	 */
	private String publicPGPKeyLoc="";

	private String privPGPKeyAliasId;
	private String privPGPKeyLoc="";
	/**
	 * Because this starts as "" rather than null, toString prints "********" for it even when no
	 * password was ever set.
	 */
	private String privPGPKeyPswd="";
	private boolean forceCWD = false;
	/**
	 * Starts at 0; the class applies no range check to the value.
	 */
	private int connectionPoolSize=0;
	private SMBConfig smbConfig;
	private AzureEndPointDetails azureEndPointDetails;
	/**
	 * The S3 settings start as null and are stored exactly as given, with no validation here.
	 */
	private String s3BucketName = null;
	private String s3AccessKey = null;	
	private String s3AccessKeyId = null;
	private String s3Region = null;
	private String s3Folder = null;
	/**
	 * The cipher settings are single strings that this class never parses; they start empty rather
	 * than null.
	 */
	private String sftpExcludedCipherList = "";
	private String sftpPreferredCipher = "";
	private boolean defaultCloudAsset = false;
	/**
	 * Keyed by the entries of vfsLinks; toString looks up each link here to print its paired
	 * value.
	 */
	private HashMap<String,String> vfsLinksMap;
	
	public boolean isDefaultCloudAsset() {
		return defaultCloudAsset;
	}
	public void setDefaultCloudAsset(boolean defaultCloudAsset) {
		this.defaultCloudAsset = defaultCloudAsset;
	}
	public int getConnectionPoolSize() {
		return connectionPoolSize;
	}
	public void setConnectionPoolSize(int connectionPoolSize) {
		this.connectionPoolSize = connectionPoolSize;
	}
	public boolean isForceCWD() {
		return forceCWD;
	}
	public void setForceCWD(boolean forceCWD) {
		this.forceCWD = forceCWD;
	}
	public boolean isEnableVFSEncrypt() {
		return enableVFSEncrypt;
	}
	public void setEnableVFSEncrypt(boolean enableVFSEncrypt) {
		this.enableVFSEncrypt = enableVFSEncrypt;
	}
	public boolean isEnableVFSDecrypt() {
		return enableVFSDecrypt;
	}
	public void setEnableVFSDecrypt(boolean enableVFSDecrypt) {
		this.enableVFSDecrypt = enableVFSDecrypt;
	}
	public String getPublicPGPKeyLoc() {
		return publicPGPKeyLoc;
	}
	public void setPublicPGPKeyLoc(String publicPGPKeyLoc) {
		this.publicPGPKeyLoc = publicPGPKeyLoc;
	}
	public String getPrivPGPKeyLoc() {
		return privPGPKeyLoc;
	}
	public void setPrivPGPKeyLoc(String privPGPKeyLoc) {
		this.privPGPKeyLoc = privPGPKeyLoc;
	}
	public String getPrivPGPKeyPswd() {
		return privPGPKeyPswd;
	}
	public void setPrivPGPKeyPswd(String privPGPKeyPswd) {
		this.privPGPKeyPswd = privPGPKeyPswd;
	}

	/**
	 * A flag separate from Encrypted that starts as false; toString does not print it.
	 */
	private boolean passEncrypted=false;

	
	public boolean isProxyEnabled() {
		return isProxyEnabled;
	}
	public void setProxyEnabled(boolean isProxyEnabled) {
		this.isProxyEnabled = isProxyEnabled;
	}
	public boolean isCustomProxy() {
		return isCustomProxy;
	}
	public void setCustomProxy(boolean isCustomProxy) {
		this.isCustomProxy = isCustomProxy;
	}
	public boolean isPassEncrypted() {
		return passEncrypted;
	}
	public void setPassEncrypted(boolean passEncrypted) {
		this.passEncrypted = passEncrypted;
	}
	/**
	 * Delegates to getVfsId, so code that sees this object only as MFTData gets vfsId as the id.
	 */
	@Override
	public String getId() {		
		return this.getVfsId();
	}
	/**
	 * Delegates to getVFSName, so the MFTData name is VFSName.
	 */
	@Override
	public String getName() {
		return this.getVFSName();
	}
	/**
	 * The timestamp is left out of XML, but it is still written by Java serialization because the
	 * field is not transient.
	 */
	@XmlTransient	
	public Timestamp getLastModifiedTime() {
		return LastModifiedTime;
	}
	public void setLastModifiedTime(Timestamp lastModifiedTime) {
		LastModifiedTime = lastModifiedTime;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * object.
	 */
	public VFSUserAccess[] getUsers() {
		return users;
	}
	public void setUsers(VFSUserAccess[] users) {
		this.users = users;
	}
	public String getVfsId() {
		return vfsId;
	}
	public void setVfsId(String vfsId) {
		this.vfsId = vfsId;
	}
	public String getVFSName() {
		return VFSName;
	}
	public void setVFSName(String vFSName) {
		VFSName = vFSName;
	}
	public boolean isVFSVirtual() {
		return VFSVirtual;
	}
	public void setVFSVirtual(boolean vfsVirtual) {
		VFSVirtual = vfsVirtual;
	}
	public String getVFSType() {
		return VFSType;
	}
	public void setVFSType(String vFSType) {
		VFSType = vFSType;
	}
	public String getVFSURL() {
		return VFSURL;
	}
	public void setVFSURL(String vFSURL) {
		if(vFSURL!=null && (!vFSURL.endsWith("/")&&!vFSURL.endsWith(File.separator))){
			vFSURL=vFSURL+"/";			
		}
		VFSURL = vFSURL;
	}
	
	public boolean isEncrypted() {
		return Encrypted;
	}
	public void setEncrypted(boolean encrypted) {
		Encrypted = encrypted;
	}
	public String getPrivKeyFilePath() {
		return PrivKeyFilePath;
	}
	public void setPrivKeyFilePath(String privKeyFilePath) {
		PrivKeyFilePath = privKeyFilePath;
	}
	public String getPrivKeyFilePwd() {
		return PrivKeyFilePwd;
	}
	public void setPrivKeyFilePwd(String privKeyFilePwd) {
		PrivKeyFilePwd = privKeyFilePwd;
	}
	public boolean isHAUpload() {
		return HAUpload;
	}
	public void setHAUpload(boolean hAUpload) {
		HAUpload = hAUpload;
	}
	public boolean isHADownload() {
		return HADownload;
	}
	public void setHADownload(boolean hADownload) {
		HADownload = hADownload;
	}
	public boolean isTwoFactorAuth() {
		return TwoFactorAuth;
	}
	public void setTwoFactorAuth(boolean twoFactorAuth) {
		TwoFactorAuth = twoFactorAuth;
	}
	public SMBConfig getSmbConfig() {
		return smbConfig;
	}
	public void setSmbConfig(SMBConfig smbConfig) {
		this.smbConfig = smbConfig;
	}
	public String getPartnerID() {
		return partnerID;
	}
	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public boolean isTNPartner() {
		return TNPartner;
	}
	public void setTNPartner(boolean tNPartner) {
		TNPartner = tNPartner;
	}
	public boolean isEnterprise() {
		return Enterprise;
	}
	public void setEnterprise(boolean enterprise) {
		Enterprise = enterprise;
	}
	/**
	 * Returns the stored array itself rather than a copy, and the setter keeps the caller's array
	 * the same way.
	 */
	public String[] getVfsLinks() {
		return vfsLinks;
	}
	public void setVfsLinks(String[] vfsLinks) {
			this.vfsLinks=vfsLinks;
	}
	
	/**
	 * Returns the stored map itself, so entries a caller adds are visible to toString.
	 */
	public HashMap<String, String> getVfsLinksMap() {
		return vfsLinksMap;
	}
	public void setVfsLinksMap(HashMap<String, String> vfsLinksMap) {
		this.vfsLinksMap = vfsLinksMap;
	}
	public boolean isParent() {
		return isParent;
	}
	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}
	/**
	 * The parent ID and path are independent fields that nothing here keeps in step; toString
	 * prints only the path.
	 */
	public String getVirtualParentID() {
		return virtualParentID;
	}
	public void setVirtualParentID(String virtualParentID) {
		this.virtualParentID = virtualParentID;
	}
	public String getVirtualParentPath() {
		return virtualParentPath;
	}
	public void setVirtualParentPath(String virtualParentPath) {
		this.virtualParentPath = virtualParentPath;
	}
	public String getSslKeystorePath() {
		return sslKeystorePath;
	}
	
	public String getSslKeyAliasId() {
		return sslKeyAliasId;
	}
	public void setSslKeyAliasId(String sslKeyAliasId) {
		this.sslKeyAliasId=sslKeyAliasId;
	}
	/**
	 * The keystore path and its two passwords are stored as given. toString does not print any of
	 * them.
	 */
	public void setSslKeystorePath(String sslKeystorePath) {
		this.sslKeystorePath = sslKeystorePath;
	}
	public String getSslKeystorePassword() {
		return sslKeystorePassword;
	}
	public void setSslKeystorePassword(String sslKeystorePassword) {
		this.sslKeystorePassword = sslKeystorePassword;
	}	
	public String getSslKeyPassword() {
		return sslKeyPassword;
	}
	public void setSslKeyPassword(String sslKeyPassword) {
		this.sslKeyPassword = sslKeyPassword;
	}
	public boolean isPassive() {
		return passive;
	}
	public void setPassive(boolean passive) {
		this.passive = passive;
	}
	public String getProxyAlias() {
		return proxyAlias;
	}
	public void setProxyAlias(String proxyalias) {
		this.proxyAlias = proxyalias;
	}
	
	
	/**
	 * The user name is printed as-is by toString, and the password is printed only as a mask.
	 */
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Builds a multi-section report in the order identity, links, keys, users, encryption. Each
	 * secret prints as "********" when non-null and as "null" otherwise. S3, Azure, SMB, SSL and
	 * cipher settings are not included.
	 */
	@Override
	public String toString() {
		StringBuffer str = new	StringBuffer();
		str.append("------------------------VFS Details of '"+getVFSName()+"' ------------------------------------\n");
		str.append("\t\tVFS ID - "+getVfsId()+"\n");
		str.append("\t\tVFS Name - "+getVFSName()+"\n");
		str.append("\t\tVFS Type - "+getVFSType()+"\n");
		str.append("\t\tVFS URL - "+getVFSURL()+"\n");
		str.append("\t\tVFS Proxy alias - "+getProxyAlias()+"\n");
		str.append("\t\tuser - "+getUser()+"\n");
		// The mask hides the password's content and length and shows only whether one is set.
		str.append("\t\tpassword - "+(getPassword()!=null?"********":null)+"\n");
		str.append("\t\tPartner Mapping: PartnerID - "+getPartnerID()+", Partner Name - "+getPartnerName()+"\n");
		str.append("\t\tIs TN Partner? - "+isTNPartner()+"\n");
		str.append("\t\tIs Enterprise? - "+isEnterprise()+"\n");
		str.append("\t\tIs Virtual Directory? - " + this.isVFSVirtual() + "\n");
		str.append("\t\tIs Default Cloud Asset? - "+this.isDefaultCloudAsset()+"\n");
		// Links appear only for a virtual VFS that has at least one link. For example, links
		// ["a","b"] with the map {a=x} print "(a, x),(b, null)".
		if(isVFSVirtual()) {
		   String[] arr = getVfsLinks();
			if (arr != null && arr.length > 0) {
				HashMap<String, String> map = this.getVfsLinksMap();
				str.append("\t\tVirtual Directories - ");
				for (int i = 0; i < arr.length; i++) {
					// Each link prints as a pair with its value from vfsLinksMap. A link with no
					// entry in the map, or with no map set, prints as "(link, null)".
					str.append("("); str.append(arr[i]); str.append(", "); str.append(map != null ? map.get(arr[i]) : null); str.append(")");
					// A comma goes only between pairs, so the last pair has none before the line
					// break.
					if (i + 1 != arr.length) {
						str.append(",");
					}
				}
				str.append("\n");
			}
		}
		str.append("\t\tParent path -"+this.getVirtualParentPath()+"\n");
		str.append("\t\tIs Encrypted? - "+this.isEncrypted()+"\n");
		str.append("\t\tPrivate Key File Path - "+this.getPrivKeyFilePath()+"\n");
		str.append("\t\tPrivate Key File Password - "+(this.getPrivKeyFilePwd()!=null?"********":null)+"\n");
		str.append("\t\tIS High Availability Upload? - "+this.isHAUpload()+"\n");
		str.append("\t\tIS High Availability Download? - "+this.isHADownload()+"\n");
		str.append("\t\tIS Is Two Factor Authentication? - "+this.isTwoFactorAuth()+"\n");
		str.append("=======================User Details====================================\n");
		// When users is null the whole block is skipped, including the count line; an empty array
		// prints "Number of users:0".
		if(this.getUsers()!=null){
			str.append("\t\tNumber of users:"+users.length+"\n");
			VFSUserAccess[] users = this.getUsers();
			for(int i=0;i<users.length;i++){
				str.append(users[i].toString());	
			}
		}
		str.append("=======================Encryption Details====================================\n");
		// These flags are printed as stored; this class does not tie them to the key locations.
		str.append("\t\tIs Encryption enabled for this VFS? -"+this.isEnableVFSEncrypt()+"\n");
		str.append("\t\tIs Decryption enabled for this VFS? -"+this.isEnableVFSDecrypt()+"\n");
		str.append("\t\tPublic PGP Key Location is -"+this.getPublicPGPKeyLoc()+"\n");
		str.append("\t\tPrivate PGP Key Location is -"+this.getPrivPGPKeyLoc()+"\n");
		// Masked in the same way as the password, so the default "" prints as "********".
		str.append("\t\tPrivate PGP Key Password is -"+(this.getPrivPGPKeyPswd()!=null?"********":null)+"\n");
		str.append("------------------------VFS Details ends------------------------------------\n");		
		return str.toString();
	}
	/**
	 * The S3 getters and setters store and return values unchanged, and none of them appear in
	 * toString.
	 */
	public String getS3BucketName() {
		return s3BucketName;
	}
	public void setS3BucketName(String bucketName) {
		s3BucketName = bucketName;
	}
	public String getS3AccessKey() {
		return s3AccessKey;
	}
	public void setS3AccessKey(String accessKey) {
		s3AccessKey = accessKey;
	}
	public String getS3AccessKeyId() {
		return s3AccessKeyId;
	}
	public void setS3AccessKeyId(String accessKeyId) {
		s3AccessKeyId = accessKeyId;
	}
	public String getS3Region() {
		return s3Region;
	}
	public void setS3Region(String s3Region) {
		this.s3Region = s3Region;
	}
	public String getS3Folder() {
		return s3Folder;
	}
	public void setS3Folder(String s3Folder) {
		this.s3Folder = s3Folder;
	}
	/**
	 * The Azure details object is held by reference and is not printed by toString.
	 */
	public AzureEndPointDetails getAzureEndPointDetails() {
		return azureEndPointDetails;
	}
	public void setAzureEndPointDetails(AzureEndPointDetails azureEndPointDetails) {
		this.azureEndPointDetails = azureEndPointDetails;
	}
	/**
	 * The excluded-cipher list is held as one string in whatever format callers use; this class
	 * never splits it.
	 */
	public String getSftpExcludedCipherList() {
		return sftpExcludedCipherList;
	}
	public void setSftpExcludedCipherList(String sftpExcludedCipherList) {
		this.sftpExcludedCipherList = sftpExcludedCipherList;
	}
	public String getSftpPreferredCipher() {
		return sftpPreferredCipher;
	}
	public void setSftpPreferredCipher(String sftpPreferredCipher) {
		this.sftpPreferredCipher = sftpPreferredCipher;
	}
	/**
	 * The alias is stored alongside PrivKeyFilePath; toString prints the path but not the alias.
	 */
	public String getPrivKeyAliasId() {
		return privKeyAliasId;
	}
	public void setPrivKeyAliasId(String privKeyAliasId) {
		this.privKeyAliasId = privKeyAliasId;
	}
	/**
	 * The PGP key alias IDs are separate from the *Loc paths above, and toString prints only the
	 * paths.
	 */
	public String getPublicPGPKeyAliasId() {
		return publicPGPKeyAliasId;
	}
	public void setPublicPGPKeyAliasId(String publicPGPKeyAliasId) {
		this.publicPGPKeyAliasId = publicPGPKeyAliasId;
	}
	public String getPrivPGPKeyAliasId() {
		return privPGPKeyAliasId;
	}
	public void setPrivPGPKeyAliasId(String privPGPKeyAliasId) {
		this.privPGPKeyAliasId = privPGPKeyAliasId;
	}
}

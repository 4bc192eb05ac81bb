package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class ServerPreferences.
 */

@XmlRootElement
public class ServerPreferences implements Serializable, MFTData {

	private static final long serialVersionUID = 1104201200173323511L;
	
	/** The instance id. */
	private String instanceId;
	
	/** The max connections. */
	private int maxConnections;
	
	/** The max outgoing speed. */
	private int maxOutgoingSpeed;
	
	/** The max incoming speed. */
	private int maxIncomingSpeed;
	
	/** The privileged ips. */
	private List<String> privilegedIps;
	
	/** The banner message. */
	private String bannerMessage;
	
	/** The retry in binary. */
	private boolean retryInBinary;
	
	/** The store in binary. */
	private boolean storeInBinary;
	
	/** The slow hack attempts. */
	private boolean slowHackAttempts;
	
	/** The run events async. */
	private boolean runEventsAsync;
	
	/** The allow espv. */
	private boolean allowESPV;
	
	/** The disable mtdm. */
	private boolean disableMTDM;
	
	/** The delete partial uploads. */
	private boolean deletePartialUploads;
	
	/** The invalid user expiry period. */
	private int invalidUserExpiryPeriod;
	
	/** The zip compression level. */
	private int zipCompressionLevel;
	
	/** The connection limits. */
	private int[] connectionLimits = {100, 10, 5};
	
	/** The password limits. */
	private int[] passwordLimits = {100, 30, 5};
	
	/** The command limits. */
	private int[] commandLimits = {15, 30, 0};
	
	/** The user ban period. */
	private int userBanPeriod;
	
	/** The user ban list. */
	private List<String> userBanList;
	
	/** The ip restrictions. */
	private List<String[]> ipRestrictions;
	
	/** The default dir listing mode. */
	private boolean defaultDirListingMode;
	
	/** The dir listing delay. */
	private int dirListingDelay;
	
	/** The file restrictions. */
	private List<String[]> fileRestrictions;
	
	/** The path restrictions. */
	private List<String> pathRestrictions;
	
	/** The active days. */
	private Boolean[] activeDays;

	/** The tunnels. */
	private List<ServerTunnel> tunnels;
	
	/** The ssl enabled. */
	private boolean sslEnabled;
	
	/** The ssl keystore path. */
	private String sslKeystorePath;
	
	/** The privateSSL keystore certificate id. */
	private String privatesslKeystoreCertificateId;
	
	/** The ssl keystore password. */
	private String sslKeystorePassword;
	
	/** The ssl key password. */
	private String sslKeyPassword;
	private boolean sslCertForBlankPassword;
	private boolean applyToWebUploader;

	private boolean clientCertAndPasswordRequired = false;
	
	
	/** The ciphers. */
	private List<String> ciphers;
	
	/** The deafult sslciphers. */
	private List<String> deafultSSLCiphers;
	
	/**
	 * Defaults to true, while the other booleans here default to false, so a new instance prefers
	 * local cipher order until set otherwise.
	 */
	private boolean preferLocalCipherOrder = true;

	/** The fbe enabled. */
	private boolean fbeEnabled;
	
	/** The fbe keystore path. */
	private String fbeKeystorePath;
	
	private boolean fileEncryption = false;
	
	private String filePublicEncryptionKey = null;
	
	private String publicPGPKeyCertificateId;

	private boolean fileDecryption = false;
	
	private String fileDecryptionKey = null;
	
	private String privatePGPKeyCertificateId;
	
	private String fileDecryptionKeyPass = null;

	private String name;
	
	/**
	 * The MFTData id is the instance id, since there is no separate id field. Changing instanceId
	 * therefore changes getId().
	 */
	@Override
	public String getId(){
		return getInstanceId();
	}

	/**
	 * @return the instanceId
	 */
	public String getInstanceId() {
		return instanceId;
	}

	/**
	 * @param instanceId the instanceId to set
	 */
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * @return the maxConnections
	 */
	public int getMaxConnections() {
		return maxConnections;
	}

	/**
	 * @param maxConnections the maxConnections to set
	 */
	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

	/**
	 * @return the maxOutgoingSpeed
	 */
	public int getMaxOutgoingSpeed() {
		return maxOutgoingSpeed;
	}

	/**
	 * @param maxOutgoingSpeed the maxOutgoingSpeed to set
	 */
	public void setMaxOutgoingSpeed(int maxOutgoingSpeed) {
		this.maxOutgoingSpeed = maxOutgoingSpeed;
	}

	/**
	 * @return the maxIncomingSpeed
	 */
	public int getMaxIncomingSpeed() {
		return maxIncomingSpeed;
	}

	/**
	 * @param maxIncomingSpeed the maxIncomingSpeed to set
	 */
	public void setMaxIncomingSpeed(int maxIncomingSpeed) {
		this.maxIncomingSpeed = maxIncomingSpeed;
	}

	/**
	 * @return the privilegedIps
	 */
	public List<String> getPrivilegedIps() {
		// Returns the stored list itself, not a copy, so a caller's changes show up in this
		// object. The other list getters behave the same way.
		return privilegedIps;
	}

	/**
	 * @param privilgedIps the privilegedIps to set
	 */
	public void setPrivilegedIps(List<String> privilgedIps) {
		// Keeps the caller's list by reference, so later changes to that list are seen here.
		this.privilegedIps = privilgedIps;
	}

	/**
	 * @return the bannerMessage
	 */
	public String getBannerMessage() {
		return bannerMessage;
	}

	/**
	 * @param bannerMessage the bannerMessage to set
	 */
	public void setBannerMessage(String bannerMessage) {
		this.bannerMessage = bannerMessage;
	}

	/**
	 * @return the retryInBinary
	 */
	public boolean getRetryInBinary() {
		return retryInBinary;
	}

	/**
	 * @param retryInBinary the retryInBinary to set
	 */
	public void setRetryInBinary(boolean retryInBinary) {
		this.retryInBinary = retryInBinary;
	}

	/**
	 * @return the storeInBinary
	 */
	public boolean getStoreInBinary() {
		return storeInBinary;
	}

	/**
	 * @param storeInBinary the storeInBinary to set
	 */
	public void setStoreInBinary(boolean storeInBinary) {
		this.storeInBinary = storeInBinary;
	}

	/**
	 * @return the slowHackAttempts
	 */
	public boolean getSlowHackAttempts() {
		return slowHackAttempts;
	}

	/**
	 * @param slowHackAttempts the slowHackAttempts to set
	 */
	public void setSlowHackAttempts(boolean slowHackAttempts) {
		this.slowHackAttempts = slowHackAttempts;
	}

	/**
	 * @return the runEventsAsync
	 */
	public boolean getRunEventsAsync() {
		return runEventsAsync;
	}

	/**
	 * @param runEventsAsync the runEventsAsync to set
	 */
	public void setRunEventsAsync(boolean runEventsAsync) {
		this.runEventsAsync = runEventsAsync;
	}

	/**
	 * @return the allowESPV
	 */
	public boolean getAllowESPV() {
		return allowESPV;
	}

	/**
	 * @param allowESPV the allowESPV to set
	 */
	public void setAllowESPV(boolean allowESPV) {
		this.allowESPV = allowESPV;
	}

	/**
	 * @return the disableMTDM
	 */
	public boolean getDisableMTDM() {
		return disableMTDM;
	}

	/**
	 * @param disableMTDM the disableMTDM to set
	 */
	public void setDisableMTDM(boolean disableMTDM) {
		this.disableMTDM = disableMTDM;
	}

	public boolean getDeletePartialUploads() {
		return deletePartialUploads;
	}

	public void setDeletePartialUploads(boolean deletePartialUploads) {
		this.deletePartialUploads = deletePartialUploads;
	}

	/**
	 * @return the invalidUserExpiryPeriod
	 */
	public int getInvalidUserExpiryPeriod() {
		return invalidUserExpiryPeriod;
	}

	/**
	 * @param invalidUserExpiryPeriod the invalidUserExpiryPeriod to set
	 */
	public void setInvalidUserExpiryPeriod(int invalidUserExpiryPeriod) {
		this.invalidUserExpiryPeriod = invalidUserExpiryPeriod;
	}

	/**
	 * @return the zipCompressionLevel
	 */
	public int getZipCompressionLevel() {
		return zipCompressionLevel;
	}

	/**
	 * @param zipCompressionLevel the zipCompressionLevel to set
	 */
	public void setZipCompressionLevel(int zipCompressionLevel) {
		this.zipCompressionLevel = zipCompressionLevel;
	}

	/**
	 * @return the defaultDirListingMode
	 */
	public boolean getDefaultDirListingMode() {
		return defaultDirListingMode;
	}

	/**
	 * @param defaultDirListingMode the defaultDirListingMode to set
	 */
	public void setDefaultDirListingMode(boolean defaultDirListingMode) {
		this.defaultDirListingMode = defaultDirListingMode;
	}

	/**
	 * @return the dirListingDelay
	 */
	public int getDirListingDelay() {
		return dirListingDelay;
	}

	/**
	 * @param dirListingDelay the dirListingDelay to set
	 */
	public void setDirListingDelay(int dirListingDelay) {
		this.dirListingDelay = dirListingDelay;
	}

	/**
	 * @return the connectionLimits
	 */
	public int[] getConnectionLimits() {
		// Returns a copy, so callers can edit the result without touching the stored limits. The
		// field starts as {100, 10, 5}.
		if (connectionLimits != null) {
			return (int[]) connectionLimits.clone();		
		}
		return null;
				
	}

	/**
	 * @param connectionLimits the connectionLimits to set
	 */
	public void setConnectionLimits(int[] connectionLimits) {
		// Null is ignored and the current array stays in place. A non-null argument is copied, so
		// later edits to the caller's array do not reach this object. The array length is not
		// checked.
		if (connectionLimits != null) {
			this.connectionLimits = (int[]) connectionLimits.clone();
		} 
	}

	/**
	 * @return the passwordLimits
	 */
	public int[] getPasswordLimits() {
		// Returns a copy. The field starts as {100, 30, 5}.
		if (passwordLimits != null) {
			return (int[])passwordLimits.clone();
		}
		return null;
		
	}

	/**
	 * @param passwordLimits the passwordLimits to set
	 */
	public void setPasswordLimits(int[] passwordLimits) {
		// Like setConnectionLimits: null keeps the current array, and a non-null array is copied
		// without a length check.
		if (passwordLimits != null) {
			this.passwordLimits = (int[])passwordLimits.clone();
		}	
	}

	/**
	 * @return the commandLimits
	 */
	public int[] getCommandLimits() {
		// Returns a copy. The field starts as {15, 30, 0}. Unlike the other two limit arrays, this
		// can return null once setCommandLimits(null) has been called.
		if (commandLimits != null) {
			return (int[])commandLimits.clone();
		}
		return null;
	}

	/**
	 * @param commandlimits the commandLimits to set
	 */
	public void setCommandLimits(int[] commandlimits) {
		// Null clears the field here, whereas setConnectionLimits and setPasswordLimits keep the
		// old array on null.
		if (commandlimits != null) {
			this.commandLimits = (int[])commandlimits.clone();
		} else {
			this.commandLimits = null;
		}
	}

	/**
	 * @return the userBanPeriod
	 */
	public int getUserBanPeriod() {
		return userBanPeriod;
	}

	/**
	 * @param userBanPeriod the userBanPeriod to set
	 */
	public void setUserBanPeriod(int userBanPeriod) {
		this.userBanPeriod = userBanPeriod;
	}

	/**
	 * @return the userBanList
	 */
	public List<String> getUserBanList() {
		return userBanList;
	}

	/**
	 * @param userBanList the userBanList to set
	 */
	public void setUserBanList(List<String> userBanList) {
		this.userBanList = userBanList;
	}

	/**
	 * @return the ipRestrictions
	 */
	public List<String[]> getIpRestrictions() {
		// The list and its String[] entries are shared with the caller, so editing an entry
		// changes this object's restrictions.
		return ipRestrictions;
	}

	/**
	 * @param ipRestrictions the ipRestrictions to set
	 */
	public void setIpRestrictions(List<String[]> ipRestrictions) {
		this.ipRestrictions = ipRestrictions;
	}

	/**
	 * @return the fileRestrictions
	 */
	public List<String[]> getFileRestrictions() {
		return fileRestrictions;
	}

	/**
	 * @param fileRestrictions the fileRestrictions to set
	 */
	public void setFileRestrictions(List<String[]> fileRestrictions) {
		this.fileRestrictions = fileRestrictions;
	}

	/**
	 * @return the pathRestrictions
	 */
	public List<String> getPathRestrictions() {
		return pathRestrictions;
	}

	/**
	 * @param pathRestrictions the pathRestrictions to set
	 */
	public void setPathRestrictions(List<String> pathRestrictions) {
		this.pathRestrictions = pathRestrictions;
	}

	/**
	 * @return the activeDays
	 */
	public Boolean[] getActiveDays() {
		// activeDays has no initializer, so this returns null until setActiveDays is called. The
		// copy is shallow, but Boolean values are immutable, so it is still independent of the
		// field.
		if (activeDays != null) {
			return (Boolean[])activeDays.clone();
		}
		return null;
	}

	/**
	 * @param activeDays the activeDays to set
	 */
	public void setActiveDays(Boolean[] activeDays) {
		// Precondition: the argument must not be null, since clone() on null throws
		// NullPointerException. Individual elements may be null because the element type is
		// Boolean, not boolean.
		this.activeDays = (Boolean[])activeDays.clone();
	}

	/**
	 * @return the sslEnabled
	 */
	public boolean getSslEnabled() {
		return sslEnabled;
	}

	/**
	 * @param sslEnabled the sslEnabled to set
	 */
	public void setSslEnabled(boolean sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	/**
	 * @return the sslKeystorePath
	 */
	public String getSslKeystorePath() {
		return sslKeystorePath;
	}

	/**
	 * @param sslKeystorePath the sslKeystorePath to set
	 */
	public void setSslKeystorePath(String sslKeystorePath) {
		this.sslKeystorePath = sslKeystorePath;
	}

	/**
	 * @return the privatesslKeystoreCertificateId
	 */
	public String getPrivatesslKeystoreCertificateId() {
		return privatesslKeystoreCertificateId;
	}

	/**
	 * @param privatesslKeystoreCertificateId the privatesslKeystoreCertificateId to set
	 */
	public void setPrivatesslKeystoreCertificateId(
			String privatesslKeystoreCertificateId) {
		this.privatesslKeystoreCertificateId = privatesslKeystoreCertificateId;
	}

	/**
	 * @return the sslKeystorePassword
	 */
	public String getSslKeystorePassword() {
		return sslKeystorePassword;
	}

	/**
	 * @param sslKeystorePassword the sslKeystorePassword to set
	 */
	public void setSslKeystorePassword(String sslKeystorePassword) {
		this.sslKeystorePassword = sslKeystorePassword;
	}

	/**
	 * @return the sslKeyPassword
	 */
	public String getSslKeyPassword() {
		return sslKeyPassword;
	}

	/**
	 * @param sslKeyPassword the sslKeyPassword to set
	 */
	public void setSslKeyPassword(String sslKeyPassword) {
		this.sslKeyPassword = sslKeyPassword;
	}
	
	
	public boolean getSslCertForBlankPassword() {
		return this.sslCertForBlankPassword;
	}
	public void setSslCertForBlankPassword(boolean sslCertForBlankPassword) {
		this.sslCertForBlankPassword = sslCertForBlankPassword;
	}
	
	public boolean getApplyToWebUploader() {
		return this.applyToWebUploader;
	}
	public void setApplyToWebUploader(boolean applyToWebUploader) {
		this.applyToWebUploader = applyToWebUploader;
	}
	
	/**
	 * @return the ciphers
	 */
	public List<String> getCiphers() {
		return ciphers;
	}

	/**
	 * @param ciphers the ciphers to set
	 */
	public void setCiphers(List<String> ciphers) {
		this.ciphers = ciphers;
	}

	/**
	 * @return the deafultSSLCiphers
	 */
	public List<String> getDeafultSSLCiphers() {
		return deafultSSLCiphers;
	}

	/**
	 * @param deafultSSLCiphers the deafultSSLCiphers to set
	 */
	public void setDeafultSSLCiphers(List<String> deafultSSLCiphers) {
		this.deafultSSLCiphers = deafultSSLCiphers;
	}

	/**
	 * @return the fbeEnabled
	 */
	public boolean getFbeEnabled() {
		return fbeEnabled;
	}

	/**
	 * @param fbeEnabled the fbeEnabled to set
	 */
	public void setFbeEnabled(boolean fbeEnabled) {
		this.fbeEnabled = fbeEnabled;
	}

	/**
	 * @return the fbeKeystorePath
	 */
	public String getFbeKeystorePath() {
		return fbeKeystorePath;
	}

	/**
	 * @param fbeKeystorePath the fbeKeystorePath to set
	 */
	public void setFbeKeystorePath(String fbeKeystorePath) {
		this.fbeKeystorePath = fbeKeystorePath;
	}

	/**
	 * @return the tunnels
	 */
	public List<ServerTunnel> getTunnels() {
		return tunnels;
	}

	/**
	 * @param tunnels the tunnels to set
	 */
	public void setTunnels(List<ServerTunnel> tunnels) {
		this.tunnels = tunnels;
	}

	/**
	 * @return the fileEncryption
	 */
	public boolean isFileEncryption() {
		return fileEncryption;
	}

	/**
	 * @param fileEncryption the fileEncryption to set
	 */
	public void setFileEncryption(boolean fileEncryption) {
		this.fileEncryption = fileEncryption;
	}

	/**
	 * @return the filePublicEncryptionKey
	 */
	public String getFilePublicEncryptionKey() {
		return filePublicEncryptionKey;
	}

	/**
	 * @param filePublicEncryptionKey the filePublicEncryptionKey to set
	 */
	public void setFilePublicEncryptionKey(String filePublicEncryptionKey) {
		this.filePublicEncryptionKey = filePublicEncryptionKey;
	}

	/**
	 * @return the publicPGPKeyCertificateId
	 */
	public String getPublicPGPKeyCertificateId() {
		return publicPGPKeyCertificateId;
	}

	/**
	 * @param publicPGPKeyCertificateId the publicPGPKeyCertificateId to set
	 */
	public void setPublicPGPKeyCertificateId(String publicPGPKeyCertificateId) {
		this.publicPGPKeyCertificateId = publicPGPKeyCertificateId;
	}

	/**
	 * @return the fileDecryption
	 */
	public boolean isFileDecryption() {
		return fileDecryption;
	}

	/**
	 * @param fileDecryption the fileDecryption to set
	 */
	public void setFileDecryption(boolean fileDecryption) {
		this.fileDecryption = fileDecryption;
	}

	/**
	 * @return the fileDecryptionKey
	 */
	public String getFileDecryptionKey() {
		return fileDecryptionKey;
	}

	/**
	 * @param fileDecryptionKey the fileDecryptionKey to set
	 */
	public void setFileDecryptionKey(String fileDecryptionKey) {
		this.fileDecryptionKey = fileDecryptionKey;
	}

	/**
	 * @return the privatePGPKeyCertificateId
	 */
	public String getPrivatePGPKeyCertificateId() {
		return privatePGPKeyCertificateId;
	}

	/**
	 * @param privatePGPKeyCertificateId the privatePGPKeyCertificateId to set
	 */
	public void setPrivatePGPKeyCertificateId(String privatePGPKeyCertificateId) {
		this.privatePGPKeyCertificateId = privatePGPKeyCertificateId;
	}

	/**
	 * @return the fileDecryptionKeyPass
	 */
	public String getFileDecryptionKeyPass() {
		return fileDecryptionKeyPass;
	}

	/**
	 * @param fileDecryptionKeyPass the fileDecryptionKeyPass to set
	 */
	public void setFileDecryptionKeyPass(String fileDecryptionKeyPass) {
		this.fileDecryptionKeyPass = fileDecryptionKeyPass;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @return the preferLocalCipherOrder
	 */
	public boolean isPreferLocalCipherOrder() {
		return preferLocalCipherOrder;
	}

	/**
	 * @param preferLocalCipherOrder the preferLocalCipherOrder to set
	 */
	public void setPreferLocalCipherOrder(boolean preferLocalCipherOrder) {
		this.preferLocalCipherOrder = preferLocalCipherOrder;
	}

	/**
	 * @return the clientCertAndPasswordRequired
	 */
	public boolean isClientCertAndPasswordRequired() {
		return clientCertAndPasswordRequired;
	}

	/**
	 * @param clientCertAndPasswordRequired the clientCertAndPasswordRequired to set
	 */
	public void setClientCertAndPasswordRequired(
			boolean clientCertAndPasswordRequired) {
		this.clientCertAndPasswordRequired = clientCertAndPasswordRequired;
	}

	
}

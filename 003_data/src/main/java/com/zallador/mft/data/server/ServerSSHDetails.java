package com.zallador.mft.data.server;

import java.io.Serializable;

/**
 * The Class ServerSSHDetails.
 */
public class ServerSSHDetails implements Serializable {

	/**
	 * Java serialization checks this value, so changing it breaks reading earlier serialized
	 * ServerSSHDetails. Unlike ServerPreferences, this class is neither MFTData nor JAXB-annotated
	 * and has no getId.
	 */
	private static final long serialVersionUID = 2203201190279873564L;

	/** The banner message. */
	private String BannerMessage = null;
	
	/** The is rsa enabled. */
	private boolean RSAEnabled = true;
	/** The ssh rsa cert id. */
	private String RSACertificateId  = null;
	/** The ssh dsa cert id. */
	private String DSACertificateId  = null;
	
	/** The ssh rsa key location. */
	private String RSAKeyLocation = null;
	
	/** The is dsa enabled. */
	private boolean DSAEnabled = true;
	
	/** The dsa key location. */
	private String DSAKeyLocation = null;
	
	/** The ciphers. */
	private String Ciphers = null;
	
	/** The mac */
	private String Mac = null;
	
	/** The text encoding. */
	private String TextEncoding = null;
	
	/** The is synchronous. */
	private boolean Synchronous = false;
	
	/** The is password required. */
	private boolean PasswordRequired = false;
	
	/** The is public key required. */
	private boolean PublicKeyRequired = false;
	
	/** The idle timeout. */
	private Integer IdleTimeout = 300;	
	
	/**
	 * Both passphrases default to null and are left out of toString.
	 */
	private String rsaKeyPassphrase = null;
	private String dsaKeyPassphrase = null;
	/**
	 * @return the bannerMessage
	 */
	public String getBannerMessage() {
		return BannerMessage;
	}

	/**
	 * @param bannerMessage the bannerMessage to set
	 */
	public void setBannerMessage(String bannerMessage) {
		// The fields use capitalized names, so setters assign them without this. and the parameter
		// differs only in case. Renaming a parameter to exactly match a field would shadow it and
		// turn the assignment into a self-assignment.
		BannerMessage = bannerMessage;
	}

	/**
	 * @return the isRSAEnabled
	 */
	public boolean isRSAEnabled() {
		// RSAEnabled and DSAEnabled both default to true, so an instance with no setters called
		// reports both key types enabled.
		return RSAEnabled;
	}

	/**
	 * @param rSAEnabled the isRSAEnabled to set
	 */
	public void setRSAEnabled(boolean rSAEnabled) {
		RSAEnabled = rSAEnabled;
	}

	/**
	 * @return the RSAKeyLocation
	 */
	public String getRSAKeyLocation() {
		return RSAKeyLocation;
	}

	/**
	 * @param rSAKeyLocation the RSAKeyLocation to set
	 */
	public void setRSAKeyLocation(String rSAKeyLocation) {
		RSAKeyLocation = rSAKeyLocation;
	}

	/**
	 * @return the isDSAEnabled
	 */
	public boolean isDSAEnabled() {
		return DSAEnabled;
	}

	/**
	 * @param dSAEnabled the isDSAEnabled to set
	 */
	public void setDSAEnabled(boolean dSAEnabled) {
		DSAEnabled = dSAEnabled;
	}

	/**
	 * @return the DSAKeyLocation
	 */
	public String getDSAKeyLocation() {
		return DSAKeyLocation;
	}

	/**
	 * @param dSAKeyLocation the DSAKeyLocation to set
	 */
	public void setDSAKeyLocation(String dSAKeyLocation) {
		DSAKeyLocation = dSAKeyLocation;
	}

	/**
	 * @return the ciphers
	 */
	public String getCiphers() {
		return Ciphers;
	}

	/**
	 * @param ciphers the ciphers to set
	 */
	public void setCiphers(String ciphers) {
		Ciphers = ciphers;
	}

	/**
	 * @return the textEncoding
	 */
	public String getTextEncoding() {
		return TextEncoding;
	}

	/**
	 * @param textEncoding the textEncoding to set
	 */
	public void setTextEncoding(String textEncoding) {
		TextEncoding = textEncoding;
	}

	/**
	 * @return the synchronous
	 */
	public boolean isSynchronous() {
		return Synchronous;
	}

	/**
	 * @param synchronous the synchronous to set
	 */
	public void setSynchronous(boolean synchronous) {
		Synchronous = synchronous;
	}

	/**
	 * @return the passwordRequired
	 */
	public boolean isPasswordRequired() {
		return PasswordRequired;
	}

	/**
	 * @param passwordRequired the passwordRequired to set
	 */
	public void setPasswordRequired(boolean passwordRequired) {
		PasswordRequired = passwordRequired;
	}

	/**
	 * @return the publicKeyRequired
	 */
	public boolean isPublicKeyRequired() {
		return PublicKeyRequired;
	}

	/**
	 * @param publicKeyRequired the publicKeyRequired to set
	 */
	public void setPublicKeyRequired(boolean publicKeyRequired) {
		PublicKeyRequired = publicKeyRequired;
	}

	/**
	 * @return the idleTimeout
	 */
	public Integer getIdleTimeout() {
		// IdleTimeout is an Integer that defaults to 300 and can be set to null, so callers that
		// unbox it must handle null.
		return IdleTimeout;
	}

	/**
	 * @param idleTimeout the idleTimeout to set
	 */
	public void setIdleTimeout(Integer idleTimeout) {
		IdleTimeout = idleTimeout;
	}

	/**
	 * @return the RSA Certificate Id
	 */
	public String getRSACertificateId() {
		return RSACertificateId;
	}

	public void setRSACertificateId(String rSACertificateId) {
		RSACertificateId = rSACertificateId;
	}

	/**
	 * @return the DSA Certificate
	 */
	public String getDSACertificateId() {
		return DSACertificateId;
	}

	/**
	 * @param dSACertificateId the DSACertificate to set
	 */
	public void setDSACertificateId(String dSACertificateId) {
		DSACertificateId = dSACertificateId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		// Builds a multi-line dump in which null fields print as "null" through string
		// concatenation. Certificate ids and the two key passphrases are not included.
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n\t***************************Server SSH Details***************************");
		strbuf.append("\n\t\tSFTP Message - "+ getBannerMessage());
		strbuf.append("\n\t\tIs RSA Enabled? - "+ isRSAEnabled());
		strbuf.append("\n\t\tRSA Key Location? - "+ getRSAKeyLocation());
		strbuf.append("\n\t\tIs DSA Enabled? - "+ isDSAEnabled());
		strbuf.append("\n\t\tDSA Key Location - "+ getDSAKeyLocation());
		strbuf.append("\n\t\tCiphers - "+ getCiphers());
		strbuf.append("\n\t\tMac - "+ getMac());
		strbuf.append("\n\t\tText Encoding - "+ getTextEncoding());
		strbuf.append("\n\t\tIs Synchronous? - "+ isSynchronous());
		strbuf.append("\n\t\tIs Password Required? - "+ isPasswordRequired());
		strbuf.append("\n\t\tIs Public Key required? - "+ isPublicKeyRequired());
		strbuf.append("\n\t\tIdle TimeOut? - "+ getIdleTimeout());
		strbuf.append("\n\t***************************Server SSH Details end here *****************");
		return strbuf.toString();
	}

	public String getMac() {
		return Mac;
	}

	public void setMac(String mac) {
		Mac = mac;
	}
	
	/**
	 * These are plain string constants, and no member of this class reads them.
	 */
	public static final String SSH_MAC_LIST = "ssh_mac_list";
	
	public static final String SSH_RSA_PASS = "ssh_rsa_pass";
	public static final String SSH_DSA_PASS = "ssh_dsa_pass";
	
	
	public String getRsaKeyPassphrase() {
	    return rsaKeyPassphrase;
	}

	public void setRsaKeyPassphrase(String rsaKeyPassphrase) {
	    this.rsaKeyPassphrase = rsaKeyPassphrase;
	}

	public String getDsaKeyPassphrase() {
	    return dsaKeyPassphrase;
	}

	public void setDsaKeyPassphrase(String dsaKeyPassphrase) {
	    this.dsaKeyPassphrase = dsaKeyPassphrase;
	}
	
	
}

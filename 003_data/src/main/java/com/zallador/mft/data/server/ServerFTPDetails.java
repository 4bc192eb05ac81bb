package com.zallador.mft.data.server;

import java.io.Serializable;

public class ServerFTPDetails implements Serializable  {

	private static final long serialVersionUID = 2203201190276783564L;
	private Integer PassivePortFrom = null;
	private Integer PassivePortTo = null;
	private boolean FTPAwareFlag = false;
	private String PassiveIP = null;
	private String FTPMessage = null;
	private boolean EncryptionRequired = false;
	private boolean ExplicitSSL = false;
	private boolean ExplicitTLS = false;
	private boolean implicitFTP = false;
	private boolean SecureDataChannel = false;
	
	/**
	 * @return the passivePortFrom
	 */
	public Integer getPassivePortFrom() {
		return PassivePortFrom;
	}
	/**
	 * @param passivePortFrom the passivePortFrom to set
	 */
	public void setPassivePortFrom(Integer passivePortFrom) {
		PassivePortFrom = passivePortFrom;
	}
	/**
	 * @return the passivePortTo
	 */
	public Integer getPassivePortTo() {
		return PassivePortTo;
	}
	/**
	 * @param passivePortTo the passivePortTo to set
	 */
	public void setPassivePortTo(Integer passivePortTo) {
		PassivePortTo = passivePortTo;
	}
	/**
	 * @return the fTPAwareFlag
	 */
	public boolean isFTPAwareFlag() {
		return FTPAwareFlag;
	}
	/**
	 * @param fTPAwareFlag the fTPAwareFlag to set
	 */
	public void setFTPAwareFlag(boolean fTPAwareFlag) {
		FTPAwareFlag = fTPAwareFlag;
	}
	/**
	 * @return the passiveIP
	 */
	public String getPassiveIP() {
		return PassiveIP;
	}
	/**
	 * @param passiveIP the passiveIP to set
	 */
	public void setPassiveIP(String passiveIP) {
		PassiveIP = passiveIP;
	}
	/**
	 * @return the fTPMessage
	 */
	public String getFTPMessage() {
		return FTPMessage;
	}
	/**
	 * @param fTPMessage the fTPMessage to set
	 */
	public void setFTPMessage(String fTPMessage) {
		FTPMessage = fTPMessage;
	}
	/**
	 * @return the encryptionRequired
	 */
	public boolean isEncryptionRequired() {
		return EncryptionRequired;
	}
	/**
	 * @param encryptionRequired the encryptionRequired to set
	 */
	public void setEncryptionRequired(boolean encryptionRequired) {
		EncryptionRequired = encryptionRequired;
	}
	/**
	 * @return the implicitFTP
	 */
	public boolean isImplicitFTP() {
		return implicitFTP;
	}
	/**
	 * @param implicitFTP the implicitFTP to set
	 */
	public void setImplicitFTP(boolean implicitFTP) {
		this.implicitFTP = implicitFTP;
	}
	/**
	 * @return the explicitSSL
	 */
	public boolean isExplicitSSL() {
		return ExplicitSSL;
	}
	/**
	 * @param explicitSSL the explicitSSL to set
	 */
	public void setExplicitSSL(boolean explicitSSL) {
		ExplicitSSL = explicitSSL;
	}
	/**
	 * @return the explicitTLS
	 */
	public boolean isExplicitTLS() {
		return ExplicitTLS;
	}
	/**
	 * @param explicitTLS the explicitTLS to set
	 */
	public void setExplicitTLS(boolean explicitTLS) {
		ExplicitTLS = explicitTLS;
	}
	/**
	 * @return the secureDataChannel
	 */
	public boolean isSecureDataChannel() {
		return SecureDataChannel;
	}
	/**
	 * @param secureDataChannel the secureDataChannel to set
	 */
	public void setSecureDataChannel(boolean secureDataChannel) {
		SecureDataChannel = secureDataChannel;
	}
	/**
	 * toString for ServerFTPDetails
	 */
	@Override
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		
		strbuf.append("\n\t***************************Server FTP Details***************************");
		strbuf.append("\n\t\tPassive Port from - " + getPassivePortFrom());
		strbuf.append("\n\t\tPassive Port to - " + getPassivePortTo());
		strbuf.append("\n\t\tIs FTP Aware? - " + isFTPAwareFlag());
		strbuf.append("\n\t\tPassive IP - " + getPassiveIP());
		strbuf.append("\n\t\tFTP Message - " + getFTPMessage());
		strbuf.append("\n\t\tIs Encryption required - " + isEncryptionRequired());
		strbuf.append("\n\t\tIs Explicit SSL? - " + isExplicitSSL());
		strbuf.append("\n\t\tIs Explicit TLS? - " + isExplicitTLS());
		strbuf.append("\n\t\tIs SecureDataChannel? - " + isSecureDataChannel());
		
		strbuf.append("\n\t***************************Server FTP Details end here *****************");
		return strbuf.toString();
	}
	
}

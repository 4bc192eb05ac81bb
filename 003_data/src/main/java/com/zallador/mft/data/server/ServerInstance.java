/*
 * Describes one server instance as a serializable, XML-bindable record that also implements
 * MFTData, serving getId and getName from instanceId and instanceName. Beyond the identity,
 * address, timestamp and flag accessors, its logic is a pair of conversions. getDataAsMap flattens
 * the command delay, keystore value, both passwords and the client-certificate flag into a string
 * map under fixed "instance." keys. setData reads those same keys back into the fields, so the two
 * methods must keep using the same key constants for a round trip to work.
 */
package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class ServerInstance  implements Serializable , MFTData{
	
	/**
	 * Keys shared by getDataAsMap and setData; changing one string means maps written under the
	 * old text no longer fill that field when read back.
	 */
	private static final String KEY_COMMAND_DELAY = "instance.commanddelay";

	private static final String KEY_KEYSTORE = "instance.keystore";
	private static final String KEY_KEYSTORE_PASSWORD = "instance.keystore.password";
	private static final String KEY_KEY_PASSWORD = "instance.keystore.keypassword";
	private static final String KEY_CLIENT_CERT_REQUIRED = "instance.requiredclientcert";
	
	
	private static final long serialVersionUID = 1804201390273323564L;

	private String instanceId = null;
	private String instanceName = null;
	private String host = null;
	private int port;
	private Timestamp lastModifiedTime;
	private boolean activeFlag = false;
	private Integer commandDelayInterval = null;
	
	
	private String keystore = null;
	
	private String keystorePassword = null;
	private String keyPassword = null;
	private boolean clientCertRequired = false;
	
	/**
	 * Defaults to true, so a new instance is marked auto-connect unless the flag is cleared.
	 */
	private boolean autoConnect  = true;
	
	private String keyStoreCertificateId = null;
	private String trustStoreCertificateId = null;
	
	/**
	 * Package-private, so other classes in this package can read and write it without the
	 * accessors.
	 */
	AntivirusDetails antivirusDetails ;

	/**
	 * getId and getName report instanceId and instanceName, so setting those fields changes the
	 * identity seen through MFTData.
	 */
	@Override
	public String getId() {
		return getInstanceId();
	}

	@Override
	public String getName() {
		return getInstanceName();
	}
	
	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/**
	 * Excluded from JAXB XML binding. The getter returns a clone, so changing the returned
	 * Timestamp does not alter the stored one, and a null field comes back as null.
	 */
	@XmlTransient
	public Timestamp getLastModifiedTime() {
		if (lastModifiedTime != null){
			return (Timestamp) lastModifiedTime.clone();
		} else {
			return null;
		}
	}

	public void setLastModifiedTime(Timestamp lastModifiedTime) {
		if (lastModifiedTime != null){
			this.lastModifiedTime = lastModifiedTime;
		} else {
			this.lastModifiedTime = null;
		}
	}
	
	
	public boolean isActive(){
		return activeFlag;
	}
	
	public void setActive(boolean activeFlag){
		this.activeFlag = activeFlag;
	}
	
	/**
	 * @return the autoConnect
	 */
	public boolean isAutoConnect() {
		return autoConnect;
	}

	/**
	 * @param autoConnect the autoConnect to set
	 */
	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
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
	 * @return the host
	 */
	public String getHost() {
		return host;
	}


	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}


	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}


	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	
	public Integer getCommandDelayInterval() {
		return commandDelayInterval;
	}

	public void setCommandDelayInterval(Integer commandDelayInterval) {
		this.commandDelayInterval = commandDelayInterval;
	}


	public AntivirusDetails getAntivirusDetails() {
		return antivirusDetails;
	}

	public void setAntivirusDetails(AntivirusDetails antivirusDetails) {
		this.antivirusDetails = antivirusDetails;
	}


	/**
	 * toString for ServerInstance
	 */
	@Override
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n***************************Server Instance*******************************");
		strbuf.append("\n\tInstance ID - " + getInstanceId());
		strbuf.append("\n\tInstancer Name - " + getInstanceName());
		strbuf.append("\n\tHost - " + getHost());
		strbuf.append("\n\tPort - " + getPort());
		
		strbuf.append("\n***************************Server Instance*********************");
		return strbuf.toString();
	}

	/**
	 * @return the clientCertRequired
	 */
	public boolean isClientCertRequired() {
		return clientCertRequired;
	}

	/**
	 * @param clientCertRequired the clientCertRequired to set
	 */
	public void setClientCertRequired(boolean clientCertRequired) {
		this.clientCertRequired = clientCertRequired;
	}

	/**
	 * @return the keyPassword
	 */
	public String getKeyPassword() {
		return keyPassword;
	}

	/**
	 * @param keyPassword the keyPassword to set
	 */
	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	/**
	 * @return the keystorePassword
	 */
	public String getKeystorePassword() {
		return keystorePassword;
	}

	/**
	 * @param keystorePassword the keystorePassword to set
	 */
	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}
	
	/**
	 * @return the keystore
	 */
	public String getKeystore() {
		return keystore;
	}

	/**
	 * @param keystore the keystore to set
	 */
	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	/**
	 * @return the keyStoreCertificateId
	 */
	public String getKeyStoreCertificateId() {
		return keyStoreCertificateId;
	}

	/**
	 * @param keyStoreCertificateId the keyStoreCertificateId to set
	 */
	public void setKeyStoreCertificateId(String keyStoreCertificateId) {
		this.keyStoreCertificateId = keyStoreCertificateId;
	}

	/**
	 * @return the trustStoreCertificateId
	 */
	public String getTrustStoreCertificateId() {
		return trustStoreCertificateId;
	}

	/**
	 * @param trustStoreCertificateId the trustStoreCertificateId to set
	 */
	public void setTrustStoreCertificateId(String trustStoreCertificateId) {
		this.trustStoreCertificateId = trustStoreCertificateId;
	}

	public void setServerDetails(ServerDetails details) {
		return;
	}

	public ServerDetails getServerDetails() {
		return null;
	}


	/**
	 * Builds a new map on each call. Null fields are left out rather than stored as null, while
	 * the client-certificate flag is always written as "true" or "false". Example: with delay 5,
	 * keystore and passwords null and the flag false, the result is {instance.commanddelay=5,
	 * instance.requiredclientcert=false}.
	 */
	public Map<String, String> getDataAsMap()
	{
		Map<String,String> properties = new HashMap<>();

		if(this.getCommandDelayInterval() != null)
			properties.put(KEY_COMMAND_DELAY,String.valueOf(this.getCommandDelayInterval()));
		
		if(this.getKeystore() != null)
			properties.put(KEY_KEYSTORE,this.getKeystore());

		if(this.getKeystorePassword() != null)
			properties.put(KEY_KEYSTORE_PASSWORD,this.getKeystorePassword());
		if(this.getKeyPassword() != null)
			properties.put(KEY_KEY_PASSWORD,this.getKeyPassword());

		properties.put(KEY_CLIENT_CERT_REQUIRED,String.valueOf(this.isClientCertRequired()));

		return properties;
	}

	/**
	 * The map must not be null, since get is called on it directly. A missing delay or flag key
	 * leaves that field as it was, but the keystore and both password fields are always assigned
	 * and become null when their keys are absent.
	 */
	public void setData(Map<String, String> properties)
	{
		// Integer.parseInt throws NumberFormatException for non-numeric text such as "5s", and the
		// fields after this step are then left unassigned for the call.
		if(properties.get(KEY_COMMAND_DELAY)!=null)
			this.setCommandDelayInterval(Integer.parseInt(properties.get(KEY_COMMAND_DELAY)));
		
		this.setKeystore(properties.get(KEY_KEYSTORE));
		this.setKeystorePassword(properties.get(KEY_KEYSTORE_PASSWORD));
		this.setKeyPassword(properties.get(KEY_KEY_PASSWORD));

		// Boolean.parseBoolean gives true only for "true" in any letter case; other text such as
		// "yes" or "1" sets the flag to false.
		if(properties.get(KEY_CLIENT_CERT_REQUIRED)!=null)
			this.setClientCertRequired(Boolean.parseBoolean(properties.get(KEY_CLIENT_CERT_REQUIRED)));
	}
}

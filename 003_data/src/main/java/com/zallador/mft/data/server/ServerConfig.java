package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The Class ServerConfig.
 */
@XmlRootElement
public class ServerConfig implements Serializable, MFTData {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2203201190273323564L;
	
	/** The instance id. */
	private String instanceId;
	
	/** The server name. */
	private String serverName;
	
	/** The protocol. */
	private String protocol;
	
	/** The host. */
	private String host;
	
	/** The port. */
	private int port;
	
	/** The active flag. */
	private boolean activeFlag;
	
	private boolean defaultInEmails;
	
	/** The server ID. */
	private String serverID;
	
	/** The server description. */
	private String serverDescription;
	
	/** The server details. */
	private ServerDetails serverDetails;
	
	/** The server FTP details. */
	private ServerFTPDetails serverFTPDetails;
	
	/** The server SSH details. */
	private ServerSSHDetails serverSSHDetails;
	
    private String instanceName;
    
    private String serverURL;
    
    private boolean running;
    
    private boolean isCloudAsset = false;
	public static final String CLOUD_ASSET = "cloudAsset";
    
    private boolean keystorePassEncrypted = false;
    
    public boolean isKeystorePassEncrypted() {
    	return keystorePassEncrypted;
	}

	public void setKeystorePassEncrypted(boolean keystorePassEncrypted) {
		this.keystorePassEncrypted = keystorePassEncrypted;
	} 
	
	/** The last modified time */
    private Timestamp lastModifiedTime;

	
	/**
	 * Instantiates a new server config.
	 */
	public ServerConfig() {
		super();
		instanceId = null;
		serverName = null;	
		protocol = null;
		host = null;
		activeFlag = false;
		defaultInEmails = false;
		serverID = null;
		serverDescription = null;
		serverDetails = null;
		serverFTPDetails = null;
		serverSSHDetails = null;
		ServerDetails serverDetails = new ServerDetails();
		this.setServerDetails(serverDetails);
	}

	/* (non-Javadoc)
	 * @see com.zallador.mft.data.assets.MFTData#getId()
	 */
	@Override
	public String getId() {
		return getServerID();
	}

	/* (non-Javadoc)
	 * @see com.zallador.mft.data.assets.MFTData#getName()
	 */
	@Override
	public String getName() {
		return getServerName();
	}
	
	/**
	 * Gets the server name.
	 *
	 * @return the server name
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Sets the server name.
	 *
	 * @param serverName the new server name
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Gets the last modified time
	 * @return the last modified time
	 */
	@XmlTransient
    public Timestamp getLastModifiedTime() {
    	if (lastModifiedTime != null) {
			return (Timestamp) lastModifiedTime.clone();
		}
    	else {
			return null;
		}
    }

    /**
     * Sets the last modified time
     * @param lastModifiedTime
     * 					the last modified time to set
     */
    public void setLastModifiedTime(Timestamp lastModifiedTime) {
    	if (lastModifiedTime != null) {
			this.lastModifiedTime  = lastModifiedTime;
		}
    	else {
			this.lastModifiedTime = null;
		}
    }
	
	/**
	 * Gets the server description.
	 *
	 * @return the server description
	 */
	public String getServerDescription() {
		return serverDescription;
	}

	/**
	 * Sets the server description.
	 *
	 * @param serverDescription the new server description
	 */
	public void setServerDescription(String serverDescription) {
		this.serverDescription = serverDescription;
	}

	/**
	 * Gets the server ID.
	 *
	 * @return the server ID
	 */
	public String getServerID() {
		return serverID;
	}

	/**
	 * Sets the server ID.
	 *
	 * @param serverID the new server ID
	 */
	public void setServerID(String serverID) {
		this.serverID = serverID;
	}
	
	/**
	 * Gets the instance id.
	 *
	 * @return the instance id
	 */
	public String getInstanceId() {
		return instanceId;
	}

	/**
	 * Sets the instance id.
	 *
	 * @param instanceId the new instance id
	 */
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * Gets the protocol.
	 *
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * Sets the protocol.
	 *
	 * @param protocol the new protocol
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Gets the host.
	 *
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the host.
	 *
	 * @param host            the new host
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Gets the port.
	 *
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Sets the port.
	 *
	 * @param port            the new port
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Checks if is active.
	 *
	 * @return true, if is active
	 */
	public boolean isActive() {
		return activeFlag;
	}

	/**
	 * Sets the active.
	 *
	 * @param activeFlag the new active
	 */
	public void setActive(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setDefaultInEmails(boolean defaultInEmails) {
		this.defaultInEmails = defaultInEmails;
	}

	public boolean getDefaultInEmails() {
		return defaultInEmails;
	}
	/**
	 * Gets the server details.
	 *
	 * @return the server details
	 */
	public ServerDetails getServerDetails() {
		return serverDetails;
	}

	/**
	 * Sets the server details.
	 *
	 * @param serverDetails the new server details
	 */
	public void setServerDetails(ServerDetails serverDetails) {
		this.serverDetails = serverDetails;
	}

	/**
	 * Gets the server FTP details.
	 *
	 * @return the server FTP details
	 */
	public ServerFTPDetails getServerFTPDetails() {
		return serverFTPDetails;
	}

	/**
	 * Sets the server FTP details.
	 *
	 * @param serverFTPDetails the new server FTP details
	 */
	public void setServerFTPDetails(ServerFTPDetails serverFTPDetails) {
		this.serverFTPDetails = serverFTPDetails;
	}

	/**
	 * Gets the server SSH details.
	 *
	 * @return the server SSH details
	 */
	public ServerSSHDetails getServerSSHDetails() {
		return serverSSHDetails;
	}

	/**
	 * Sets the server SSH details.
	 *
	 * @param serverSSHDetails the new server SSH details
	 */
	public void setServerSSHDetails(ServerSSHDetails serverSSHDetails) {
		this.serverSSHDetails = serverSSHDetails;
	}
	

    public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n***************************Server Configuration*******************************");
		strbuf.append("\n\tServer ID - " + getServerID());
		strbuf.append("\n\tServer Name - " + getServerName());
		strbuf.append("\n\tServer Description - " + getServerDescription());
		strbuf.append("\n\tProtocol - " + getProtocol());
		strbuf.append("\n\tHost - " + getHost());
		strbuf.append("\n\tPort - " + getPort());
		strbuf.append("\n\tIs Active - " +isActive());
		strbuf.append("\n\tCloud Asset -"+isCloudAsset());
		if(getServerDetails() != null)
			strbuf.append(getServerDetails().toString());
		if(getServerFTPDetails() != null)
			strbuf.append(getServerFTPDetails().toString());
		if(getServerSSHDetails() != null)
			strbuf.append(getServerSSHDetails().toString());
		strbuf.append("\n***************************Server Configuration end here *********************");
		return strbuf.toString();
	}

	public boolean isCloudAsset() {
		return isCloudAsset;
	}

	public void setCloudAsset(boolean isCloudAsset) {
		this.isCloudAsset = isCloudAsset;
	}

	
}

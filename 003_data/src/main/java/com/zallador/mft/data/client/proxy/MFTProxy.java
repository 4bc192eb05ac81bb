/*
 * Holds the connection settings of a proxy server (host, port, protocol, login, FTP type and
 * flags) as a serializable bean. Values come in through the constructors or setters and are read
 * back through the getters; no method here checks or combines them.
 */
package com.zallador.mft.data.client.proxy;

import java.io.Serializable;

public class MFTProxy implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String SOCKS = "SOCKS";
	public static final String HTTP = "HTTP";
	public static final String HTTPS = "HTTPS";
	public static final String NO_PROXY = "NO PROXY";

	private String aliasname ="";
	private String protocol = "";
	private String username = "";
	/**
	 * Has no initial value, so it stays null unless the full constructor or setPasswordHandle sets
	 * it, while the other string fields start as empty strings.
	 */
	private String passwordHandle;
	private boolean isDefault = false;
	private boolean enabled = true;
	private String ftpType = "";
	
	public boolean isSocksV4() {
		return socksV4;
	}

	public void setSocksV4(boolean socksV4) {
		this.socksV4 = socksV4;
	}

	private boolean socksV4 = false;
	
	private String password = "";	
	
	/**
	 * This field is public, so other code can change it directly as well as through setHostName.
	 */
	public String hostName = "";
	private int port;
	
	public String getHostName()
	{
		return hostName;
	}

	public int getPort()
	{
		return port;
	}

	public void setHostName(String hN)
	{
		this.hostName = hN;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getFtpType()
	{
		return ftpType;
	}

	public void setFtpType(String ftpType)
	{
		this.ftpType = ftpType;
	}

		
	public void setPasswordHandle(String ph)
	{
		this.passwordHandle = ph;
	}
	
	public void setEnabled(boolean e)
	{
		this.enabled = e;
	}
	
	public void setPassword(String p)
	{
		this.password = p;
	}
	
	public MFTProxy()
	{
		
	}

	
	/**
	 * Integer.valueOf throws NumberFormatException for a null or non-numeric port; "8080" becomes
	 * 8080 in the int field.
	 */
	public MFTProxy(String host, String port)
	{
		this.hostName = host;
		this.port = Integer.valueOf(port);
		
	}
	public MFTProxy(String host, int port)
	{
		this.hostName = host;
		this.port = port;
		
	}
	
	/**
	 * Leaves aliasname, password and socksV4 at their initial values.
	 */
	public MFTProxy(String host, int port, String protocol, String username, String pHandle, String ftpType
	, boolean isDefault, boolean enabled)
	{
		this.hostName = host;
		this.port = port;
		this.protocol = protocol;
		this.username = username;
		this.passwordHandle = pHandle;
		this.isDefault = isDefault;
		this.enabled = enabled;
		// A null or empty ftpType is stored as "-1", and any other value is kept as given;
		// setFtpType stores whatever it gets without this mapping.
		if(null == ftpType || ftpType.equals(""))
		{
			this.ftpType = "-1";
		}
		else
		{
			this.ftpType = ftpType;
		}
	}
	
	public void setDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}
	
	/**
	 * Returns the same field as getFtpType.
	 */
	public String getFTPType()
	{
		return ftpType;
	}
		
	public String getProtocol()
	{
		return protocol;
	}
	
	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}
	public String getUsername()
	{
		return username;
	}
	public String getPasswordHandle()
	{
		return passwordHandle;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public boolean isDefault()
	{
		return isDefault;
	}
	
	public String getAliasname()
	{
		return aliasname;
	}

	public void setAliasname(String aliasname)
	{
		this.aliasname = aliasname;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
}

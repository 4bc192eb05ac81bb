package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;

public class AntivirusDetails implements Serializable, MFTData
{

	private static final long serialVersionUID = 1804201390273323564L;
	private String            serverName			= "";
	private String            serverHost		= "";
	private String            serverPort		= "";
	private String            serverServiceConfig = "";
	private int               serverBuffer		= 100;
    private int               totalServerBuffer     = 1000;
	private boolean           isActive			= false;


	/**
	 * @return the serverName
	 */
	public String getServerName()
	{
		return this.serverName;
	}// getServerName


	/**
	 * @param serverName
	 *            the serverName to set
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}// setServerName


	/**
	 * @return the serverHost
	 */
	public String getServerHost()
	{
		return this.serverHost;
	}// getServerHost


	/**
	 * @param serverHost
	 *            the serverHost to set
	 */
	public void setServerHost(String serverHost)
	{
		this.serverHost = serverHost;
	}// setServerHost


	/**
	 * @return the serverPort
	 */
	public String getServerPort()
	{
		return this.serverPort;
	}// getServerPort


	/**
	 * @param serverPort
	 *            the serverPort to set
	 */
	public void setServerPort(String serverPort)
	{
		this.serverPort = serverPort;
	}// setServerPort


	/**
	 * @return the serverServiceConfig
	 */
	public String getServerServiceConfig()
	{
		return this.serverServiceConfig;
	}// getServerServiceConfig


	/**
	 * @param serverServiceConfig
	 *            the serverServiceConfig to set
	 */
	public void setServerServiceConfig(String serverServiceConfig)
	{
		this.serverServiceConfig = serverServiceConfig;
	}// setServerServiceConfig


	/**
	 * @return the serverBuffer
	 */
	public int getServerBuffer()
	{
		return this.serverBuffer;
	}// getServerBuffer


	/**
	 * @param serverBuffer
	 *            the serverBuffer to set
	 */
	public void setServerBuffer(int serverBuffer)
	{
		this.serverBuffer = serverBuffer;
	}// setServerBuffer


	/**
	 * @return the isActive
	 */
	public boolean isActive()
	{
		return this.isActive;
	}// isActive


	/**
	 * @param isActive
	 *            the isActive to set
	 */
	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}// setActive


    /**
     * @return the totalServerBuffer
     */
    public int getTotalServerBuffer()
    {
        return this.totalServerBuffer;
    }// getTotalServerBuffer


    /**
     * @param totalServerBuffer
     *            the totalServerBuffer to set
     */
    public void setTotalServerBuffer(int totalServerBuffer)
    {
        this.totalServerBuffer = totalServerBuffer;
    }// setTotalServerBuffer


	@Override
	public String toString()
	{
		StringBuffer strbuf = new StringBuffer();
		
		strbuf.append("\n\t Server Name - ");
		strbuf.append(this.getServerName());
		strbuf.append(", \n\t Server Details - ");
		strbuf.append(this.getServerHost());
		strbuf.append(":").append(this.getServerPort());
		strbuf.append(", \n\t Server Config - ");
		strbuf.append(this.getServerServiceConfig());
		strbuf.append(", \n\t Server Buffer - ");
		strbuf.append(this.getServerBuffer());
        strbuf.append(", \n\t Total Server Buffer - ");
        strbuf.append(this.getTotalServerBuffer());
		strbuf.append(", \n\t IsActive - ");
		strbuf.append(this.isActive());				
		return strbuf.toString();
	}// toString


	@Override
	public String getId()
	{
		return this.serverName;
	}// getId


	@Override
	public String getName()
	{
		return this.serverName;
	}// getName

}

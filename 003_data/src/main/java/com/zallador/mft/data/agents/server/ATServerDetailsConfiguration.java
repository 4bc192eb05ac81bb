/*
 * Holds the connection settings for one server as a JAXB-bound bean: alias, host, port, user,
 * password, certificate path, certificate content, certificate password and an SSL flag. Because
 * access is by field, the XML element names come from each field's annotation, not from the getter
 * names. toString renders host and port for display, and clone gives a shallow copy.
 */
package com.zallador.mft.data.agents.server;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ATServerDetailsConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class ATServerDetailsConfiguration implements Cloneable, Serializable
{
	private static final long serialVersionUID = 13765971511387941L;

	@XmlElement(name = "alias", required = true)
	String allias = "Default";

	@XmlElement(name = "host", required = true)
	String atServerHost = "";

	@XmlElement(name = "port", required = true)
	String atServerPort = "";

	/**
	 * With no annotation this field is still bound under FIELD access, as an element named after
	 * the field, and it starts out null.
	 */
	String path;

	@XmlElement(name = "user")
	String atUser = "";

	@XmlElement(name = "password")
	String atPassword = "";
	
	@XmlElement(name = "CertificatePath")
	String cert;
	
	@XmlElement(name = "CertificateContent")
	String certContent;
	
	@XmlElement(name = "CertificatePassword")
	String certPassword; 

	@XmlElement(name = "useSSL")
	boolean useSSL = true; 

	@Override
	public String toString()
	{
		// An empty port gives just the host, e.g. "h", while port "22" gives "h:22"; a port set to
		// null would throw here.
		return atServerHost + (atServerPort.equals("") ? "" : ":" + atServerPort);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// A shallow copy is enough because every field is a String or a boolean, so the copy
		// shares only immutable values.
		return super.clone();
	}

	public String getAllias()
	{
		return allias;
	}

	public void setAllias(String allias)
	{
		this.allias = allias;
	}

	public String getAtServerHost()
	{
		return atServerHost;
	}

	public void setAtServerHost(String atServerHost)
	{
		this.atServerHost = atServerHost;
	}

	public String getAtServerPort()
	{
		return atServerPort;
	}

	public void setAtServerPort(String atServerPort)
	{
		this.atServerPort = atServerPort;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getAtUser()
	{
		return atUser;
	}

	public void setAtUser(String atUser)
	{
		this.atUser = atUser;
	}

	public String getAtPassword()
	{
		return atPassword;
	}

	public void setAtPassword(String atPassword)
	{
		this.atPassword = atPassword;
	}

	public String getCert()
	{
		return cert;
	}

	public void setCert(String cert)
	{
		this.cert = cert;
	}

	public boolean isUseSSL()
	{
		return useSSL;
	}

	public void setUseSSL(boolean useSSL)
	{
		this.useSSL = useSSL;
	}

	public String getCertContent() {
		return certContent;
	}

	public void setCertContent(String certContent) {
		this.certContent = certContent;
	}

	public String getCertPassword() {
		return certPassword;
	}

	public void setCertPassword(String certPassword) {
		this.certPassword = certPassword;
	}	

}

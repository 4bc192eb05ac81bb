package com.zallador.mft.data.agents.agent;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "id", "name", "description", "creationSource", "host", "status", "groupList",
		"alias", "nodeId", "nodeUrl", "agentAvailabilityStatus" })
@XmlRootElement
public class Agent implements Serializable, MFTData {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Id", required = true)
	protected String id;

	@XmlElement(name = "Name", required = true)
	protected String name;

	@XmlElement(name = "Description")
	protected String description;

	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected CreationSource creationSource;

	protected String host;

	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected Status status;
	@XmlElement(name = "GroupList")
	protected List<String> groupList;

	@XmlElement(name = "Alias")
	private String alias;
	@XmlElement(name = "NodeId")
	private String nodeId;
	@XmlElement(name = "NodeUrl")
	private String nodeUrl;

	// Every new Agent starts as UNAVAILABLE until a caller sets another state.
	AgentAvailabilityStatus agentAvailabilityStatus = AgentAvailabilityStatus.UNAVAILABLE;

	// transient keeps this out of Java serialization and out of JAXB field binding. After
	// deserialization it is null again, and getAgentProperties recreates it.
	private transient Properties agentProperties;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the creationSource property.
	 * 
	 * @return possible object is {@link CreationSource }
	 * 
	 */
	public CreationSource getCreationSource() {
		return creationSource;
	}

	/**
	 * Sets the value of the creationSource property.
	 * 
	 * @param value
	 *            allowed object is {@link CreationSource }
	 * 
	 */
	public void setCreationSource(CreationSource value) {
		this.creationSource = value;
	}

	/**
	 * Gets the value of the host property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the value of the host property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHost(String value) {
		this.host = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link Status }
	 * 
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link Status }
	 * 
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Gets the value of the groupList property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the groupList property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGroupList().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getGroupList() {

		if (groupList == null) {
			groupList = new ArrayList<String>();
		}
		return this.groupList;
	}

	/**
	 * Returns agentProperties of the Agent. This can be any arbitrary set of
	 * properties used by specific MFT Agents.
	 * 
	 * @return Returns the agentProperties.
	 */
	public Properties getAgentProperties() {
		// Created lazily and returned live, so callers add entries straight into the agent.
		if (null == agentProperties) {
			agentProperties = new Properties();
		}
		return agentProperties;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeUrl() {
		return nodeUrl;
	}

	public void setNodeUrl(String nodeUrl) {
		this.nodeUrl = nodeUrl;
	}

	public AgentAvailabilityStatus getAgentAvailabilityStatus() {
		return agentAvailabilityStatus;
	}

	public void setAgentAvailabilityStatus(AgentAvailabilityStatus agentAvailabilityStatus) {
		this.agentAvailabilityStatus = agentAvailabilityStatus;
	}

	// Column labels for this agent type. setValues reads positions by its own switch, not by this
	// array.
	public String[] getKeys() {
		return new String[] { "AgentId", "Name", "Alias", "GroupName", "Description", "CreationSource", "Status",
				"Host", "nodeUrl", "nodeId" };
	}

	public void setValues(String[] values) {
		// Arrays with fewer than 4 entries are ignored entirely. Positions beyond 7 are read but
		// change nothing.
		if (values != null && values.length >= 4) {
			for (int i = 0; i < values.length; i++) {
				switch (i) {
				case 0:
					this.setId(values[i]);
					break;
				case 1:
					this.setName(values[i]);
					break;
				case 2:
					// A null alias is stored as an empty string, not null.
					if (null != values[i]) {
						this.setAlias(values[i]);
					}else{
							this.setAlias("");
						}
					break;
				case 3:
					// A null nodeId or nodeUrl leaves the current value unchanged instead of
					// clearing it.
					if (null != values[i]) {
						this.setNodeId(values[i]);
					}
					break;
					
				case 4:
					if (null != values[i]) {
						this.setNodeUrl(values[i]);
					}
					break;

				case 5:
					// Integer.parseInt throws NumberFormatException on null or non-numeric text.
					// An unknown number falls back to CC.
					this.setCreationSource(CreationSource.fromDBValue(Integer.parseInt(values[i])));
					break;
				case 6:
					this.setHost(values[i]);
					break;
				case 7:
					// Same parse rule as above. An unknown number falls back to INSTALLED.
					this.setStatus(Status.fromDbValue(Integer.parseInt(values[i])));
					break;
				}
			}
		}
	}
}

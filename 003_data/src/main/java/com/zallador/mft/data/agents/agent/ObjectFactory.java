package com.zallador.mft.data.agents.agent;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.zallador.mft.data.agents.agent package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema
	 * derived classes for package: com.zallador.mft.data.agents.agent
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Agent }
	 * 
	 */
	public Agent createAgent() {
		// Each method returns a new, empty instance. @XmlRegistry lets a JAXBContext built on this
		// package find these classes.
		return new Agent();
	}

	/**
	 * Create an instance of {@link Agents }
	 * 
	 */
	public Agents createAgents() {
		return new Agents();
	}

	/**
	 * Create an instance of {@link AgentGroup }
	 * 
	 */
	public AgentGroup createAgentGroup() {
		return new AgentGroup();
	}

	/**
	 * Create an instance of {@link AgentGroups }
	 * 
	 */
	public AgentGroups createAgentGroups() {
		return new AgentGroups();
	}
}

package com.zallador.mft.data.agents.agent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A named group of agents that an agent event can be assigned to.
 */
@XmlRootElement(name = "AgentGroup")
public class AgentGroup implements Serializable {

	private static final long serialVersionUID = 1L;
}

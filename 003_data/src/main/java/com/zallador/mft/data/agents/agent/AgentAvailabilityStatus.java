/*
 * Holds the three availability states an agent can have; Agent starts at UNAVAILABLE.
 */
package com.zallador.mft.data.agents.agent;

import java.io.Serializable;

public enum AgentAvailabilityStatus implements Serializable {
	ONLINE, OFFLINE, UNAVAILABLE
}

/*
 * Carries a list of agents together with a total count that is set apart from the list and is not
 * derived from its size.
 */
package com.zallador.mft.data.agents.agent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgentListResponse implements Serializable {
	private static final long serialVersionUID = 7799968554328501938L;

	List<Agent> agentList = new ArrayList<Agent>();
	int totCount;

	/**
	 * The no-arg form keeps the empty list made at the field; the two-arg form stores the caller's
	 * list reference, so later changes to that list show up here.
	 */
	public AgentListResponse() {

	}

	public AgentListResponse(List<Agent> agentList, int totCount) {
		this.agentList = agentList;
		this.totCount = totCount;
	}

	public List<Agent> getAgentList() {
		return agentList;
	}

	public void setAgentList(List<Agent> agentList) {
		this.agentList = agentList;
	}

	public int getTotCount() {
		return totCount;
	}

	public void setTotCount(int totCount) {
		this.totCount = totCount;
	}

}

package com.zallador.mft.data.agents.agent;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of agent groups with a total count; both are set only through the constructor,
 * since there are no setters.
 */
public class AgentsGroupListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AgentGroup> agentGroupList;
	private int totalCount;

	/**
	 * Leaves the list null and the count zero, so getAgentGroupList then returns null, not an
	 * empty list.
	 */
	public AgentsGroupListResponse() {

	}

	public AgentsGroupListResponse(List<AgentGroup> agentGroupList, int totalCount) {
		this.agentGroupList = agentGroupList;
		this.totalCount = totalCount;

	}

	/**
	 * @return the agentGroupList
	 */
	public List<AgentGroup> getAgentGroupList() {
		return agentGroupList;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

}

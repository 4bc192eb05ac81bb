package com.zallador.mft.data.agents.agent;

/**
 * Records three counts from an agent sync: added nodes, unavailable agents and updated agents.
 */
public class CCAgentsSyncStatistic {
	private int addedNodesCount = 0;
	private int unavailableCount = 0;
	private int updatedCount = 0;

	/**
	 * Sets the counts through the setters, in the order added, unavailable, updated; none of the
	 * setters checks its value, so a negative count is kept as given.
	 */
	public CCAgentsSyncStatistic(int added, int unavailable, int updated) {
		setAddedNodesCount(added);
		setUnavailableCount(unavailable);
		setUpdatedCount(updated);
	}

	/**
	 * Leaves every count at its zero default.
	 */
	public CCAgentsSyncStatistic() {
	}

	public int getAddedNodesCount() {
		return addedNodesCount;
	}

	public void setAddedNodesCount(int addedNodesCount) {
		this.addedNodesCount = addedNodesCount;
	}

	public int getUnavailableCount() {
		return unavailableCount;
	}

	public void setUnavailableCount(int unavailableCount) {
		this.unavailableCount = unavailableCount;
	}

	public int getUpdatedCount() {
		return updatedCount;
	}

	public void setUpdatedCount(int updatedCount) {
		this.updatedCount = updatedCount;
	}

}

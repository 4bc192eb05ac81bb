/*
 * Serializable holder for one health check outcome: a name, a map of details and a healthy flag,
 * each set and read through plain accessors with no checks.
 */
package com.zallador.mft.data.health;

import java.io.Serializable;
import java.util.Map;

public class  HealthResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String healthModuleName;
	private Map<String, Object> healthModuleDetails;
	/**
	 * Defaults to false, so a result counts as unhealthy until setModuleHealth(true) is called.
	 */
	private boolean isModuleHealthy;
	
	public void setHealthModuleName(String healthModuleName) {
		this.healthModuleName = healthModuleName;
	}

	public String getHealthModuleName() {
		return healthModuleName;
	}

	/**
	 * Keeps the caller's map itself, so later changes to that map show through
	 * getHealthModuleDetails.
	 */
	public void setHealthModuleDetails(Map<String, Object> healthModuleDetails) {
		this.healthModuleDetails = healthModuleDetails;
	}

	public Map<String, Object> getHealthModuleDetails() {
		return healthModuleDetails;
	}

	public void setModuleHealth(boolean isModuleHealthy) {
		this.isModuleHealthy = isModuleHealthy;
	}

	public boolean isModuleHealthy() {
		return isModuleHealthy;
	}
}

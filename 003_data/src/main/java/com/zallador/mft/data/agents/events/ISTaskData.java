package com.zallador.mft.data.agents.events;

import java.io.Serializable;
import java.util.Properties;

/**
 * Both fields start non-empty objects rather than null.
 */
public class ISTaskData implements Serializable {

	private static final long serialVersionUID = 2112201200173323507L;
	
	private String serviceName = "";

	private Properties inputVariableMap = new Properties();

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the inputVariableMap
	 */
	public Properties getInputVariableMap() {
		// Returns the live Properties, so a caller's changes alter this task's inputs. The setter
		// also keeps the caller's instance.
		return inputVariableMap;
	}

	/**
	 * @param inputVariableMap the inputVariableMap to set
	 */
	public void setInputVariableMap(Properties inputVariableMap) {
		this.inputVariableMap = inputVariableMap;
	}
	
}

/*
 * Describes an action that calls a broker service. getProperties turns it into task properties:
 * the service name, optional input data, two include flags as "true"/"false" strings, and the
 * caller's input map. Runtime replacement is applied to sourceFilter only.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "brokerNotificationAction")
public class BrokerNotificationAction extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2012201200843323501L;
	/**
	 * Required: it is put into a Properties table unguarded, and validateProperties checks it.
	 */
	private String serviceName;
	private String inputDataForSvc;
	private boolean includeFilePath;
	private boolean includeFileContent;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getInputDataForSvc() {
		return inputDataForSvc;
	}

	public void setInputDataForSvc(String inputDataForSvc) {
		this.inputDataForSvc = inputDataForSvc;
	}

	public boolean isIncludeFilePath() {
		return includeFilePath;
	}

	public void setIncludeFilePath(boolean includeFilePath) {
		this.includeFilePath = includeFilePath;
	}

	public boolean isIncludeFileContent() {
		return includeFileContent;
	}

	public void setIncludeFileContent(boolean includeFileContent) {
		this.includeFileContent = includeFileContent;
	}

	/**
	 * Adds keys to the caller's taskProperties and returns that same object rather than a copy.
	 */
	@Override
	public Properties getProperties(Properties taskProperties, Map<String, String> inputMap,
			boolean allowEmptyValueForParams) throws Exception {
		// Properties is a Hashtable, so a null service name throws NullPointerException here.
		taskProperties.put("serviceName", getServiceName());

		// Guarded because Hashtable rejects null values; when the input data is unset, the key is
		// simply absent.
		if (getInputDataForSvc() != null)
			taskProperties.put("inputDataForSvc", getInputDataForSvc());

		// Booleans are stored as text so that getProperty can read them back.
		if (isIncludeFilePath())
			taskProperties.put("includeFilePath", "true");
		else
			taskProperties.put("includeFilePath", "false");

		if (isIncludeFileContent())
			taskProperties.put("includeFileContent", "true");
		else
			taskProperties.put("includeFileContent", "false");

		// The whole input map is nested as one value, converted by the inherited mapAsProperties.
		taskProperties.put("inputVariableMap", mapAsProperties(inputMap));

		// Only sourceFilter is named for replacement. This method never sets that key, so any
		// value comes from the caller's taskProperties.
		replaceRuntimeProperties(taskProperties, inputMap, new String[] { "sourceFilter" },
				allowEmptyValueForParams);

		return taskProperties;
	}

	@Override
	public String getTaskType() {
		return "send_broker_notification";
	}

	@Override
	public String getPluginName() {
		return "activetask";
	}

	/**
	 * The result of the inherited isEmpty check on the service name, which also receives
	 * errorList, is the validation result.
	 */
	@Override
	public boolean validateProperties(List<String> errorList) {
		return isEmpty(getServiceName(), "docTypeName", errorList);
	}

}

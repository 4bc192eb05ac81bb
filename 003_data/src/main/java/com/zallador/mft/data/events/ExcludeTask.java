/*
 * Describes an exclude task with no settings of its own: getProperties only runs
 * replaceRuntimeProperties over sourceFilter, and validation always succeeds.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "excludeTask")
public class ExcludeTask extends ActiveTask implements Serializable {

	private static final long serialVersionUID = 7075777831396222191L;

	@Override
	public String getTaskType() {
		return "Exclude"; //$NON-NLS-1$
	}

	@Override
	public Properties getProperties(Properties taskProperties,
			Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// The same Properties object passed in is filled and returned.
		replaceRuntimeProperties(taskProperties, inputMap, new String[] { "sourceFilter" }, allowEmptyValueForParams);
		return taskProperties;
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		return true;
	}

}

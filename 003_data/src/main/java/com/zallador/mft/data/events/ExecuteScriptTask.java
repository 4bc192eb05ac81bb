/*
 * Describes a script-execution task. Command, arguments, separator and working directory are
 * copied into Properties and passed with sourceFilter to replaceRuntimeProperties against
 * inputMap. validateProperties requires only a command, and the ACDL pair exposes and reloads only
 * the working directory.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "executeScriptTask")
public class ExecuteScriptTask extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2112201200173323506L;

	private String command;

	private String arguments;

	private String separator;

	private String workingDirectory;

	private String examples;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getExamples() {
		return examples;
	}

	public void setExamples(String examples) {
		this.examples = examples;
	}

	@Override
	public Properties getProperties(Properties prop, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// The command must be non-null, since Properties rejects null values; the other values
		// are added only when set. The arguments go under the singular key "argument".
		if (getSeparator() != null)
			prop.put("separator", getSeparator());
		prop.put("command", getCommand());
		if (getArguments() != null)
			prop.put("argument",  getArguments());
		if (getWorkingDirectory() != null)
			prop.put("workingDirectory", getWorkingDirectory());
		// The list names every key written above plus sourceFilter, and runs after the puts so
		// those values are present.
		replaceRuntimeProperties(prop, inputMap, 
				new String[] { "sourceFilter","command", "argument", "separator", "workingDirectory" },
				allowEmptyValueForParams);
		return prop;
	}

	@Override
	public String getTaskType() {
		return "Execute"; //$NON-NLS-1$
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		// The command is the only checked field, and isEmpty's result is returned as is.
		return isEmpty(getCommand(), "command", errorList);
	}

	@Override
	public List<PropertyType> getAcdlProperties() {
		List<PropertyType> p = new ArrayList<PropertyType>();
		// Only the working directory is exposed through ACDL; command, arguments and separator are
		// not.
		p.add(buildAcdlPropertyType("Working Directory", getWorkingDirectory(), false));
		return p;
	}

	@Override
	public void setAcdlProperties(Properties props) {
		// Falls back to the current value when props lacks the entry, so an absent key changes
		// nothing.
		setWorkingDirectory(props.getProperty(formatAcdlKey("Working Directory"), getWorkingDirectory()));
	}
}

package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jump task is a special type of task which can go to another task in Active Task.
 * Hence there are more properties like variable1 is property value, variable2 is some text, 
 * jumpTo task name if condition satisfied the jump to that task
 */
@XmlRootElement(name="jumpTask")
public class JumpTask extends ActiveTask implements Serializable {

	private static final long serialVersionUID = 2012201300173323501L;
	private String condition;
	private String variable1;
	private String variable2;
	private String jumpTask;

	/**
	 * @inheritDoc
	 */
	@Override
	public String getTaskType() {
		return "Jump";
	}

	/**
	 * @return condition to evaluate.
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * @param condition
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * @return the variable1
	 */
	public String getVariable1() {
		return variable1;
	}

	/**
	 * @param variable1 the variable1 to set
	 */
	public void setVariable1(String variable1) {
		this.variable1 = variable1;
	}

	/**
	 * @return the variable2
	 */
	public String getVariable2() {
		return variable2;
	}

	/**
	 * @param variable2 the variable2 to set
	 */
	public void setVariable2(String variable2) {
		this.variable2 = variable2;
	}

	/**
	 * @return the jumpTask
	 */
	public String getJumpTask() {
		return jumpTask;
	}

	/**
	 * @param jumpTask the jumpTask to set
	 */
	public void setJumpTask(String jumpTask) {
		this.jumpTask = jumpTask;
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	public Properties getProperties(Properties taskProperties, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception{
		// An unknown or null condition key gives a null here, which string concatenation writes as
		// the text "null"; validateProperties reports such keys on its own.
		taskProperties.put("variableCondition", "" + getRuntimeCondition(getCondition()));
		taskProperties.put("variable1", getVariable1());
		taskProperties.put("variable2", getVariable2());
		// The jump target is named only by task; the job key is always sent empty.
		taskProperties.put("jump_job", "");
		taskProperties.put("jump_task", getJumpTask());
		
		// Only these keys are substituted from inputMap; variableCondition and jump_task are
		// passed exactly as configured.
		replaceRuntimeProperties(taskProperties, inputMap,
				new String[] { "sourceFilter", "variable1", "variable2" }, allowEmptyValueForParams);
		return taskProperties;
		
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String getPluginName() {
		return "activetask";
	}

	/**
	 * Maps a configured condition key to its runtime text.
	 * @param cond the configured condition key
	 * @return the runtime condition, or null if the key is unknown
	 */
	public String getRuntimeCondition(String cond) {
		// Keys are matched case-sensitively, so "contains" yields null. Keep this list in step
		// with the one in validateProperties.
		String runtimeCondition = null;
		if (cond == null)
			runtimeCondition = null;
		else if ("CONTAINS".equals(cond))
			runtimeCondition = "contains";
		else if ("NOT_CONTAIN".equals(cond))
			runtimeCondition = "doesn't contain";
		else if ("EQUALS".equals(cond))
			runtimeCondition = "equals";
		else if ("NOT_EQUAL".equals(cond))
			runtimeCondition = "doesn't equal";
		else if ("MATCHPATTERN".equals(cond))
			runtimeCondition = "matches pattern";
		else if ("NOT_MATCHPATTERN".equals(cond))
			runtimeCondition = "doesn't match pattern";
		return runtimeCondition;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public boolean validateProperties(List<String> errorList) {
		boolean valid = isEmpty(getJumpTask(), "jumpTo", errorList);
		
		// The earlier result is placed after && so this check always runs and both errors reach
		// errorList, not only the first.
		valid = checkValidValue(getCondition(), "condition", new String[] {"CONTAINS", "NOT_CONTAIN", "EQUALS", "NOT_EQUAL", "MATCHPATTERN", "NOT_MATCHPATTERN"}, errorList) && valid;
		return valid;
	}
}

/*
 * Describes a folder-monitoring action: identity fields, monitor settings and a list of ActiveTask
 * objects, bound to XML through JAXB and serializable. getProperties flattens the monitor settings
 * into a Properties map under the short keys below, and setProperties reads the same keys back,
 * falling back to defaults when a number is missing or not an integer. setValues fills the
 * identity fields from a four-element array, and getTasks and setTasks keep the task list
 * non-null.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Monitor Folder Action wrapping a collection of ActiveTask.
 *
 */
@XmlRootElement
public class MonitorFolderAction implements Serializable, MFTData {
	private static final long serialVersionUID = -2134403602638823948L;

	/**
	 * These keys are shared by getProperties and setProperties, so renaming one changes both the
	 * key written and the key read, and maps stored under the old key would no longer load that
	 * setting.
	 */
	private static final String KEY_TRIGGER_ACTION = "action";
	private static final String KEY_MONITOR_FOLDER = "folder";
	private static final String KEY_WATCH_FREQUENCY_IN_SECONDS = "watchFrequency";
	private static final String KEY_COMPLETION_FOLDER = "completionFolder";
	private static final String KEY_ERROR_FOLDER = "errorFolder";
	private static final String KEY_RETENTION_PERIOD_IN_MINUTES = "retentionPeriod";

	private String id;//action Id
	private String name;//action name
	private String description;
	private boolean active;
	/**
	 * These defaults hold only until setProperties runs, which overwrites each string setting with
	 * the stored value, or with null when its key is absent.
	 */
	private String triggerAction="monitor.create";
	private String monitorFolder = "";
	private String completionFolder = "";
	private String errorFolder = "";
	/**
	 * The field default is 10, while setProperties substitutes 5 when the stored value is missing
	 * or not an integer.
	 */
	private int watchFrequencyInSeconds = 10;
	private int retentionPeriodInMinutes = 0;
	private String fileFilter = "";
	/**
	 * Kept non-null by both getTasks and setTasks, so callers can add to it without a null check.
	 */
	private ArrayList<ActiveTask> tasks = new ArrayList<ActiveTask>();

	/**
	 * @return a unique Active id.
	 */
	@Override
	public String getId() {
		return id;
	}
	
	/**
	 * 
	 * @param actionId of a Active Task.
	 */
	public void setId(String actionId){
		id = actionId;
	}

	/**
	 * 
	 * @return a unique, user defined, name for this Active id.
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * 
	 * @param name of the action.
	 */
	public void setName(String name){
		this.name = name;
	}

	/**
	 * 
	 * @return an optional user defined description of this Active id.
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * 
	 * @param description for this MonitorFolderAction.
	 */
	public void setDescription(String description){
		this.description = description;
	}
	
	/**
	 * 
	 * @return if this Active id is enabled or not.
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * 
	 * @param active Sets if this Active should be enabled or not.
	 */
	public void setActive(boolean active){
		this.active = active;
	}

	/**
	 * 
	 * @return a collection of Active task.
	 */
	@XmlElementRefs({
		@XmlElementRef(name="renameFileTask", type=RenameFileTask.class),
		@XmlElementRef(name="copyFileTask", type=CopyFileTask.class),
		@XmlElementRef(name="snmpTrapTask", type=SNMPTrapTask.class),		
		@XmlElementRef(name="writeFileTask",type=WriteFileTask.class),
		@XmlElementRef(name="unZipFile", type=UnZipFile.class),
		@XmlElementRef(name="tnSvcInvocationFileTask", type=TNSvcInvocationFileTask.class),
		@XmlElementRef(name="moveFileTask", type=MoveFileTask.class),		
		@XmlElementRef(name="isSvcInvocationFileTask", type=ISSvcInvocationFileTask.class),		
		@XmlElementRef(name="findFileTask", type=FindFileTask.class),
		@XmlElementRef(name="executeScriptTask", type=ExecuteScriptTask.class),
		@XmlElementRef(name="encryptFile", type=EncryptFile.class),
		@XmlElementRef(name="emailTask", type=EmailTask.class),
		@XmlElementRef(name="deleteFileTask", type=DeleteFileTask.class),
		@XmlElementRef(name="decryptFile", type=DecryptFile.class),
        @XmlElementRef(name="brokerNotificationAction", type=BrokerNotificationAction.class),
        @XmlElementRef(name="writeFileToDBAction", type=WriteFileToDBAction.class),
		@XmlElementRef(name="zipFile", type=ZipFile.class),
		@XmlElementRef(name="excludeTask", type=ExcludeTask.class),
		@XmlElementRef(name="jumpTask", type=JumpTask.class)
		})
	public ArrayList<ActiveTask> getTasks(){
		// A null list is replaced on first read, so the returned list is always usable and changes
		// made to it stay on this object.
		if (null == tasks){
			tasks = new ArrayList<ActiveTask>();
		}
		return tasks;
	}
	
	/**
	 * @param tasks, Active tasks.
	 */
	public void setTasks(ArrayList<ActiveTask> tasks){
		// A null argument becomes an empty list; otherwise the caller's list is kept by reference,
		// so later changes to it are seen here.
		if (null == tasks){
			this.tasks = new ArrayList<ActiveTask>();
		} else {
			this.tasks = tasks;
		}
	}
	
	/**
	 * @return the properties of MonitorFolderAction.
	 */
	public Properties getProperties() {
		// fileFilter, id, name, description and active are not included, so they do not survive a
		// round trip through setProperties.
		Properties prop = new Properties();

		putIfNotNull(prop, KEY_TRIGGER_ACTION, getTriggerAction());
		// The two int settings go through String.valueOf and are always written, for example
		// watchFrequency 10 becomes "10"; putIfNotNull only ever skips the string settings.
		putIfNotNull(prop, KEY_WATCH_FREQUENCY_IN_SECONDS, String.valueOf(getWatchFrequencyInSeconds()));
		putIfNotNull(prop, KEY_MONITOR_FOLDER, getMonitorFolder());
		putIfNotNull(prop, KEY_COMPLETION_FOLDER, getCompletionFolder());
		putIfNotNull(prop, KEY_ERROR_FOLDER, getErrorFolder());
		putIfNotNull(prop, KEY_RETENTION_PERIOD_IN_MINUTES, String.valueOf(getRetentionPeriodInMinutes()));
		return prop;

	}

	private void putIfNotNull(Properties properties, String key, String value) {
		if (value != null) {
			properties.put(key, value);
		}
	}
	
	/**
	 * @param prop set properties to this MonitorFolderAction.
	 */
	public void setProperties(Properties prop){
		// Properties.getProperty returns null for an absent key, so missing string settings become
		// null here rather than keeping their defaults.
		this.setTriggerAction(prop.getProperty(KEY_TRIGGER_ACTION));
		this.setMonitorFolder(prop.getProperty(KEY_MONITOR_FOLDER));
		int watchFrequency = 5;
		try{
			// Integer.parseInt throws on null or non-numeric text, so a missing key or "abc" gives
			// 5, while "30" gives 30.
			watchFrequency = Integer.parseInt(prop.getProperty(KEY_WATCH_FREQUENCY_IN_SECONDS));
		}catch(Exception e){
			watchFrequency = 5;
		}
		this.setWatchFrequencyInSeconds(watchFrequency);
		this.setCompletionFolder(prop.getProperty(KEY_COMPLETION_FOLDER));
		this.setErrorFolder(prop.getProperty(KEY_ERROR_FOLDER));
		int retentionPeriod = 0;
		try{
			// A missing or unparsable retention value falls back to 0.
			retentionPeriod = Integer.parseInt(prop.getProperty(KEY_RETENTION_PERIOD_IN_MINUTES));
		}catch(Exception e){
			retentionPeriod = 0;
		}
		// A negative value such as "-5" parses but is skipped, leaving the current retention
		// period unchanged.
		if (retentionPeriod >= 0)
			this.setRetentionPeriodInMinutes(retentionPeriod);
	}
	
	/**
	 * Sets id, name, description and active for this Active.
	 * @param values an array of values: {id, name, description, activeFlag}
	 */
	public void setValues(String[] values){
		// A null array or one with fewer than four elements leaves all fields untouched; elements
		// after the fourth are ignored.
		if (null != values && values.length >= 4){
			this.setId(values[0]);
			this.setName(values[1]);
			this.setDescription(values[2]);
			// Only the exact string "1" enables the action; any other value, such as "true",
			// disables it.
			if (values[3].equals("1"))
				this.setActive(true);
			else
				this.setActive(false);
		}
	}

	/**
	 * 
	 * @return monitor folder for Active task.
	 */
	public String getMonitorFolder() {
		return monitorFolder;
	}

	/**
	 * 
	 * @param monitorFolder to set.
	 */
	public void setMonitorFolder(String monitorFolder) {
		this.monitorFolder = monitorFolder;
	}

	/**
	 * 
	 * @return completion folder 
	 */
	public String getCompletionFolder() {
		return completionFolder;
	}

	/**
	 * 
	 * @param completionFolder to be set.
	 */
	public void setCompletionFolder(String completionFolder) {
		this.completionFolder = completionFolder;
	}

	public String getErrorFolder() {
		return errorFolder;
	}

	public void setErrorFolder(String errorFolder) {
		this.errorFolder = errorFolder;
	}

	public int getWatchFrequencyInSeconds() {
		return watchFrequencyInSeconds;
	}

	public void setWatchFrequencyInSeconds(int watchFrequencyInSeconds) {
		this.watchFrequencyInSeconds = watchFrequencyInSeconds;
	}

	public int getRetentionPeriodInMinutes() {
		return retentionPeriodInMinutes;
	}

	public void setRetentionPeriodInMinutes(int retentionPeriodInMinutes) {
		this.retentionPeriodInMinutes = retentionPeriodInMinutes;
	}

	public String getTriggerAction() {
		return triggerAction;
	}

	public void setTriggerAction(String triggerAction) {
		this.triggerAction = triggerAction;
	}

	public String getFileFilter() {
		return fileFilter;
	}

	public void setFileFilter(String fileFilter) {
		this.fileFilter = fileFilter;
	}
}

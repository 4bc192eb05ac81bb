/*
 * Holds a workflow event that runs a list of ActiveTask steps after a file action, together with
 * which users and folder trigger it and when it runs. Its settings leave the object in two ways.
 * getProperties and setProperties round-trip the trigger fields and the AdvancedEventData
 * parallel-processing options under the KEY_ constants. getPropertiesForPlugin puts the name, id,
 * action, folder and timing on top of getDefaultPropertiesForPlugin to build the settings for the
 * activetask plug-in. JAXB maps the tasks list to XML through element references, and setValues
 * fills the identity fields from a row of strings.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.assets.MFTData;
import com.zallador.mft.data.user.UserIdentity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PostProcessEvent implements Serializable, MFTData {

	private static final long serialVersionUID = 2711201200173323512L;

	/**
	 * getProperties writes and setProperties reads under these same keys, so renaming one changes
	 * what setProperties finds in properties that getProperties produced.
	 */
	private static final String KEY_TRANSFER_STATUS = "transferstatus";

	private static final String KEY_FOLDER_NAME = "folder";

	private static final String KEY_ACTION = "action";

	private static final String KEY_EXECUTE_MODE = "execmode";

	private static final String KEY_USERIDLE_PERIOD = "useridle";

	private static final String KEY_IS_PARALLEL_PROCESSING = "processFilesInParallel";

	private static final String KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS = "actionNameWhereParallelProcessingStarts";

	private static final String KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING = "maxNumberOfParallelProcessing";

	private String id;

	private String name;

	private String description;

	private boolean active;

	/**
	 * Users the event applies to; null until it is set directly or through setUsers.
	 */
	private UserIdentity[] eventUser = null;

	private String[] users = null;

	/**
	 * Ordered steps of the event; no default list is created, so this is null until setTasks is
	 * called.
	 */
	private ArrayList<ActiveTask> tasks;

	/**
	 * Trigger action; getPropertiesForPlugin recognizes "Uploads", "Downloads" and "Deletes".
	 */
	private String action = "Uploads";

	/**
	 * Folder the event watches; in getPropertiesForPlugin the value "Any" means every folder.
	 */
	private String folderName;

	/**
	 * Exposed both as transfer status and as file transfer; both accessor pairs read and write
	 * this one field.
	 */
	private String fileTransfer = "All";

	private boolean anyUser;

	/**
	 * Timing of the run; getPropertiesForPlugin maps "immediate", "userexit" and "useridle".
	 */
	private String executeMode = "immediate";

	/**
	 * Read only when executeMode is "useridle", where it becomes part of "(idle_<period>)".
	 */
	private String idlePeriodForAction;

	/**
	 * Parallel-processing options; while this is null, getProperties and getPropertiesForPlugin
	 * leave out its three keys.
	 */
	private AdvancedEventData advancedEventData;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param eventId
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String eventId) {
		this.id = eventId;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param eventName
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String eventName) {
		this.name = eventName;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param eventDescription
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String eventDescription) {
		this.description = eventDescription;
	}

	/**
	 * Gets the value of the active property.
	 * 
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets the value of the active property.
	 * 
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Gets the value of the eventUser property.
	 * 
	 * @return possible object is {@link UserIdentity } array
	 * 
	 */
	public UserIdentity[] getEventUser() {
		return eventUser;
	}

	/**
	 * Sets the value of the eventUser property.
	 * 
	 * @param userIdentities
	 *            the event users
	 * 
	 */
	public void setEventUser(UserIdentity[] userIdentities) {

		this.eventUser = userIdentities;
	}

	// Legacy user names; setUsers also converts them into eventUser.
	public String[] getUsers() {
		return users;
	}

	// Each name becomes a UserIdentity of type "U" in eventUser.
	@Deprecated
	public void setUsers(String[] users) {
		this.users = users;
		// A null array leaves eventUser as it was; otherwise eventUser is replaced by a new array
		// of the same length.
		if (users != null) {
			eventUser = new UserIdentity[users.length];
			for (int i = 0; i < users.length; i++) {
				eventUser[i] = new UserIdentity(users[i], "U");
			}
		}
	}

	public AdvancedEventData getAdvancedEventData() {
		return advancedEventData;
	}

	public void setAdvancedEventData(AdvancedEventData advancedEventData) {
		this.advancedEventData = advancedEventData;
	}

	/**
	 * Gets the list of tasks of this event.
	 * 
	 * 
	 */
	@XmlElementRefs({
			// Each entry maps an XML element name to an ActiveTask subclass, so that JAXB knows
			// which subclass to build for each list item; a task class needs an entry here to be
			// read back from XML.
			@javax.xml.bind.annotation.XmlElementRef(name = "renameFileTask", type = com.zallador.mft.data.events.RenameFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "copyFileTask", type = com.zallador.mft.data.events.CopyFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "snmpTrapTask", type = com.zallador.mft.data.events.SNMPTrapTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "writeFileTask", type = com.zallador.mft.data.events.WriteFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "unZipFile", type = com.zallador.mft.data.events.UnZipFile.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "tnSvcInvocationFileTask", type = com.zallador.mft.data.events.TNSvcInvocationFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "moveFileTask", type = com.zallador.mft.data.events.MoveFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "isSvcInvocationFileTask", type = com.zallador.mft.data.events.ISSvcInvocationFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "findFileTask", type = com.zallador.mft.data.events.FindFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "executeScriptTask", type = com.zallador.mft.data.events.ExecuteScriptTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "encryptFile", type = com.zallador.mft.data.events.EncryptFile.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "emailTask", type = com.zallador.mft.data.events.EmailTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "deleteFileTask", type = com.zallador.mft.data.events.DeleteFileTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "decryptFile", type = com.zallador.mft.data.events.DecryptFile.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "brokerNotificationAction", type = com.zallador.mft.data.events.BrokerNotificationAction.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "writeFileToDBAction", type = com.zallador.mft.data.events.WriteFileToDBAction.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "zipFile", type = com.zallador.mft.data.events.ZipFile.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "excludeTask", type = com.zallador.mft.data.events.ExcludeTask.class),
			@javax.xml.bind.annotation.XmlElementRef(name = "jumpTask", type = com.zallador.mft.data.events.JumpTask.class) })
	public ArrayList<ActiveTask> getTasks() {
		return tasks;
	}

	/**
	 * Sets the list of Tasks(all type of tasks).
	 * 
	 * @param tasks
	 * 
	 */
	public void setTasks(ArrayList<ActiveTask> tasks) {
		this.tasks = tasks;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * Same value as {@link #getFileTransfer()}.
	 */
	public String getTransferStatus() {
		return fileTransfer;
	}

	/**
	 * Same value as {@link #setFileTransfer(String)}.
	 */
	public void setTransferStatus(String fileTransfer) {
		this.fileTransfer = fileTransfer;
	}

	public String getFileTransfer() {
		return fileTransfer;
	}

	public void setFileTransfer(String fileTransfer) {
		this.fileTransfer = fileTransfer;
	}

	public boolean isAnyUser() {
		return anyUser;
	}

	/**
	 * Returns the value just stored, so the result always equals the argument.
	 */
	public boolean setAnyUser(boolean anyUser) {
		return this.anyUser = anyUser;
	}

	public String getExecuteMode() {
		return executeMode;
	}

	public void setExecuteMode(String executeMode) {
		this.executeMode = executeMode;
	}

	public String getIdlePeriodForAction() {
		return idlePeriodForAction;
	}

	public void setIdlePeriodForAction(String idlePeriodForAction) {
		this.idlePeriodForAction = idlePeriodForAction;
	}

	/**
	 * Returns WorkFlow event's properties. Use {@link Properties} object
	 * wherever its required.
	 * 
	 * @return properties
	 */
	public Properties getProperties() {

		Properties prop = new Properties();

		// Properties rejects null values with a NullPointerException, so each optional field goes
		// through putIfNotNull and an unset field is simply absent.
		putIfNotNull(prop, KEY_TRANSFER_STATUS, getTransferStatus());

		putIfNotNull(prop, KEY_FOLDER_NAME, getFolderName());

		putIfNotNull(prop, KEY_ACTION, getAction());

		putIfNotNull(prop, KEY_EXECUTE_MODE, getExecuteMode());

		putIfNotNull(prop, KEY_USERIDLE_PERIOD, getIdlePeriodForAction());

		if (advancedEventData != null) {
			// String.valueOf on a boolean never yields null, so this key is always present when
			// advancedEventData is set.
			putIfNotNull(prop, KEY_IS_PARALLEL_PROCESSING, String.valueOf(advancedEventData.isProcessFilesInParallel()));
			putIfNotNull(prop, KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS, advancedEventData.getActionNameWhereParallelProcessingStarts());
			putIfNotNull(prop, KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING, advancedEventData.getMaxNumberOfParallelProcessing());
		}

		return prop;
	}

	private void putIfNotNull(Properties properties, String key, String value) {
		if (value != null) {
			properties.put(key, value);
		}
	}

	/**
	 * Sets the WorkFlow event's properties.
	 * 
	 * @param prop
	 *            properties of WorkFlow event
	 */
	public void setProperties(Properties prop) {

		// A key missing from prop sets its field to null, replacing defaults such as action
		// "Uploads" or executeMode "immediate"; a null prop throws NullPointerException.
		setTransferStatus(prop.getProperty(KEY_TRANSFER_STATUS));
		setFolderName(prop.getProperty(KEY_FOLDER_NAME));
		setAction(prop.getProperty(KEY_ACTION));
		setExecuteMode(prop.getProperty(KEY_EXECUTE_MODE));
		setIdlePeriodForAction(prop.getProperty(KEY_USERIDLE_PERIOD));

		// A new AdvancedEventData always replaces any existing one. Missing keys fall back to
		// false, an empty action name and a maximum of "1".
		advancedEventData = new AdvancedEventData();
		advancedEventData.setProcessFilesInParallel(Boolean.parseBoolean(prop.getProperty(KEY_IS_PARALLEL_PROCESSING,"false")));
		advancedEventData.setActionNameWhereParallelProcessingStarts(prop.getProperty(KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS, ""));
		advancedEventData.setMaxNumberOfParallelProcessing(prop.getProperty(KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING, "1"));

		setAdvancedEventData(advancedEventData);
	}

	/**
	 * Returns the WorkFlow event's properties which can be used for plug-in. Use
	 * {@link Properties} object wherever its required.
	 * 
	 * @return properties
	 */
	public Properties getPropertiesForPlugin() {

		Properties eventProps = new Properties();
		// Starts from a fresh copy of the static defaults, so the entries put below override them.
		eventProps.putAll(PostProcessEvent.getDefaultPropertiesForPlugin());

		// name and id are put directly rather than through putIfNotNull, so both must be non-null
		// or Properties throws NullPointerException.
		eventProps.put("name", getName());
		eventProps.put("id", getId());

		String eventNow = "true";
		String eventAfter = "";

		// Deletes trigger in every folder and ignore folderName; action "Deletes" yields
		// event_user_action_list "(delete)" and event_always_cb "true".
		if ("Deletes".equals(getAction())) {
			eventProps.put("event_user_action_list", "(delete)");
			eventProps.put("event_always_cb", "true");

		} else {

			// An action other than the three named adds neither an event_user_action_list nor an
			// event_if_list entry.
			if ("Uploads".equals(getAction())) {
				eventProps.put("event_user_action_list", "(upload)");
			} else if ("Downloads".equals(getAction())) {
				eventProps.put("event_user_action_list", "(download)");
			}

			if ("Any".equals(getFolderName())) {

				eventProps.put("event_always_cb", "true");

			} else {

				eventProps.put("event_always_cb", "false");
				String dir = getFolderName();
				if (dir != null) {
					// A folder "inbox" becomes "/inbox"; a null folder adds no event_dir_data.
					if (!dir.startsWith("/")) {
						dir = "/" + dir;
					}
					eventProps.put("event_dir_data", dir);
				}

				if ("Uploads".equals(getAction())) {
					eventProps.put("event_if_list", "(upload_dir)");
				} else if ("Downloads".equals(getAction())) {
					eventProps.put("event_if_list", "(download_dir)");
				}
			}
		}

		// A null or unrecognized mode keeps the starting values: event_now_cb "true" and an empty
		// event_after_list.
		if (getExecuteMode() != null) {
			if ("immediate".equals(getExecuteMode())) {
				eventNow = "true";
			} else if ("userexit".equals(getExecuteMode())) {
				eventAfter = "(disconnect_all)";
				eventNow = "false";
			} else if ("useridle".equals(getExecuteMode())) {
				// An idle period of "15" gives "(idle_15)", and event_now_cb becomes "false", so
				// the run is deferred.
				eventAfter = "(" + "idle_" + getIdlePeriodForAction() + ")";
				eventNow = "false";
			}
		}

		eventProps.put("event_now_cb", eventNow);
		eventProps.put("event_after_list", eventAfter);

		// The same three parallel-processing keys as in getProperties, added on top of the plug-in
		// settings.
		if (advancedEventData != null) {
			putIfNotNull(eventProps, KEY_IS_PARALLEL_PROCESSING, String.valueOf(advancedEventData.isProcessFilesInParallel()));
			putIfNotNull(eventProps, KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS, advancedEventData.getActionNameWhereParallelProcessingStarts());
			putIfNotNull(eventProps, KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING, advancedEventData.getMaxNumberOfParallelProcessing());
		}

		return eventProps;
	}

	/**
	 * Returns the WorkFlow event's default properties which can be used for
	 * plug-in. Use {@link Properties} object wherever its required.
	 * 
	 * @return properties
	 */
	public static Properties getDefaultPropertiesForPlugin() {

		// Built anew on each call, so a caller can change the returned object without affecting
		// other callers.
		Properties eventProps = new Properties();

		eventProps.put("pluginName", "activetask");

		eventProps.put("to", "");
		eventProps.put("event_action_list", "(run_plugin)");
		eventProps.put("version", "");
		eventProps.put("subject", "Active Task");
		eventProps.put("enabled", "true");
		eventProps.put("linkUser", "");
		eventProps.put("body", "");
		eventProps.put("subItem", "");
		eventProps.put("debug", "true");
		eventProps.put("cc", "");
		eventProps.put("from", "%user_email%");
		eventProps.put("event_after_cb", "false");
		eventProps.put("bcc", "");
		eventProps.put("linkEvent", "");
		eventProps.put("event_if_cb", "true");
		eventProps.put("event_plugin_list", "activetask (User Defined)");

		return eventProps;
	}

	/**
	 * Accepts every event and adds nothing to errorList.
	 */
	public boolean validateProperties(List<String> errorList) {
		return true;
	}

	public void setValues(String values[]) {
		// Needs at least four entries: id, name, description and an active flag. Null or shorter
		// input leaves the event unchanged, and entries past the fourth are ignored.
		if (null != values && values.length >= 4) {
			setId(values[0]);
			setName(values[1]);
			setDescription(values[2]);

			// Only the exact string "1" marks the event active; any other value, such as "true",
			// makes it inactive, and a null fourth entry throws NullPointerException.
			if (values[3].equals("1")) {
				setActive(true);
			} else {
				setActive(false);
			}
		}
	}

}

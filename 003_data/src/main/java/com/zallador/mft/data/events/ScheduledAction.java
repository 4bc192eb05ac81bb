/*
 * Describes a scheduled event for JAXB and Java serialization: its identity, an active flag, a
 * ScheduleData, an ordered list of tasks and optional AdvancedEventData. getId and getScheduleId
 * read the same field, and their setters write it. getProperties and setProperties move the three
 * parallel-processing settings between AdvancedEventData and a Properties object under the KEY_
 * constants, and both skip that data when advancedEventData is null. setValues fills the identity
 * fields from a positional string array.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ScheduledAction implements Serializable, MFTData {
    private static final long          serialVersionUID = 2331059172517706L;

    private String                     scheduleId;
    private String                     internalId;
    private String                     name;
    private String                     description;
    /**
     * Defaults to false; setValues makes it true only for status "1".
     */
    private boolean                    active;
    private ScheduleData               schedule;
    private ArrayList<ActiveTask> tasks;
    private AdvancedEventData		   advancedEventData;
    
    /**
     * Property names shared by getProperties and setProperties, so a key written by one is the key
     * read by the other.
     */
    public final static String KEY_IS_PARALLEL_PROCESSING = "processFilesInParallel";
    public final static String KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS = "actionNameWhereParallelProcessingStarts";
    public final static String KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING = "maxNumberOfParallelProcessing";
    
    public String getId() {
        return scheduleId;
    }

    public void setId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
 
    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
    
    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }    
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public boolean isActive() {
        return active;
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public ScheduleData getSchedule() {
        return schedule;
    }
    
    public void setSchedule(ScheduleData schedule) {
        this.schedule = schedule;
    }
    
    public AdvancedEventData getAdvancedEventData() {
		return advancedEventData;
	}

	public void setAdvancedEventData(AdvancedEventData advancedEventData) {
		this.advancedEventData = advancedEventData;
	}

	/**
	 * Each entry ties an XML element name to the ActiveTask subclass JAXB uses for it, so the
	 * single tasks list can carry mixed task types in XML.
	 */
	@XmlElementRefs({
        @XmlElementRef( name="renameFileTask", type=RenameFileTask.class),
        @XmlElementRef( name="copyFileTask", type=CopyFileTask.class),
        @XmlElementRef( name="snmpTrapTask", type=SNMPTrapTask.class),
        @XmlElementRef( name="writeFileTask", type=WriteFileTask.class),
        @XmlElementRef( name="unZipFile", type=UnZipFile.class),
        @XmlElementRef( name="tnSvcInvocationFileTask", type=TNSvcInvocationFileTask.class),
        @XmlElementRef( name="moveFileTask", type=MoveFileTask.class),
        @XmlElementRef( name="isSvcInvocationFileTask", type=ISSvcInvocationFileTask.class),
        @XmlElementRef( name="findFileTask", type=FindFileTask.class),
        @XmlElementRef( name="executeScriptTask", type=ExecuteScriptTask.class),
        @XmlElementRef( name="encryptFile", type=EncryptFile.class),
        @XmlElementRef( name="emailTask", type=EmailTask.class),
        @XmlElementRef( name="deleteFileTask", type=DeleteFileTask.class),
        @XmlElementRef( name="decryptFile", type=DecryptFile.class),
        @XmlElementRef( name="brokerNotificationAction", type=BrokerNotificationAction.class),
        @XmlElementRef( name="writeFileToDBAction", type=WriteFileToDBAction.class),
         @XmlElementRef( name="zipFile", type=ZipFile.class),
         @XmlElementRef( name="excludeTask", type=ExcludeTask.class),
         @XmlElementRef( name="jumpTask", type=JumpTask.class)
    })
    
    public ArrayList<ActiveTask> getTasks() {
        // Returns the stored list itself, so callers edit this action's tasks in place.
        return tasks;
    }
    
    public void setTasks(ArrayList<ActiveTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * validate the values; currently every value is accepted
     * @param errorList list to which validation errors would be added
     * @return always true
     */
    public boolean validateProperties(List<String> errorList) {
	   
    	return true;
    }

    
    /**
     * The parallel flag is always written, as "true" or "false". The action name and the maximum
     * are written only when non-null, because Properties rejects null values. With no
     * advancedEventData the result is empty.
     */
    public Properties getProperties() {
        Properties prop = new Properties();

        if(advancedEventData!=null){
        	putIfNotNull(prop, KEY_IS_PARALLEL_PROCESSING, String.valueOf(getAdvancedEventData().isProcessFilesInParallel()));
        	putIfNotNull(prop, KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS, getAdvancedEventData().getActionNameWhereParallelProcessingStarts());
        	putIfNotNull(prop, KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING, getAdvancedEventData().getMaxNumberOfParallelProcessing());
        }
        
        return prop;
    }
    private void putIfNotNull(Properties properties,String key,String value){
    	if(value!=null){
    		properties.put(key, value);
    	}
    }
    /**
     * Missing keys fall back to false for the flag and "0" for the maximum, while a missing action
     * name is set as null. parseBoolean treats only "true", in any case, as true. Nothing is
     * created when advancedEventData is null, so the values are dropped.
     */
    public void setProperties(Properties prop) {
        if(advancedEventData!=null){
        	advancedEventData.setProcessFilesInParallel(Boolean.parseBoolean(prop.getProperty(KEY_IS_PARALLEL_PROCESSING, "false")));
        	advancedEventData.setActionNameWhereParallelProcessingStarts(prop.getProperty(KEY_ACTION_NAME_WHERE_PARALLEL_PROCESSING_STARTS));
        	advancedEventData.setMaxNumberOfParallelProcessing( prop.getProperty(KEY_MAX_NUMBER_OF_PARALLEL_PROCESSING, "0"));
    	}
    }
    
    /**
     * Sets id, name, description, active state and internal id
     * @param values - 0 scheduleID 1 name 2 description 3 status ("1" is active) 4 internal id
     */
	public void setValues(String[] values) {
		// A null array or one with fewer than five elements changes nothing, and elements beyond
		// the fifth are ignored. For {"s1","Daily","","1","42"} the action gets id s1, becomes
		// active and gets internal id 42.
		if (null != values && values.length >= 5) {
			this.setId(values[0]);
			this.setName(values[1]);
			this.setDescription(values[2]);
			// Any status other than exactly "1", such as "0" or "true", leaves the action
			// inactive.
			if (values[3].equals("1")) {
				this.setActive(true);
			} else
				this.setActive(false);
			this.setInternalId(values[4]);
		}
	}
    
}

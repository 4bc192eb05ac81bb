/*
 * Defines a workflow step that renames a file, holding the new name, retry count and retry
 * interval, the last two as strings. getProperties writes these under the activetask plug-in keys,
 * passes the listed keys with inputMap to replaceRuntimeProperties, then has validateIntegerFields
 * reset numbers outside their ranges. When an object whose classVersionID is below 1 is
 * deserialized, readObject copies the int fields into their string counterparts.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "renameFileTask")
public class RenameFileTask extends ActiveTask implements Serializable {

    private static final long serialVersionUID = 2012201200173323504L;
    
    private String newFileName;
    /**
     * Kept only so that readObject can carry its value over from older serialized objects; the
     * getter and setter use renameTimeoutAsStr.
     */
    private int renameTimeout;
    private boolean skipSubItems;
    private int renameRetryInterval = 1;
    private String renameTimeoutAsStr="0";
    private String renameRetryIntervalAsStr = "1";

    public String getNewFileName() {
        return newFileName;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    /**
     * The value returned here is written under the "retry" key in getProperties.
     */
    public String getRenameTimeout() {
        return renameTimeoutAsStr;
    }

    public void setRenameTimeout(String renameTimeout) {
        this.renameTimeoutAsStr = renameTimeout;
    }

    public boolean isSkipSubItems() {
        return skipSubItems;
    }

    public void setSkipSubItems(boolean skipSubItems) {
        this.skipSubItems = skipSubItems;
    }

    public String getRenameRetryInterval() {
        return renameRetryIntervalAsStr;
    }

    public void setRenameRetryInterval(String renameRetryInterval) {
        this.renameRetryIntervalAsStr = renameRetryInterval;
    }

         @Override
    public Properties getProperties(Properties p, Map<String, String> inputMap,
            boolean allowEmptyValueForParams) throws Exception {
        p.put("retry", "" + getRenameTimeout());
        p.put("retryInterval", renameRetryIntervalAsStr);
        p.put("destPath", "");
        p.put("skipSubitems", "" + isSkipSubItems());
        p.put("newName", getNewFileName());
        p.put("findUrl", "");
        // Runs before validateIntegerFields, so the values left after replacement are the ones
        // range-checked.
        replaceRuntimeProperties(p, inputMap, new String[] { "sourceFilter",
                "newName", "findUrl", "retry", "retryInterval" },allowEmptyValueForParams);
        validateIntegerFields(p);
        return p;
    }

    @Override
    public String getTaskType() {
        return "Rename";
    }

    @Override
    public String getPluginName() {
        return "activetask";
    }
    
    @Override
    public boolean validateProperties(List<String> errorList) {
        return isEmpty(getNewFileName(), "newFileName", errorList);
    }
    
    private void validateIntegerFields(Properties p) throws Exception{
        // Accepted ranges are 0 to 999 for the retry interval and 0 to 99 for the retry count. An
        // invalid count is reset to "1" both in the task and in p.
        if (isInvalidIntegerFieldWithRangValue(p.getProperty("retryInterval"), "Retry Interval",0,999,null)) {
            setRenameRetryInterval("0");
            p.setProperty("retryInterval","");
        }
        
        if (isInvalidIntegerFieldWithRangValue(p.getProperty("retry"), "Retry Count",0,99,null)) {
            setRenameTimeout("1");
            p.setProperty("retry", "1");
        }
    }
    
    // Older serialized forms kept the int fields; copy them into the string fields.
   private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Raising classVersionID to 1 makes the copy happen once per object.
        if(classVersionID < 1){
            renameTimeoutAsStr = String.valueOf(renameTimeout);
            renameRetryIntervalAsStr = String.valueOf(renameRetryInterval);
            classVersionID = 1;
        }
    }

    @Override
    public List<PropertyType> getAcdlProperties() {
        List<PropertyType> p = new ArrayList<PropertyType>();
        p.add(buildAcdlPropertyType("New File Name", getNewFileName(), false));
        return p;
    }

    @Override
    public void setAcdlProperties(Properties props) {
        // A missing key keeps the current new file name, because it is the fallback passed to
        // getProperty.
        setNewFileName(props.getProperty(formatAcdlKey("New File Name"), getNewFileName()));
        
    }
}

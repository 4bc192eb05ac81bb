package com.zallador.mft.data.events;

import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetCache;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.data.events.exec.EventOperations;
import com.zallador.mft.data.server.AzureEndPointDetails;
import com.zallador.mft.data.user.SMBConfig;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Lists the subclasses so JAXB can bind them when marshalling or unmarshalling through this
 * abstract type.
 */
@XmlSeeAlso( { RenameFileTask.class, CopyFileTask.class, BrokerNotificationAction.class,
		DecryptFile.class, DeleteFileTask.class, EmailTask.class, EncryptFile.class, ExecuteScriptTask.class,
		FindFileTask.class, ISSvcInvocationFileTask.class, MoveFileTask.class, RenameFileTask.class,
		TNSvcInvocationFileTask.class, UnZipFile.class, WriteFileTask.class, WriteFileToDBAction.class,
		ZipFile.class	,SNMPTrapTask.class	,JumpTask.class	,ExcludeTask.class
}
)
@XmlRootElement
public abstract class ActiveTask implements Serializable
{
	
	// Fetched once when the class loads; every server message lookup goes through it.
	private static final EventOperations eventOps = EventContext.getEventOperations();
	
	/**
	 * Asset cache
	 */
	private AssetCache<Object> assetCache;
	private static final Integer RES_SERVER = 2;
	
	private static final long serialVersionUID = 1302201300843323501L;
	protected static int MAX_RetryInterval = 3600;
	// Overwritten with 4 in writeObject before the default fields are written, so serialized
	// objects always carry 4.
	protected int classVersionID = MFTDataConstants.VERSION_NUMBER_OF_NEW_TASK; 
	
	public static final String PLUGIN_ACTIVETASK = "activetask";
	
	// Matches a brace-enclosed name without '{', '}', '^' or '.', e.g. "{myVar}" in
	// "in/{myVar}/out", but not "{a.b}".
	private static String serverVariablePattern = "\\{([^\\{^\\}.]+)\\}";
	
	/**
	 * The action id of the active task. 
	 */
	private String actionId;
	
	/**
	 * @return the actionId
	 */
	public String getActionId()
	{
		return actionId;
	}

	/**
	 * @param actionId the actionId to set
	 */
	public void setActionId(String actionId)
	{
		this.actionId = actionId;
	}

	/**
	 * is the task also an error task
	 */
	private boolean isErrorTask;
	
	/**
	 * whether the error task needs to be executed or not
	 */
	private boolean executeErrorTask;
	
	
	
	/**
	 * is the task multithreaded
	 */
	private boolean isMultiThreaded;
	
	/**
	 * Source filter  
	 */
	private String sourceFilter;
	
	/**
	 * name of the task
	 */
	private String taskName;
	
	private String partnerName;
	
	private boolean isDisabled;
	
	private AzureEndPointDetails azureEndPointDetails;
	
	private SMBConfig smbConfig;
	
	
	/*
	 * S3 Details if the action uses S3 storage
	 */
	private String s3BucketName;
	private String s3AccessKeyId;
	private String s3AccessKey;
	private String s3RegionName;
	private String s3Folder;

	
	
	// Only non-null settings are added, so a missing setting is an absent key rather than an empty
	// value.
	Properties getS3Properties()
	{
		Properties s3Props = new Properties();
		
		if(null!=getS3BucketName()) {
			s3Props.put("mft.vfs.s3.bucketName", getS3BucketName());
		}
		
		if(null!=getS3AccessKeyId()) {
			s3Props.put("mft.vfs.s3.accessKeyId", getS3AccessKeyId());
		}
		
		if(null!=getS3AccessKey()) {
			s3Props.put("mft.vfs.s3.accessKey", getS3AccessKey());
		}
		
		if(null!=getS3RegionName()) {
		s3Props.put("mft.vfs.s3.regionName", getS3RegionName());
		}
		
		if(null!=getS3Folder()) {
			s3Props.put("mft.vfs.s3.folderPath", getS3Folder());
		}
		
		return s3Props;
	}
	/**
	 * The method called to store all the properties that needs to be sent to ResourceServer
	 * @param p
	 * @param inputVariablesMap
	 * @param replaceRuntimeParams
	 * @return Properties
	 * @throws Exception
	 */
	public abstract Properties getProperties(Properties p, Map<String,String> inputVariablesMap, boolean replaceRuntimeParams ) throws Exception;
	
	// The base returns a new empty list on each call, and setAcdlProperties does nothing.
	public List<PropertyType> getAcdlProperties()
	{
		return new ArrayList<PropertyType>();
	}

	public void setAcdlProperties(Properties props)
	{
		
	}
	/**
	 * Returns the task type
	 * @return String The Task type to be displayed in ACDL
	 */
	public abstract String getTaskType();
	
	/**
	 * Returns the plugin name
	 * @return String The Plugin name to be displayed in ACDL
	 */
	public abstract String getPluginName();
	
	/**
	 * get partner Id
	 * @return partner Id String value, null by default
	 */
	public String getPartnerId()
	{
		return null;
	}
	/**
	 * set partner Name
	 * @param partnerName
	 */
	
	public void setPartnerName(String partnerName)
	{
		this.partnerName=partnerName;
	}
	/**
	 * get partner Name
	 * @return partner Name String value
	 */
	public String getPartnerName()
	{
		return partnerName;
	}
	/**
	 * whether the proxy is used
	 * @return boolean value
	 */
	public  boolean isUseProxyEnabled()
	{
		return true;
	}
	/**
	 * whether a custom proxy is used
	 * @return boolean value
	 */
	public  boolean isUseCustomProxyEnabled()
	{
		return false;
	}
	/**
	 * get proxy Alias
	 * @return proxy Alias
	 */
	public  String getProxyAlias()
	{
		return null;
	}
	/**
	 * get Asset cache
	 * @return  Asset cache
	 */
	public AssetCache<Object> getAssetCache() {
		return assetCache;
	}

	/**
	 * set Asset cache
	 * @param assetCache
	 */
	public void setAssetCache(AssetCache<Object> assetCache) {
		this.assetCache = assetCache;
	}
	/**
	 * Version of the task class, set to VERSION_NUMBER_OF_NEW_TASK when the object is serialized.
	 * @return the classVersionID
	 */
	public int getClassVersionID()
	{
		return classVersionID;
	}

	/**
	 * @param classVersionID the classVersionID to be set
	 */
	public void setClassVersionID(int classVersionID)
	{
		this.classVersionID = classVersionID;
	}
	
	// Replaces each "[name]" token in the listed values with its entry from inputVariablesMap,
	// e.g. "in/[dir]/x" with dir=a gives "in/a/x". Null values and values starting with "REGEX:"
	// are left as they are. An unknown name becomes "" when replaceRuntimeParams is true;
	// otherwise message 4024 is thrown.
	public void replaceRuntimeProperties(Properties p, Map<String,String> inputVariablesMap,
			String[] keys, boolean replaceRuntimeParams) throws Exception
	{
		String startToken = "[";
		String endToken = "]";
		
		for(int i = 0; i < keys.length; i++)
		{
			String value = p.getProperty(keys[i]);
			
			if(value == null || value.startsWith("REGEX:"))
				continue;
			
			String variableName = null;
			int startIndex = value.indexOf(startToken);
			int endIndex = value.indexOf(endToken);
			int offset = 0;
			
			// Both indexes are searched again from the start after each replacement, because
			// replace removes every occurrence of the token at once.
			while(startIndex >= 0 && endIndex >= 0 && endIndex > startIndex)
			{
				variableName = value.substring(startIndex + 1, endIndex);
				String valueFromInputMap = inputVariablesMap.get(variableName);
				
				
				if(valueFromInputMap != null)
					value = value.replace(startToken + variableName + endToken, valueFromInputMap);
				else if(replaceRuntimeParams )
					value = value.replace(startToken + variableName + endToken, "");
				else if(!replaceRuntimeParams )
				{
					throw new Exception(getServerMessage("4024", variableName));
				}
				startIndex = value.indexOf(startToken);
				endIndex = value.indexOf(endToken);
			}

			p.put(keys[i], value);
		}
		
	}
	
	/**
	 * 
	 * Method to get the list of properties for task type.
	 * @param inputVariablesMap - Used for replacing runtime parameters Map will have runtime parameter values
	 * @param replaceRuntimeParams - If TRUE, runtime parameters missing in the inputVariablesMap may be left empty
	 * @param assetCache Asset cache
	 
	 * @return Properties Properties to be sent to Resource Server
	 * @throws Exception Exception
	 */
	public Properties getAllProperties(Map<String,String> inputVariablesMap, boolean replaceRuntimeParams,AssetCache<Object> assetCache) 
		throws Exception
	{
		
			// Stored on the task before getProperties runs, so overrides can read it through
			// getAssetCache.
			this.assetCache = assetCache;
		
			Properties properties =  getDefaultProperties();
			
			// Order matters: defaults first, then the common keys, then the subclass, so
			// getProperties can override any earlier key.
			properties.put("type", getTaskType());
			
			if(getTaskName() != null)
				properties.put("name", getTaskName());
			else
				properties.put("name", getTaskType());
						
			if(this.isMultiThreaded())
				properties.put("multiThreaded", "true");
			
			// A blank or whitespace-only filter becomes "*", the same as the default.
			if(getSourceFilter() == null || 
					(getSourceFilter() != null && getSourceFilter().trim().length() == 0))
				properties.put("sourceFilter", "*");
			else
				properties.put("sourceFilter", getSourceFilter());
			
			// The return value is ignored, so subclasses must change the passed object in place.
			getProperties(properties, inputVariablesMap, replaceRuntimeParams);	
			
			return properties;
	}
	
	
	/**
	 * This method returns the default properties
	 * @return
	 */
	public static Properties getDefaultProperties()
	{
		// A new object on each call, so callers may change it freely. The {taskName}, {r} and {n}
		// placeholders are left unexpanded here.
		Properties properties = new Properties();
		properties.put("secure", "false");
		properties.put("multiThreaded", "false");
		properties.put("success_log", "false");
		properties.put("success_log_file", "./success.log");
		properties.put("success_log_line", "OK : {taskName}{r}{n}");
		properties.put("failure_log", "false");
		properties.put("failure_log_line", "FAIL : {taskName}{r}{n}");
		properties.put("failure_log_file", "./failure.log");
		properties.put("fail_jump", "");
		properties.put("sourceFilter", "*");
		return properties;
	}
	
	/**
	 * Method to get the task name
	 * @return String task name
	 */
	public String getTaskName()
	{
		return taskName;
	}
	
	/**
	 * Method to set the task name
	 * @param task name
	 */
	public void setTaskName(String taskName)
	{
		this.taskName = taskName;
	}
	
	/**
	 * method to check whether this task is error task or not.
	 * @return boolean
	 */
	public boolean isErrorTask()
	{
		return isErrorTask;
	}
	
	/**
	 * Method to set weather this task is error task or not.
	 * @param isErrorTask
	 */
	public void setErrorTask(boolean isErrorTask)
	{
		this.isErrorTask = isErrorTask;
	}
	
	public boolean getExecuteErrorTask()
	{
		return executeErrorTask;
	}

	/**
	 * Method to set if the error task needs to be executed or not
	 * @param executeErrorTask
	 */
	public void setExecuteErrorTask(boolean executeErrorTask)
	{
		this.executeErrorTask = executeErrorTask;
	}
	
	
	
	/**
	 * Method to find out whether the task is multithreaded or not
	 * @return boolean
	 */ 
	public boolean isMultiThreaded()
	{
		return isMultiThreaded;
	}
	
	/**
	 * Method to set weather the task is multithreaded or not
	 * @param isMultiThreaded
	 */
	public void setMultiThreaded(boolean isMultiThreaded)
	{
		this.isMultiThreaded = isMultiThreaded;
	}
	
	/**
	 * Method to get the source filters like *.pgp etc
	 * @return
	 */
	public String getSourceFilter()
	{
		return sourceFilter;
	}
	
	/**
	 * Method to set th source filters like *.pgp etc
	 * @param sourceFilter
	 */
	public void setSourceFilter(String sourceFilter)
	{
		this.sourceFilter = sourceFilter;
	}
	
	/**
	 * Method to find out if the task is disabled
	 * @return
	 */
	public boolean isDisabled()
	{
		return isDisabled;
	}
	
	/**
	 * Method to set if the task is disabled
	 * @param isDisabled
	 */
	public void setDisabled(boolean isDisabled)
	{
		this.isDisabled = isDisabled;
	}
	
	
	/**
	 * Method used for validation of the task name, the task type and the task specific fields
	 * @param errorList
	 * @return
	 */
	public boolean validateAllProperties(List<String> errorList)
	{
		// A null errorList is replaced by a local list, so its messages are dropped and only the
		// returned boolean reports the result.
		boolean valid = true;
		
		if(errorList == null)
			errorList = new ArrayList<String>();
		
		String tmp = getTaskName();
		if(tmp == null || tmp.trim().length() == 0)
		{	
			valid = false;
			errorList.add(getServerMessage("4017", null));
		}

		tmp = getTaskType();
		if(tmp == null || tmp.trim().length() == 0)
		{
			valid = false;
			errorList.add(getServerMessage("4018", null));
		}
		
		// A null type never matches, so it gets both 4018 and 4019.
		boolean isValidType = false;
		for(int i = 0; i < MFTDataConstants.TASK_TYPE_ARRAY.length; i++)
		{
			if(MFTDataConstants.TASK_TYPE_ARRAY[i].equals(tmp))
			{
				isValidType = true;
				break;
			}
		}
		
		if(!isValidType)
		{
			valid = false;
			errorList.add(getServerMessage("4019", new String[]{tmp}));
		}
		
		
		// validateProperties is evaluated first, so it always runs and adds its errors even when
		// the common checks above failed.
		return validateProperties(errorList) && valid;
	}
	
	/**
	 * abstract method which will be implemented by sub classes to do task type specific validations
	 * @param errorList
	 * @return
	 */
	public abstract boolean validateProperties(List<String> errorList);
	
	/**
	 * This is a common method which returns true if the object is not empty
	 * @param value
	 * @param fieldName
	 * @param errorList
	 * @return
	 */
	public boolean isEmpty(String value, String fieldName, List<String> errorList)
	{
		// Returns true when the value has non-whitespace content. It returns false, adding message
		// 4020, when the value is null or blank; errorList must then be non-null.
		boolean valid = true;
		if(value == null || value.trim().length() == 0)
		{
			valid = false;
			errorList.add(getServerMessage("4020", new String[]{ fieldName, getTaskName(), getTaskType()}));
		}
		return valid;
	}
	
	public boolean isValidUrl(String fieldValue, String fieldName, List<String> errorMsgList)
	{
		boolean valid = isEmpty(fieldValue, fieldName, errorMsgList);
		
		if(!valid)
			return false;
		
		// Parameterized values such as "[url]" or "{host}" skip the scheme check entirely.
		boolean isParameterized = isParameterized(fieldValue);
		
		if(isParameterized)
			return true;
		
		// Only the URL scheme is checked here.
		String uri = "^((?i)(http|https|ftp|ftps|ftpes|sftp|file|webdav|webdavs|smb|s3))://.*";
		// Azure values need no "://"; anything starting with azure-blob or azure-file, in any
		// case, passes.
		String uriAzure = "^((?i)(azure-blob|azure-file)).*";
		if(!fieldValue.matches(uri) && !fieldValue.matches(uriAzure)){
			valid = false;
			errorMsgList.add(getServerMessage("40200", new String[]{ fieldName, getTaskName(), getTaskType()}));
		}
		return valid;
	}
	
	public boolean checkValidValue(String fieldValue, String fieldName, String[] validValueList, List<String> errorMsgList)
	{
		// A null list accepts every value. Otherwise the match is exact and case-sensitive, and a
		// null fieldValue never matches.
		if(validValueList == null)
			return true;
		
		boolean valid = false;
		for(int i = 0; i < validValueList.length; i++)
		{	
			if(validValueList[i].equals(fieldValue))
			{
				valid = true;
			}
		}
		if(!valid)
		{
			errorMsgList.add(getServerMessage("4021", new String[]{ fieldValue,fieldName}));
			return false;
		}
		return true;
	}
	
	/**
	 * This method fetches a server message
	 * @param msgCode
	 * @param params
	 */
	String getServerMessage(String msgCode, Object... params)
	{
		// A String[] argument is passed through as the params array itself. A lone null argument
		// arrives as a null params array.
		return eventOps.getServerMessage(RES_SERVER, msgCode,  params);
	}
	
	/**
	 * This method converts Map into Properties
	 * @param map
	 * @return
	 */
	public static Properties mapAsProperties(Map<String, ?> map)
	{
		Properties props = new Properties();
		for(Map.Entry<String, ?> entry : map.entrySet())
		{
			Object v = entry.getValue();
			// Null values are skipped, because Properties rejects them. Other values are stored
			// through toString.
			if(v != null)
			{
				props.put(entry.getKey(), v.toString());
			}
		}
		return props;
	}
	
	/**
	 *  Checks whether the value is enclosed in {}, [] or %%
	 */
	
	public boolean isParameterized(String value)
	{
		// Only the trimmed value's first and last characters are checked: " {x} " is true, "a{x}"
		// is false.
		if(value==null || value.trim().equals(""))
			return false;
		else
		{
			value = value.trim();
			if((value.startsWith("{") && value.endsWith("}")) || (value.startsWith("[") && value.endsWith("]")) || (value.startsWith("%") && value.endsWith("%")))
			return true;
			else
				return false;
		}
	}
	public boolean isParameterizedPartner(String partnerId)
	{
		// Gives the same result as isParameterized for every input, including blank ones.
		if(partnerId==null || partnerId.equals(""))
			return false;
		else
		{
			partnerId=partnerId.trim();
			if((partnerId.startsWith("{") && partnerId.endsWith("}")) || (partnerId.startsWith("[") && partnerId.endsWith("]")) || (partnerId.startsWith("%") && partnerId.endsWith("%")))
				return true;
			else
				return false;
		}
	}
	/*Checks whether the given value is a server variable or not
	 * */
	public boolean isServerVariable(String value)
	{
		if(value==null || value.equals(""))
			return false;
		else
		{
			value = value.trim();
			// Unlike isParameterized, a "[...]" value alone does not count, while a brace token
			// anywhere does: "dir/{x}/y" is true, "[x]" is false.
			if((value.startsWith("{") && value.endsWith("}")) || ( value.startsWith("%") && value.endsWith("%")))
				return true;
			else{
				Pattern p = Pattern.compile(serverVariablePattern);
				Matcher m = p.matcher(value);
				if(m.find()){
					return true;
				}
				return false; 
			}
		}
	}
	protected void replaceParameterizedPartner()
	{
		
	}
	protected boolean isInvalidIntegerFieldValue(String fieldValue,String fieldName,List<String> errorList)
	{
		if(isServerVariable(fieldValue))
			return false;
		boolean invalid=false;
		try{
			// Negative numbers and unparsable text, including null, add message 5013: "-1" is
			// invalid, "0" is valid.
			int intVal=Integer.parseInt(fieldValue);
			if(intVal<0)
			{
				invalid=true;
				if(null!=errorList)
				errorList.add(getServerMessage("5013", getTaskName(),fieldValue,fieldName));
			} 
		}catch(NumberFormatException e){
			invalid=true;
			if(null!=errorList)
			errorList.add(getServerMessage("5013", getTaskName(),fieldValue,fieldName));
		}
		return invalid;
	}
	protected boolean isInvalidIntegerFieldWithRangValue(String fieldValue,String fieldName,int minVal,int maxVal,List<String> errorList)
	{
		if(isServerVariable(fieldValue))
			return false;
		boolean invalid=false;
		try{
			int intVal=Integer.parseInt(fieldValue);
			// Both bounds are inclusive: with 1..10, "10" passes and "11" adds message 5014.
			if(intVal<minVal||intVal>maxVal)
			{
				invalid=true;
				if(null!=errorList)
				errorList.add(getServerMessage("5014", getTaskName(),fieldValue,fieldName,String.valueOf(minVal),String.valueOf(maxVal)));

			}
		}
		catch(NumberFormatException e){
			invalid=true;
			if(null!=errorList)
			errorList.add(getServerMessage("5014", getTaskName(),fieldValue,fieldName,String.valueOf(minVal),String.valueOf(maxVal)));
		}
		
		return invalid;
	}
	
	/**
	 * Method to execute customized actions before serializing the TaskObject
	 * @param out 
	 * @throws IOException 
	 */

	   private void writeObject(java.io.ObjectOutputStream out) throws IOException 
	   { 

		   // Subclass data from storeObject is written before the default fields, and a reader has
		   // to follow that order.
		   storeObject(out);
		   // The version set here is the value serialized, and it stays on the live object afterwards.
		   this.classVersionID = MFTDataConstants.VERSION_NUMBER_OF_NEW_TASK;
		   out.defaultWriteObject();
	   }
	   /**
		 * Override this method to implement customized actions when Child classes
		 * objects are serialized
		 * @param out 
	 * @throws IOException 
		 */
	   protected void storeObject(java.io.ObjectOutputStream out) throws IOException 
	   {
		   
		   
	   }
	

	


	
    /**
     * Helper method for converting validation message keys & property keys to ACDL display names, keys. 
     * @param field
     * @param value
     * @param isSecure
     * @return
     */
    PropertyType buildAcdlPropertyType(String field,String value,boolean isSecure)
    {
    	PropertyType prop = new PropertyType();
    	String displayName = formatAcdlDisplayName(field);
    	String acdlKey = formatAcdlKey(field);
    	prop.setName(acdlKey);
 		prop.setDisplayName(displayName);
 		prop.setIsSecure(isSecure);
 		// A null value becomes "". Secure values are never copied; the literal "__ATS__" is added
 		// in their place.
 		if(null == value)
 		{
 			value = "";
 		}
 		if(!isSecure)
 		{
 			prop.getValue().add(value);
 		}
 		else
 		{
 			prop.getValue().add("__ATS__");
 		}
 		
 		return prop;

  	
    }    
    
    /**
     * Builds the ACDL key from the display name, with whitespace replaced by underscores
     * @param field
     * @return
     */
    protected String formatAcdlKey(String field)
    {
    	// Example: type "Execute", name "Run job", field "Script path" gives "[Execute Script] Run
    	// job: Script path" and the key "[Execute_Script]_Run_job:_Script_path".
    	String displayName = formatAcdlDisplayName(field);
    	return displayName.trim().replaceAll("[\\s]", "_");
    }

    /**
     * Builds the ACDL display name from the task type, the task name and the field
     * @param field
     * @return
     */
    protected String formatAcdlDisplayName(String field)
    {
		// The "ErrorTask." prefix keeps an error task's keys apart from a normal task with the
		// same type and name. A null task name appears as "null".
		String isError = isErrorTask()?"ErrorTask.":"";
		StringBuilder acdlKey = new StringBuilder();
		acdlKey.append(isError);
		acdlKey.append("[");
		acdlKey.append(getTaskTypeAcdl());
		acdlKey.append("] ");
		acdlKey.append(getTaskName());
		acdlKey.append(": ");
		acdlKey.append(field);
		return acdlKey.toString();
    }
    
	private String getTaskTypeAcdl()
	{
		String taskType = getTaskType();
		// A switch on a null String throws NullPointerException. Only these two types get a
		// different label.
		switch(taskType)
		{
		case "write_content_action":
			return "Write Content to File";
		case "Execute":
			return "Execute Script";
		}
		return taskType;
	}

	public String getS3BucketName() {
		return s3BucketName;
	}

	public void setS3BucketName(String s3BucketName) {
		this.s3BucketName = s3BucketName;
	}

	public String getS3AccessKeyId() {
		return s3AccessKeyId;
	}

	public void setS3AccessKeyId(String s3AccessKeyId) {
		this.s3AccessKeyId = s3AccessKeyId;
	}

	public String getS3AccessKey() {
		return s3AccessKey;
	}

	public void setS3AccessKey(String s3AccessKey) {
		this.s3AccessKey = s3AccessKey;
	}

	public String getS3RegionName() {
		return s3RegionName;
	}

	public void setS3RegionName(String s3RegionName) {
		this.s3RegionName = s3RegionName;
	}

	public String getS3Folder() {
		return s3Folder;
	}

	public void setS3Folder(String s3Folder) {
		this.s3Folder = s3Folder;
	}
	
	public boolean isS3Action() {
		// An empty bucket name counts the same as none.
		if( null != getS3BucketName() && !getS3BucketName().isEmpty() ) {
			return true;
		}
		return false;
	}
	
	public AzureEndPointDetails getAzureEndPointDetails() {
		return azureEndPointDetails;
	}

	public void setAzureEndPointDetails(AzureEndPointDetails azureEndPointDetails) {
		this.azureEndPointDetails = azureEndPointDetails;
	}
	public SMBConfig getSmbConfig() {
		return smbConfig;
	}

	public void setSmbConfig(SMBConfig smbConfig) {
		this.smbConfig = smbConfig;
	}
	
}

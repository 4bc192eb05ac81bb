package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetCacheUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Active Task to move files to a local or remote directory.
 *
 */
@XmlRootElement(name="moveFileTask")
public class MoveFileTask extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2012201200173323502L;

	private boolean isRemoteDestination;
	private String destinationUrl;
	private String username;
	private String password;
	private boolean preserveFileDate;
	private String renameFilesTo;
	/**
	 * These int fields are read only by readObject, which copies them into the matching string
	 * fields for data stored with classVersionID below 1. Getters and getProperties use the string
	 * fields.
	 */
	private int wait;
	private int giveUpAfter;
	private int retryFail;
	private int retryFailTimes;
	private int moveRetryInterval=1;
	private int retryWhenInterrupted;
	private int retryFromPointOfInterruption;
	private boolean moveUnique;
	private boolean ascii = false;
	private boolean simple = false;
	//ascii_convert needs to be set "none" when ascii is false
	private String asciiConvert = "none";
	//flag for using asset from Virtual File System
	private boolean isVfsReference;
	private boolean overridePartner;
	private String partnerId;
	private String partnerName;
	private boolean createDirectory;
	private boolean isUseProxyEnabled = true;
	private boolean isUseCustomProxyEnabled = false;
	private String proxyAlias = "";
	/**
	 * These string defaults match the fallbacks in validateIntegerFields: wait 2, give up 60,
	 * retry interval 1, retry count 0.
	 */
	private String waitAsStr = "2";
	private String giveUpAfterAsStr = "60";
	//Retry failed copies on
	private String retryFailAsStr = "0";
	//Number of retries shouldn't exceed 99 and retry interval shouldn't exceed 999
	private String retryFailTimesAsStr = "0";
	private String moveRetryIntervalAsStr = "1";
	private String temporaryFileName;
	private boolean failActionIfFileExists;
	private boolean skipTransferIfFileExists;
	private String siteCommandBeforeUpload;

	@Override
	public boolean isUseProxyEnabled() {
		return isUseProxyEnabled;
	}

	public void setUseProxyEnabled(boolean isUseProxyEnabled) {
		this.isUseProxyEnabled = isUseProxyEnabled;
	}

	@Override
	public boolean isUseCustomProxyEnabled() {
		return isUseCustomProxyEnabled;
	}

	public void setUseCustomProxyEnabled(boolean isUseCustomProxyEnabled) {
		this.isUseCustomProxyEnabled = isUseCustomProxyEnabled;
	}
	/**
	 * @return the overridePartner
	 */
	public boolean isOverridePartner() {
		return overridePartner;
	}

	/**
	 * @param overridePartner true to override partner, false otherwise.
	 */
	public void setOverridePartner(boolean overridePartner) {
		this.overridePartner = overridePartner;
	}

	/**
	 * @return the partnerId
	 */
	@Override
	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * @param partnerId the partnerId to set
	 */
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * @return the partnerName
	 */
	@Override
	public String getPartnerName() {
		return partnerName;
	}

	/**
	 * @param partnerName the partnerName to set
	 */
	@Override
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	/**
	 * @return the isVfsReference
	 */
	public boolean isVfsReference() {
		return isVfsReference;
	}


	/**
	 * @param isVfsReference the isVfsReference to set
	 */
	public void setVfsReference(boolean isVfsReference) {
		this.isVfsReference = isVfsReference;
	}


	/**
	 * @return the moveUnique
	 */
	public boolean isMoveUnique() {
		return moveUnique;
	}

	/**
	 * @param moveUnique value to set
	 */
	public void setMoveUnique(final boolean moveUnique) {
		this.moveUnique = moveUnique;
	}

	/**
	 * 
	 * @return if destination is remote or not.
	 */
	public boolean isRemoteDestination() {
		return isRemoteDestination;
	}

	/**
	 * 
	 * @param isRemote if destination is remote or not.
	 */
	public void setRemoteDestination(boolean isRemote) {
		this.isRemoteDestination = isRemote;
	}

	/**
	 * 
	 * @return username for remote destination if remote destination is enabled.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 
	 * @param username The username for the destination
	 */
	public void setUsername(String username){
		this.username = username;
	}

	/**
	 * 
	 * @return password for remote destination.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * 
	 * @param password for remote destination.
	 */
	public void setPassword(String password){
		this.password = password;
	}

	/**
	*
	* @return proxy alias.
	*/
	@Override
	public String getProxyAlias() {
		return proxyAlias;
	}

	/**
	* 
	* @param proxyAlias Alias for proxy for remote destination.
	*/
	public void setProxyAlias(String proxyAlias){
		this.proxyAlias = proxyAlias;
	}
	
	/**
	 * 
	 * @return destination url where files will be moved.
	 */
	public String getDestinationUrl() {
		return destinationUrl;
	}

	/**
	 * 
	 * @param destinationUrl to set. It could be a local folder or a remote server directory path.
	 * It should be the full path of the file including the file name
	 * to be moved.
	 */
	public void setDestinationUrl(String destinationUrl){
		this.destinationUrl = destinationUrl;
	}

	/**
	 * 
	 * @return if the file timestamp needs to be preserved or not when they are moved.
	 */
	public boolean isPreserveFileDate() {
		return preserveFileDate;
	}

	/**
	 * 
	 * @param preserveFileDate flag to indicate if the file timestamp will be preserved.
	 */
	public void setPreserveFileDate(boolean preserveFileDate){
		this.preserveFileDate = preserveFileDate;
	}

	/**
	 * 
	 * @return the new name of the file after move operation is performed, 
	 * if this property is defined.
	 */
	public String getRenameFilesTo() {
		return renameFilesTo;
	}

	/**
	 * 
	 * @param renameFilesTo the new name of the file after the move operation is performed.
	 */
	public void setRenameFilesTo(String renameFilesTo){
		this.renameFilesTo = renameFilesTo;
	}

	/**
	 * 
	 * @return time to wait (in seconds) after a file is detected before it's marked as ready to be moved.
	 */
	public String getWait() {
		return waitAsStr;
	}

	/**
	 * 
	 * @param wait time to wait (in seconds) after a file is detected before it's marked 
	 * as ready to be moved.
	 */
	public void setWait(String wait){
		this.waitAsStr = wait;
	}

	/**
	 * 
	 * @return time to give up after waiting for a file.
	 */
	public String getGiveUpAfter() {
		return giveUpAfterAsStr;
	}

	/**
	 * 
	 * @param giveUpAfter time to give up after waiting for a file.
	 */
	public void setGiveUpAfter(String giveUpAfter){
		this.giveUpAfterAsStr = giveUpAfter;
	}

	/**
	 * 
	 * @return interval after which a failed move file operation is retried.
	 */
	public String getRetryFail() {
		return retryFailAsStr;
	}

	/**
	 * 
	 * @param retryFail interval after which a failed move file operation is retried.
	 */
	public void setRetryFail(String retryFail){
		this.retryFailAsStr = retryFail;
	}


	/**
	 * @return the number of times the move operation is to be retried.
	 */
	public String getRetryFailTimes() {
		return retryFailTimesAsStr;
	}

	/**
	 * @param retryFailTimes The number of times the move operation is to be retried.
	 */
	public void setRetryFailTimes(final String retryFailTimes) {
		this.retryFailTimesAsStr = retryFailTimes;

	}

	/**
	 * 
	 * @return the number of retries for file transfer to resume.
	 */
	public int getRetryWhenInterrupted() {
		return retryWhenInterrupted;
	}

	/**
	 * 
	 * @param retryWhenInterrupted the number of retries for file transfer to resume.
	 */
	public void setRetryWhenInterrupted(int retryWhenInterrupted){
		this.retryWhenInterrupted = retryWhenInterrupted;
	}


	/**
	 * 
	 * @return the number of retries for file transfer to resume.
	 */
	public int getRetryFromPointOfInterruption() {
		return retryFromPointOfInterruption;
	}

	/**
	 * 
	 * @param retryFromPointOfInterruption the number of retries for file transfer to resume.
	 */
	public void setRetryFromPointOfInterruption(int retryFromPointOfInterruption){
		this.retryFromPointOfInterruption = retryFromPointOfInterruption;
	}

	/**
	 * @return the ascii
	 */
	public boolean isAscii() {
		return ascii;
	}

	/**
	 * @param ascii If <code>true</code> will use ascii mode
	 */
	public void setAscii(boolean ascii) {
		this.ascii = ascii;
	}

	/**
	 * @return simple
	 */
	public boolean isSimple() {
		return simple;
	}

	/**
	 * @param simple If <code>true</code> will use simple mode
	 */
	public void setSimple(boolean simple) {
		this.simple = simple;
	}

	/**
	 * @return the asciiConvert
	 */
	public String getAsciiConvert() {
		return asciiConvert;
	}

	/**
	 * @param asciiConvert the asciiConvert to set
	 */
	public void setAsciiConvert(String asciiConvert) {
		this.asciiConvert = asciiConvert;
	}


	/**
	 * @return the moveRetryInterval
	 */
	public String getMoveRetryInterval() {
		return moveRetryIntervalAsStr;
	}

	/**
	 * @param moveRetryInterval the moveRetryInterval to set
	 */
	public void setMoveRetryInterval(String moveRetryInterval) {
		this.moveRetryIntervalAsStr = moveRetryInterval;
	}

	/**
	 * @return the create Directory
	 */
	public boolean isCreateDirectory() {
		return createDirectory;
	}

	/**
	 * @param createDirectory the createDirectory to set
	 */
	public void setCreateDirectory(boolean createDirectory) {
		this.createDirectory = createDirectory;
	}

	/**
	 * @return the temporaryFileName
	 */
	public String getTemporaryFileName() {
		return temporaryFileName;
	}

	/**
	 * @param temporaryFileName the Temporary File Name
	 */
	public void setTemporaryFileName(String temporaryFileName) {
		this.temporaryFileName = temporaryFileName;
	}

	/**
	 * @return failActionIfFileExists
	 */
	public boolean isFailActionIfFileExists() {
		return failActionIfFileExists;
	}

	/**
	 * @param failActionIfFileExists the flag to set
	 */
	public void setFailActionIfFileExists(boolean failActionIfFileExists) {
		this.failActionIfFileExists = failActionIfFileExists;
	}

	/**
	 * @return skipTransferIfFileExists
	 */
	public boolean isSkipTransferIfFileExists() {
		return skipTransferIfFileExists;
	}

	/**
	 * @param skipTransferIfFileExists the flag to set
	 */
	public void setSkipTransferIfFileExists(boolean skipTransferIfFileExists) {
		this.skipTransferIfFileExists = skipTransferIfFileExists;
	}

	/**
	 * @return the siteCommand
	 */
	public String getSiteCommandBeforeUpload() {
		return siteCommandBeforeUpload;
	}

	/**
	 * @param siteCommandBeforeUpload the siteCommand to set
	 */
	public void setSiteCommandBeforeUpload(String siteCommandBeforeUpload) {
		this.siteCommandBeforeUpload = siteCommandBeforeUpload;
	}

	@Override
	public Properties getProperties(Properties taskProperties, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// destinationUrl must not be null here. A destination wrapped in square brackets, e.g.
		// "[x]", has username and password cleared on the task itself, not only in the output.
		if (getDestinationUrl().trim().startsWith("[") && getDestinationUrl().trim().endsWith("]")){
			this.setUsername("");
			this.setPassword("");
		}
		taskProperties.put("changedTimeout", "" + getGiveUpAfter());
		taskProperties.put("changed", "" +  getWait());
		taskProperties.put("copyUnique", "" +  isMoveUnique());
		taskProperties.put("retry", "" + getRetryFailTimes());
		taskProperties.put("retryInterval", moveRetryIntervalAsStr);
		taskProperties.put("preserveModifiedDate", "" + isPreserveFileDate());
		taskProperties.put("resume", "" + getRetryWhenInterrupted());
		taskProperties.put("resume_failure", "" + getRetryFromPointOfInterruption());
		taskProperties.put("type", "Move");

		taskProperties.put("simple", String.valueOf(isSimple()));
		taskProperties.put("ascii", String.valueOf(isAscii()));
		taskProperties.put("destPath", getDestinationUrl());
		taskProperties.put("createDirectory", String.valueOf(isCreateDirectory()));
		// Properties rejects null values, so optional strings are either replaced by "" or only
		// put when non-null, as below.
		taskProperties.put("temporaryFileName", ((getTemporaryFileName() != null)? getTemporaryFileName(): ""));
		taskProperties.put("failActionIfFileExists", String.valueOf(isFailActionIfFileExists()));
		taskProperties.put("skipTransferIfFileExists", String.valueOf(isSkipTransferIfFileExists()));

		if (getSiteCommandBeforeUpload() != null) {
			taskProperties.put("siteCommandBeforeUpload", siteCommandBeforeUpload);
		}

		taskProperties.put("outbound_proxy_alias", getProxyAlias());
		// These two are stored as Boolean objects, so readers must use get; getProperty returns
		// null for any value that is not a String.
		taskProperties.put("use_proxy_enabled", isUseProxyEnabled());
		taskProperties.put("use_custom_proxy_enabled", isUseCustomProxyEnabled());
		String renameTo = getRenameFilesTo();
			if (renameTo != null){
				taskProperties.put("renameTo", renameTo);
			}
		if(getAsciiConvert() != null) {
			// When ascii is off, "none" is sent whatever asciiConvert holds.
			taskProperties.put("ascii_convert", isAscii()?getAsciiConvert():"none");
		}
		// The flag is computed only when overridePartner is set, and is used again at the end by
		// updatePartnerInformation. partnerId is trimmed and substituted from inputMap only when
		// it is parameterized.
		boolean isParameterizedPartner = false;
		if(isOverridePartner()){
			taskProperties.put("overridePartner", "true");
			String pId = getPartnerId();
			if (pId != null){
				pId = pId.trim();
				isParameterizedPartner = isParameterizedPartner(pId);
				taskProperties.put("partnerId", pId);
				if(isParameterizedPartner){
					replaceRuntimeProperties(taskProperties,inputMap, new String[]{"partnerId"}, allowEmptyValueForParams);
				}
			}
		}
		// Substitution must run before the paths are formatted and the integers checked, so both
		// see the values taken from inputMap rather than the raw parameter text.
		replaceRuntimeProperties(taskProperties, inputMap,
				new String[] { "sourceFilter", "destPath", "renameTo","temporaryFileName", "changedTimeout", "changed", "retry", "retryInterval" }, allowEmptyValueForParams);

		String renameToVal = taskProperties.getProperty("renameTo");
		String fileUrl = taskProperties.getProperty("destPath");
		// Scheme prefixes are tested case-insensitively on the unformatted URL, e.g. "s3:bucket"
		// adds the S3 settings. At most one of S3, Azure or SMB is added.
		if (isRemoteDestination()){
			taskProperties.put("destPath", TaskUtils.formatRemoteDestinationPath(fileUrl, getUsername(), getPassword(), renameToVal));

			if(fileUrl.toUpperCase().startsWith("S3:")) {
				taskProperties.putAll(getS3Properties());
			} else if(fileUrl.toUpperCase().startsWith("AZURE")) {
				taskProperties.putAll(getAzureEndPointDetails().asProperties());
			} else if(fileUrl.toUpperCase().startsWith("SMB")) {
				taskProperties.putAll(getSmbConfig().asProperties());
			}
		} else {
			// A server variable is formatted like a plain local path even when the VFS flag is
			// set.
			if(isVfsReference() && !isServerVariable(fileUrl)){
				taskProperties.putAll(AssetCacheUtil.getVFSProperties(fileUrl, "destPath", renameToVal, isOverridePartner(), getAssetCache()));
			}else{
				taskProperties.put("destPath", TaskUtils.formatDestinationPath(fileUrl, renameToVal));
			}
		}
		// Each invalid integer is reset both in taskProperties and on this task, so later calls
		// see the default. For example, a retry count of 150 is outside 0-99 and becomes 0.
		validateIntegerFields(taskProperties);
		TaskUtils.updatePartnerInformation(taskProperties, isParameterizedPartner);
		return taskProperties;
	}

	@Override
	public String getTaskType() {
		return "Move";
	}

	@Override
	public String getPluginName() {
		return "activetask";
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		// A remote destination must be a valid URL; a local one only needs to be non-empty.
		if (isRemoteDestination){
			return isValidUrl(getDestinationUrl(), "destinationURL", errorList);
		}else{
			return isEmpty(getDestinationUrl(), "destinationURL", errorList);
		}
	}

	/**
	 * Set before defaultReadObject so that a value read from the stream takes precedence over this
	 * true.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// preserveFileDate is true by default
		preserveFileDate = true;

		in.defaultReadObject();
		// The version steps run in ascending order, so data below 1 goes through both migrations
		// and ends at 3.
		if (classVersionID < 1) {
			waitAsStr = String.valueOf(wait);
			giveUpAfterAsStr = String.valueOf(giveUpAfter);
			retryFailAsStr = String.valueOf(retryFail);
			retryFailTimesAsStr = String.valueOf(retryFailTimes);
			moveRetryIntervalAsStr = String.valueOf(moveRetryInterval);
			//update version
			classVersionID = 1;
		}

		// Data below version 3 gets the proxy defaults: no alias and proxy use enabled.
		if(classVersionID < 3) {
			proxyAlias = "";
			classVersionID = 3;
			isUseProxyEnabled = true;
		}
	}

	@Override
	protected void storeObject(ObjectOutputStream out) throws IOException
	{
		// Before writing, data below version 3 also has the custom proxy turned off.
		if(classVersionID < 3) {
			proxyAlias = "";
			isUseProxyEnabled = true;
			isUseCustomProxyEnabled = false;
		}
	}

	/**
	 * Fields are checked one at a time, so only the invalid ones fall back to their defaults.
	 */
	private void validateIntegerFields(Properties p) throws Exception{
		if (isInvalidIntegerFieldValue(p.getProperty("changed"), "Wait for Sec", null)){
			setWait("2");
			p.setProperty("changed", "2");
		}
		if (isInvalidIntegerFieldValue(p.getProperty("changedTimeout"), "Give up After", null)){
			setGiveUpAfter("60");
			p.setProperty("changedTimeout", "60");
		}
		if (isInvalidIntegerFieldWithRangValue(p.getProperty("retryInterval"), "Retry Interval", 0, 999, null)){
			setMoveRetryInterval("1");
			p.setProperty("retryInterval", "1");
		}
		if (isInvalidIntegerFieldWithRangValue(p.getProperty("retry"), "Retry Count", 0, 99, null)){
			setRetryFailTimes("0");
			p.setProperty("retry", "0");
		}
	}
	
	/**
	 * Keep the same keys and conditions as in setAcdlProperties, so every exported value can be
	 * read back.
	 */
	@Override
	public List<PropertyType> getAcdlProperties() {
		List<PropertyType> properties = new ArrayList<>();
	    properties.add(buildAcdlPropertyType("Destination URL", getDestinationUrl(), false));
		if (isRemoteDestination()) {
			properties.add(buildAcdlPropertyType("Username", getUsername(), false));
			properties.add(buildAcdlPropertyType("Password", getPassword(), true));
			if (isUseProxyEnabled() && isUseCustomProxyEnabled()) {
				properties.add(buildAcdlPropertyType("Proxy Alias", getProxyAlias(), false));
			}
		}
		return properties;
	}
	
	@Override
	public void setAcdlProperties(Properties props) {
		// A key missing from props keeps the current value. The remote and proxy checks use this
		// task's current flags, not values taken from props.
		setDestinationUrl(props.getProperty(formatAcdlKey("Destination URL"), getDestinationUrl()));
		if (isRemoteDestination()) {
			setUsername(props.getProperty(formatAcdlKey("Username"), getUsername()));
			setPassword(props.getProperty(formatAcdlKey("Password"), getPassword()));
			if (isUseProxyEnabled() && isUseCustomProxyEnabled()) {
				setProxyAlias(props.getProperty(formatAcdlKey("Proxy Alias"), getProxyAlias()));
			}
		}
	}
}

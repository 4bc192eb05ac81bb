/*
 * Describes a copy-file action as a serializable XML bean and flattens it into the Properties a
 * task runner reads. getProperties first writes fixed and configured keys and lets
 * replaceRuntimeProperties substitute input values into selected keys. It then rewrites destPath
 * by destination kind: remote URL with S3, Azure or SMB extras, plain or server-variable path, or
 * VFS asset. Finally it resets invalid numeric entries to defaults. Numeric settings are kept as
 * strings. readObject upgrades older streams step by step through classVersionID. The ACDL methods
 * exchange the destination and, for remote targets, the credentials and proxy alias.
 */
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

@XmlRootElement(name = "copyFileTask")
public class CopyFileTask extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2012201200173323501L;
	/**
	 * Selects URL validation, credential formatting and provider-specific extras in getProperties
	 * and validateProperties.
	 */
	private boolean isRemoteDestination;
	/**
	 * readObject sets this to true again before reading, so a stream lacking it keeps true.
	 */
	private boolean preserveFileDate = true;
	private String destinationUrl;
	private String username;
	private String password;
	private String renameTo;
	/**
	 * These four ints are read only when upgrading a stream below version 1. The getters and
	 * setters use the matching AsStr fields.
	 */
	private int waitPeriod = 2;
	private int copyTimeOut = 60;
	private int retryFailedAttempts = 0;
	private int copyRetryInterval = 1;
	private int retryWhenInterrupted;
	/**
	 * Only the value 1 turns resume on; every other value yields "false".
	 */
	private int resumeFromPointOfInterruption;
	private boolean ascii = false;
	private boolean simple = false;
	/**
	 * Emitted as ascii_convert only while ascii is true; otherwise "none" is sent.
	 */
	private String asciiConvert = "none";
	private boolean isVfsReference;
	private boolean overridePartner;
	private String partnerId;
	private String partnerName;
	private boolean createDirectory;
	/**
	 * String forms start with the same defaults as the ints. Their properties go through runtime
	 * replacement and are checked by validateIntegerFields.
	 */
	private String waitPeriodAsStr = "2";
	private String copyTimeOutAsStr = "60";
	private String retryFailedAttemptsAsStr = "0";
	private String copyRetryIntervalAsStr = "1";
	/**
	 * These proxy defaults are also restored by readObject and storeObject for versions below 3.
	 */
	private boolean isUseProxyEnabled = true;
	private boolean isUseCustomProxyEnabled = false;
	private String proxyAlias = "";
	private boolean useActiveTransferHTTP = true;
	private String httpRequestMethod = "";
	/**
	 * Each entry is a String array, stored as a non-string value and only when active-transfer
	 * HTTP is off.
	 */
	private List<String[]> httpRequestHeaders;
	/**
	 * The SSL fields are written only when active-transfer HTTP is off; a null becomes an empty
	 * string.
	 */
	private String sslKeystorePath;
	private String sslKeystorePassword;
	private String sslKeyPassword;
	private String sslCertificateId;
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

	public boolean isUseActiveTransferHTTP() {
		return useActiveTransferHTTP;
	}

	public void setUseActiveTransferHTTP(boolean useActiveTransferHTTP) {
		this.useActiveTransferHTTP = useActiveTransferHTTP;
	}

	public String getHttpRequestMethod() {
		return httpRequestMethod;
	}

	public void setHttpRequestMethod(String httpRequestMethod) {
		this.httpRequestMethod = httpRequestMethod;
	}

	public List<String[]> getHttpRequestHeaders() {
		return httpRequestHeaders;
	}

	public void setHttpRequestHeaders(List<String[]> httpRequestHeaders) {
		this.httpRequestHeaders = httpRequestHeaders;
	}

	public String getSslKeystorePath() {
		return sslKeystorePath;
	}

	public void setSslKeystorePath(String sslKeystorePath) {
		this.sslKeystorePath = sslKeystorePath;
	}

	public String getSslKeystorePassword() {
		return sslKeystorePassword;
	}

	public void setSslKeystorePassword(String sslKeystorePassword) {
		this.sslKeystorePassword = sslKeystorePassword;
	}

	public String getSslKeyPassword() {
		return sslKeyPassword;
	}

	public void setSslKeyPassword(String sslKeyPassword) {
		this.sslKeyPassword = sslKeyPassword;
	}

	public String getSslCertificateId() {
		return sslCertificateId;
	}

	public void setSslCertificateId(String sslCertificateId) {
		this.sslCertificateId = sslCertificateId;
	}

	public boolean isOverridePartner() {
		return overridePartner;
	}

	public void setOverridePartner(boolean overridePartner) {
		this.overridePartner = overridePartner;
	}

	@Override
	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public boolean isVfsReference() {
		return isVfsReference;
	}

	public void setVfsReference(boolean isVfsReference) {
		this.isVfsReference = isVfsReference;
	}

	public boolean isRemoteDestination() {
		return isRemoteDestination;
	}

	public void setRemoteDestination(boolean isRemote) {
		this.isRemoteDestination = isRemote;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRenameTo() {
		return renameTo;
	}

	public void setRenameTo(String renameTo) {
		this.renameTo = renameTo;
	}

	public String getDestinationUrl() {
		return destinationUrl;
	}

	public void setDestinationUrl(String destinationUrl) {
		this.destinationUrl = destinationUrl;
	}

	/**
	 * Returns the string form, which holds any text until validateIntegerFields checks the
	 * property built from it.
	 */
	public String getWaitPeriod() {
		return waitPeriodAsStr;
	}

	public void setWaitPeriod(String waitPeriod) {
		this.waitPeriodAsStr = waitPeriod;
	}

	public String getCopyTimeOut() {
		return copyTimeOutAsStr;
	}

	public void setCopyTimeOut(String copyTimeOut) {
		this.copyTimeOutAsStr = copyTimeOut;
	}

	public String getRetryFailedAttempts() {
		return retryFailedAttemptsAsStr;
	}

	public void setRetryFailedAttempts(String retryFailedAttempts) {
		this.retryFailedAttemptsAsStr = retryFailedAttempts;
	}

	@Override
	public String getTaskType() {
		return "Copy";
	}

	public int getRetryWhenInterrupted() {
		return retryWhenInterrupted;
	}

	public void setRetryWhenInterrupted(int retryWhenInterrupted) {
		this.retryWhenInterrupted = retryWhenInterrupted;
	}

	public int getResumeFromPointOfInterruption() {
		return resumeFromPointOfInterruption;
	}

	public void setResumeFromPointOfInterruption(int resumeFromPointOfInterruption) {
		this.resumeFromPointOfInterruption = resumeFromPointOfInterruption;
	}

	public boolean isAscii() {
		return ascii;
	}

	public void setAscii(boolean ascii) {
		this.ascii = ascii;
	}

	public boolean isSimple() {
		return simple;
	}

	public void setSimple(boolean simple) {
		this.simple = simple;
	}

	public String getAsciiConvert() {
		return asciiConvert;
	}

	public void setAsciiConvert(String asciiConvert) {
		this.asciiConvert = asciiConvert;
	}

	public String getCopyRetryInterval() {
		return copyRetryIntervalAsStr;
	}

	public void setCopyRetryInterval(String copyRetryInterval) {
		this.copyRetryIntervalAsStr = copyRetryInterval;
	}

	public boolean isPreserveFileDate() {
		return preserveFileDate;
	}

	public void setPreserveFileDate(boolean preserveFileDate) {
		this.preserveFileDate = preserveFileDate;
	}

	public boolean isCreateDirectory() {
		return createDirectory;
	}

	public void setCreateDirectory(boolean createDirectory) {
		this.createDirectory = createDirectory;
	}

	@Override
	public String getProxyAlias() {
		return proxyAlias;
	}

	public void setProxyAlias(String proxyalias) {
		this.proxyAlias = proxyalias;
	}

	public String getTemporaryFileName() {
		return temporaryFileName;
	}

	public void setTemporaryFileName(String temporaryFileName) {
		this.temporaryFileName = temporaryFileName;
	}

	public boolean isFailActionIfFileExists() {
		return failActionIfFileExists;
	}

	public void setFailActionIfFileExists(boolean failActionIfFileExists) {
		this.failActionIfFileExists = failActionIfFileExists;
	}

	public boolean isSkipTransferIfFileExists() {
		return skipTransferIfFileExists;
	}

	public void setSkipTransferIfFileExists(boolean skipTransferIfFileExists) {
		this.skipTransferIfFileExists = skipTransferIfFileExists;
	}

	public String getSiteCommandBeforeUpload() {
		return siteCommandBeforeUpload;
	}

	public void setSiteCommandBeforeUpload(String siteCommandBeforeUpload) {
		this.siteCommandBeforeUpload = siteCommandBeforeUpload;
	}

	/**
	 * Fills and returns the caller's taskProperties. The order matters: raw values first, then
	 * replacement, then destination formatting from the replaced values, then numeric validation.
	 */
	@Override
	public Properties getProperties(Properties taskProperties, Map<String, String> inputMap,
			boolean allowEmptyValueForParams) throws Exception {
		// trim is called, so the destination URL must be non-null. A value such as " [x] " that is
		// wrapped in brackets after trimming blanks the username and password on this object.
		if (getDestinationUrl().trim().startsWith("[") && getDestinationUrl().trim().endsWith("]")) {
			setUsername("");
			setPassword("");
		}
		// "" + value turns a null string into the text "null" instead of throwing.
		taskProperties.put("changedTimeout", "" + getCopyTimeOut());
		taskProperties.put("ssh_private_key", "");
		taskProperties.put("changed", "" + getWaitPeriod());
		taskProperties.put("findUrl", "");
		taskProperties.put("addAfterCopy", "false");
		taskProperties.put("retry", "" + getRetryFailedAttempts());
		taskProperties.put("preserveModifiedDate", "" + isPreserveFileDate());
		taskProperties.put("retryInterval", copyRetryIntervalAsStr);

		if (getResumeFromPointOfInterruption() == 1)
			taskProperties.put("resume", "true");
		else
			taskProperties.put("resume", "false");

		taskProperties.put("simple", String.valueOf(isSimple()));
		taskProperties.put("ascii", String.valueOf(isAscii()));
		taskProperties.put("outbound_proxy_alias", getProxyAlias());
		// These two are stored as Boolean objects, not strings, so Properties.getProperty returns
		// null for them.
		taskProperties.put("use_proxy_enabled", isUseProxyEnabled());
		taskProperties.put("use_custom_proxy_enabled", isUseCustomProxyEnabled());
		taskProperties.put("use_activetransfer_http", "" + isUseActiveTransferHTTP());
		// HTTP-specific keys are written only when active-transfer HTTP is off. Null SSL values
		// become "" because Hashtable rejects null.
		if (!isUseActiveTransferHTTP()) {
			taskProperties.put("http_request_method", getHttpRequestMethod());
			if (getHttpRequestHeaders() != null)
				taskProperties.put("http_request_headers", getHttpRequestHeaders());
			String sslCertificateId = getSslCertificateId();
			taskProperties.put("privateCertificateId", sslCertificateId != null ? sslCertificateId : "");
			String keyStorePath = getSslKeystorePath();
			taskProperties.put("keystore_path", keyStorePath != null ? keyStorePath : "");
			taskProperties.put("keystore", keyStorePath != null ? keyStorePath : "");
			// A trust store path is derived only from a non-empty keystore path: "/k/a.jks" gives
			// "/k/a.jks_trust".
			if (keyStorePath != null && !"".equals(keyStorePath)) {
				taskProperties.put("trustore_path", keyStorePath + "_trust");
			}
			taskProperties.put("keystore_pass", getSslKeystorePassword() != null ? getSslKeystorePassword() : "");
			taskProperties.put("key_pass", getSslKeyPassword() != null ? getSslKeyPassword() : "");
		}
		if (getAsciiConvert() != null)
			taskProperties.put("ascii_convert", isAscii() ? getAsciiConvert() : "none");

		String destPath = getDestinationUrl();
		// Written raw here so that replacement below can substitute into it before formatting.
		taskProperties.put("destPath", destPath);
		String renameTo = getRenameTo();
		if (renameTo != null)
			taskProperties.put("renameTo", renameTo);
		taskProperties.put("createDirectory", String.valueOf(isCreateDirectory()));
		taskProperties.put("temporaryFileName", (getTemporaryFileName()) != null ? getTemporaryFileName() : "");
		taskProperties.put("failActionIfFileExists", String.valueOf(isFailActionIfFileExists()));
		taskProperties.put("skipTransferIfFileExists", String.valueOf(isSkipTransferIfFileExists()));
		if (getSiteCommandBeforeUpload() != null)
			taskProperties.put("siteCommandBeforeUpload", siteCommandBeforeUpload);

		// Records whether the trimmed partner id is parameterized. Such an id is replaced at once,
		// and the flag is later passed to updatePartnerInformation.
		boolean isParameterizedPartner = false;
		if (isOverridePartner()) {
			taskProperties.put("overridePartner", "true");
			String pId = getPartnerId();
			if (pId != null) {
				pId = pId.trim();
				isParameterizedPartner = isParameterizedPartner(pId);
				taskProperties.put("partnerId", pId);
				if (isParameterizedPartner)
					replaceRuntimeProperties(taskProperties, inputMap, new String[] { "partnerId" },
							allowEmptyValueForParams);
			}
		}

		// The numeric keys are included so runtime input can supply them; validateIntegerFields
		// checks the results at the end.
		replaceRuntimeProperties(taskProperties, inputMap,
				new String[] { "sourceFilter", "destPath", "renameTo", "temporaryFileName", "changed", "changedTimeout",
						"retryInterval", "retry", "keystore_path", "keystore" },
				allowEmptyValueForParams);

		// Reads back the substituted values. file_url keeps the substituted but unformatted
		// destination, and renameTo is null when no such key was set.
		destPath = taskProperties.getProperty("destPath");
		taskProperties.put("file_url", destPath);
		renameTo = taskProperties.getProperty("renameTo");

		if (isRemoteDestination()) {
			taskProperties.put("destPath",
					TaskUtils.formatRemoteDestinationPath(destPath, getUsername(), getPassword(), renameTo));

			if (destPath.toUpperCase().startsWith("S3:"))
				taskProperties.putAll(getS3Properties());
			else if (destPath.toUpperCase().startsWith("AZURE"))
				taskProperties.putAll(getAzureEndPointDetails().asProperties());
			else if (destPath.toUpperCase().startsWith("SMB"))
				taskProperties.putAll(getSmbConfig().asProperties());
		} else if ((!isVfsReference()) || isServerVariable(destPath)) {
			taskProperties.put("destPath", TaskUtils.formatDestinationPath(destPath, renameTo));
		} else {
			taskProperties.putAll(AssetCacheUtil.getVFSProperties(destPath, "destPath", renameTo, isOverridePartner(),
					getAssetCache()));
		}
		// Runs after destPath is final so that partner details apply to the resolved destination.
		TaskUtils.updatePartnerInformation(taskProperties, isParameterizedPartner);
		validateIntegerFields(taskProperties);
		return taskProperties;
	}

	@Override
	public String getPluginName() {
		return "activetask";
	}

	/**
	 * Remote destinations must pass the URL check; local ones only the emptiness check. Both
	 * report under "destinationURL" into errorList.
	 */
	@Override
	public boolean validateProperties(List<String> errorList) {
		if (isRemoteDestination) {
			return isValidUrl(getDestinationUrl(), "destinationURL", errorList);
		} else
			return isEmpty(getDestinationUrl(), "destinationURL", errorList);

	}

	/**
	 * The upgrades are cumulative. A version-0 stream gets strings from its ints (waitPeriod 2
	 * becomes "2"), then proxy defaults, then active-transfer HTTP on, and ends at 4. A version-3
	 * stream gets only the last step.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		preserveFileDate = true;
		in.defaultReadObject();
		if (classVersionID < 1) {
			this.waitPeriodAsStr = String.valueOf(this.waitPeriod);
			this.copyTimeOutAsStr = String.valueOf(this.copyTimeOut);
			this.retryFailedAttemptsAsStr = String.valueOf(this.retryFailedAttempts);
			this.copyRetryIntervalAsStr = String.valueOf(this.copyRetryInterval);
			classVersionID = 1;
		}
		if (classVersionID < 3) {
			this.proxyAlias = "";
			classVersionID = 3;
			this.isUseProxyEnabled = true;
		}
		if (classVersionID < 4) {
			classVersionID = 4;
			this.useActiveTransferHTTP = true;
		}
	}

	/**
	 * Writes nothing to out; below version 3 it only resets the proxy fields to their defaults.
	 */
	@Override
	protected void storeObject(ObjectOutputStream out) throws IOException {
		if (classVersionID < 3) {
			this.proxyAlias = "";
			this.isUseProxyEnabled = true;
			this.isUseCustomProxyEnabled = false;
		}
	}

	/**
	 * Checks the substituted properties. When a check reports a value invalid, both the property
	 * and this object's setting are reset: wait 2, timeout 60, retry interval 1 checked with
	 * bounds 0–999, and retry count 0 checked with bounds 0–99.
	 */
	private void validateIntegerFields(Properties p) throws Exception {
		if (isInvalidIntegerFieldValue(p.getProperty("changed"), "Wait for Sec", null)) {
			setWaitPeriod("2");
			p.setProperty("changed", "2");
		}

		if (isInvalidIntegerFieldValue(p.getProperty("changedTimeout"), "Give up After", null)) {
			setCopyTimeOut("60");
			p.setProperty("changedTimeout", "60");
		}

		if (isInvalidIntegerFieldWithRangValue(p.getProperty("retryInterval"), "Retry Interval", 0, 999, null)) {
			setCopyRetryInterval("1");
			p.setProperty("retryInterval", "1");
		}
		if (isInvalidIntegerFieldWithRangValue(p.getProperty("retry"), "Retry Count", 0, 99, null)) {
			setRetryFailedAttempts("0");
			p.setProperty("retry", "0");
		}

	}

	@Override
	public String getPartnerName() {
		return partnerName;
	}

	@Override
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	/**
	 * The destination is always listed. Username and password, with the password passed with true,
	 * are listed only for remote targets, and the proxy alias only when both proxy flags are on.
	 */
	@Override
	public List<PropertyType> getAcdlProperties() {
		List<PropertyType> properties = new ArrayList<PropertyType>();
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

	/**
	 * A missing key keeps the current value through the getProperty default. The flags are read
	 * from this object, so they must be set before calling for credentials or the alias to be
	 * applied.
	 */
	@Override
	public void setAcdlProperties(Properties props) {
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

/*
 * Holds the settings of a find task that looks for files at a local, virtual-file-system or remote
 * location, and turns them into the flat Properties set the task runs from. Numeric settings are
 * kept as strings so they can carry values that are resolved at run time; the matching int fields
 * are read only by readObject, to upgrade older serialized forms. getProperties writes every
 * setting under a fixed key, substitutes runtime values for a listed set of keys, rewrites findUrl
 * according to the location kind, and finally checks the integer keys. Any bad value is reset both
 * in the Properties and on the task itself. The ACDL methods expose and accept the file URL and,
 * for remote tasks, the credentials and the proxy alias.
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

@XmlRootElement(name = "findFileTask")
public class FindFileTask extends ActiveTask implements Serializable {

  private static final long serialVersionUID = 2712201200173323502L;

  private boolean remoteFile;

  private String fileUrl;

  private String userName;

  private String password;

  private boolean isFilterPresent;

  private String fileNameFilter;

  private boolean hasLastModificationFilter;

  /**
   * Written unchanged as modified_comparison.
   */
  private String lastModificationMode = "OLDER";

  /**
   * The int settings here and below are read only in readObject, which copies them into the
   * matching string fields for streams written before classVersionID 1.
   */
  private int lastModificationDays;

  private int lastModificationMinutes;

  private int lastModificationHours;

  private boolean interruptProcess;

  boolean excludeChangingFiles;

  boolean delayTillNoChange;

  /**
   * While true, getProperties writes "0" for both retry_delay and retry_minutes, whatever interval
   * and timeout are stored.
   */
  boolean checkStabilityOnce = true;

  private int checkStabilityInterval;

  private int checkStabilityTimeout;

  private int depth = 1;

  private int maxItemsLimit = 0;

  private boolean isVfsReference;

  private int findTimeOut;

  private int findRetryInterval = 0;

  /**
   * Field initializers do not run on deserialization, so readObject sets this to true again before
   * reading the stream.
   */
  private boolean replaceServerVariable = true;
  
  private boolean overridePartner;
  
  private String partnerId;
  
  private String partnerName;
  
  private boolean ignoreFolders = false;
  
  private boolean isUseProxyEnabled = true;

  private boolean isUseCustomProxyEnabled = false;
  
  private String proxyAlias = "";

  private boolean useActiveTransferHTTP = true;

  private boolean extractFileNameFromUrl = true;

  private String fileNameForHttp;

  private String sslKeystorePath;

  private String sslKeystorePassword;

  private String sslKeyPassword;

  private String sslCertificateId;

  private boolean sortFiles = false;
  
  private String sortField;
  
  private String sortOrder;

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

  public boolean isExtractFileNameFromUrl() {
    return extractFileNameFromUrl;
  }

  public void setExtractFileNameFromUrl(boolean extractFileNameFromUrl) {
    this.extractFileNameFromUrl = extractFileNameFromUrl;
  }

  public String getFileNameForHttp() {
    return fileNameForHttp;
  }

  public void setFileNameForHttp(String fileNameForHttp) {
    this.fileNameForHttp = fileNameForHttp;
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
  /**
   * String forms of the numeric settings, used by the getters and setters below. They may hold
   * text that replaceRuntimeProperties resolves, and validateIntegerFields resets them when the
   * resolved value is rejected.
   */
  private String lastModificationDaysAsStr = "0";

  private String lastModificationMinutesAsStr = "0";

  private String lastModificationHoursAsStr = "0";

  private String checkStabilityIntervalAsStr = "0";

  private String checkStabilityTimeoutAsStr = "0";

  private String depthAsStr = "1";

  private String maxItemsLimitAsStr = "0";

  private String findTimeOutAsStr = "0";

  private String findRetryIntervalAsStr = "0";
  
  public boolean isIgnoreFolders() {
    return ignoreFolders;
  }

  public void setIgnoreFolders(boolean ignoreFolders) {
    this.ignoreFolders = ignoreFolders;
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
  
  /**
   * Backs the "retry" key, which validateIntegerFields checks as Retry Count with bounds 0 and 99.
   */
  public String getFindTimeOut() {
    return findTimeOutAsStr;
  }

  public void setFindTimeOut(String findTimeOut) {
    this.findTimeOutAsStr = findTimeOut;
  }

  /**
   * Backs the "retryInterval" key, which is checked with bounds 0 and 999.
   */
  public String getFindRetryInterval() {
    return findRetryIntervalAsStr;
  }

  public void setFindRetryInterval(String findRetryInterval) {
    this.findRetryIntervalAsStr = findRetryInterval;
  }

  public boolean isVfsReference() {
    return isVfsReference;
  }

  public void setVfsReference(boolean isVfsReference) {
    this.isVfsReference = isVfsReference;
  }

  public boolean isRemoteFile() {
    return remoteFile;
  }

  public void setRemoteFile(boolean remoteFile) {
    this.remoteFile = remoteFile;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public boolean isFilterPresent() {
    return isFilterPresent;
  }

  public void setFilterPresent(boolean isFilterPresent) {
    this.isFilterPresent = isFilterPresent;
  }

  /**
   * Returns null whenever isFilterPresent is false, even if a filter was stored, so getProperties
   * then writes "*".
   */
  public String getFileNameFilter() {
    if (!isFilterPresent) {
      return null;
    }
    return fileNameFilter;
  }

  public void setFileNameFilter(String fileNameFilter) {
    this.fileNameFilter = fileNameFilter;
  }

  public String getLastModificationMode() {
    return lastModificationMode;
  }

  public void setLastModificationMode(String lastModificationMode) {
    this.lastModificationMode = lastModificationMode;
  }

  public String getLastModificationHours() {
    return lastModificationHoursAsStr;
  }

  public void setLastModificationHours(String lastModificationHours) {
    this.lastModificationHoursAsStr = lastModificationHours;
  }

  public String getLastModificationMinutes() {
    return lastModificationMinutesAsStr;
  }

  public void setLastModificationMinutes(String lastModificationMinutes) {
    this.lastModificationMinutesAsStr = lastModificationMinutes;
  }

  public String getLastModificationDays() {
    return lastModificationDaysAsStr;
  }

  public void setLastModificationDays(String lastModificationDays) {
    this.lastModificationDaysAsStr = lastModificationDays;
  }

  public boolean isInterruptProcess() {
    return interruptProcess;
  }

  public void setInterruptProcess(boolean interruptProcess) {
    this.interruptProcess = interruptProcess;
  }

  public boolean isExcludeChangingFiles() {
    return excludeChangingFiles;
  }

  public void setExcludeChangingFiles(boolean excludeChangingFiles) {
    this.excludeChangingFiles = excludeChangingFiles;
  }

  public boolean isDelayTillNoChange() {
    return delayTillNoChange;
  }

  public void setDelayTillNoChange(boolean delayTillNoChange) {
    this.delayTillNoChange = delayTillNoChange;
  }

  public boolean isCheckStabilityOnce() {
    return checkStabilityOnce;
  }

  public void setCheckStabilityOnce(boolean checkStabilityOnce) {
    this.checkStabilityOnce = checkStabilityOnce;
  }

  public String getCheckStabilityInterval() {
    return checkStabilityIntervalAsStr;
  }

  public void setCheckStabilityInterval(String checkStabilityInterval) {
    this.checkStabilityIntervalAsStr = checkStabilityInterval;
  }

  public String getCheckStabilityTimeout() {
    return checkStabilityTimeoutAsStr;
  }

  public void setCheckStabilityTimeout(String checkStabilityTimeout) {
    this.checkStabilityTimeoutAsStr = checkStabilityTimeout;
  }

  /**
   * An invalid depth is reset to "1", not "0" as the other numeric settings are.
   */
  public String getDepth() {
    return depthAsStr;
  }

  public void setDepth(String depth) {
    this.depthAsStr = depth;
  }

  public String getMaxItemsLimit() {
    return maxItemsLimitAsStr;
  }

  public void setMaxItemsLimit(String maxItemsLimit) {
    this.maxItemsLimitAsStr = maxItemsLimit;
  }

  public boolean isReplaceServerVariable() {
    return replaceServerVariable;
  }

  public void setReplaceServerVariable(boolean replaceServerVariable) {
    this.replaceServerVariable = replaceServerVariable;
  }

  @Override
  public String getProxyAlias() {
    return proxyAlias;
  }

  public void setProxyAlias(String proxyalias) {
    this.proxyAlias = proxyalias;
  }
  
  public boolean isSortFiles() {
    return sortFiles;
  }

  public void setSortFiles(boolean sortFiles) {
    this.sortFiles = sortFiles;
  }

  public String getSortField() {
    return sortField;
  }

  public void setSortField(String sortField) {
    this.sortField = sortField;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }
  
  @Override
  public Properties getProperties(Properties p, Map<String, String> inputMap,
      boolean allowEmptyValueForParams) throws Exception {
    // Writes the string field as is, under "retry", so getProperties and validateIntegerFields
    // agree on that key.
    p.put("retry", "" + getFindTimeOut());
    p.put("retryInterval", findRetryIntervalAsStr);
    // A URL wrapped in square brackets clears the username and password on the task itself, so the
    // change outlasts this call.
    if (getFileUrl().trim().startsWith("[") && getFileUrl().trim().endsWith("]")) {
      setUserName("");
      setPassword("");
    }
    // A missing or empty filter becomes "*". For example, isFilterPresent true with "" still
    // yields "*".
    if (isFilterPresent() && getFileNameFilter() != null && !getFileNameFilter().equals("")) {
      p.put("findFilter", getFileNameFilter());
    } else {
      p.put("findFilter", "*");
    }
    p.put("modified_comparison", getLastModificationMode());
    p.put("days", String.valueOf(getLastModificationDays()));
    p.put("hours", String.valueOf(getLastModificationHours()));
    p.put("minutes", String.valueOf(getLastModificationMinutes()));
    p.put("changing", String.valueOf(isExcludeChangingFiles()));
    p.put("changingAll", String.valueOf(isDelayTillNoChange()));
    p.put("fail_no_files", String.valueOf(isInterruptProcess()));
    p.put("replace_server_variable", String.valueOf(isReplaceServerVariable()));
    // A one-time stability check needs no delay or time limit, so both are zeroed.
    if (isCheckStabilityOnce()) {
      p.put("retry_delay", "0");
      p.put("retry_minutes", "0");
    } else {
      p.put("retry_delay", String.valueOf(getCheckStabilityInterval()));
      p.put("retry_minutes", String.valueOf(getCheckStabilityTimeout()));
    }
    p.put("depth", String.valueOf(getDepth()));
    p.put("max_items", String.valueOf(getMaxItemsLimit()));
    p.put("findUrl", getFileUrl());
    p.put("ignore_folders", String.valueOf(isIgnoreFolders()));
    p.put("outbound_proxy_alias", getProxyAlias());
    // These three values go in as Boolean and Integer objects, not strings, so
    // Properties.getProperty returns null for them and readers must use get.
    p.put("use_proxy_enabled", isUseProxyEnabled());
    p.put("use_custom_proxy_enabled", isUseCustomProxyEnabled());
    p.put("connection_pool_size", 0);
    p.put("use_activetransfer_http", "" + isUseActiveTransferHTTP());
    // HTTP file naming and SSL settings are written only when ActiveTransfer HTTP is off. When the
    // name is taken from the URL, only that flag is written; otherwise filename_for_http is added
    // only if a name is set.
    if(!isUseActiveTransferHTTP()){
      if(isExtractFileNameFromUrl()){
        p.put("extrct_filename_from_url", ""+isExtractFileNameFromUrl());
      }else{
        String fileName = getFileNameForHttp();
        if(null != fileName){
          p.put("filename_for_http", fileName);
        }
      }
      String sslCertificateId = getSslCertificateId();
      p.put("privateCertificateId", sslCertificateId != null ? sslCertificateId : "");
      String keyStorePath = getSslKeystorePath();
      p.put("keystore_path", keyStorePath != null ? keyStorePath : "");
      p.put("keystore", keyStorePath != null ? keyStorePath : "");
      // The trust store path is the keystore path plus a suffix, for example "/k/a.jks" gives
      // "/k/a.jks_trust". It is written only for a non-empty path.
      if(keyStorePath != null && !"".equals(keyStorePath))
        p.put("trustore_path", keyStorePath+"_trust");
      p.put("keystore_pass", getSslKeystorePassword() != null ? getSslKeystorePassword() : "");
      p.put("key_pass", getSslKeyPassword() != null ? getSslKeyPassword() : "");
    }
    // With sorting on, a missing field or order falls back to "modified" and "dsc".
    if(isSortFiles()){
      p.put("sort_files", "true");
      p.put("sort_field", getSortField() != null ? getSortField() : "modified");
      p.put("sort_order", getSortOrder() != null ? getSortOrder() : "dsc");
    }
    else {
      p.put("sort_files", "false");
    }
    // A parameterized partner id is trimmed and resolved here with its own replace call. The flag
    // is kept so updatePartnerInformation can treat the partner accordingly later.
    boolean isParameterizedPartner = false;
    if(isOverridePartner()){
      p.put("overridePartner", "true");
      String pId = getPartnerId();
      if(pId!=null){
        pId = pId.trim();
        isParameterizedPartner = isParameterizedPartner(pId);
        p.put("partnerId", pId);
        if (isParameterizedPartner) {
          replaceRuntimeProperties(p, inputMap, new String[] {"partnerId"},
              allowEmptyValueForParams);
        }
      }
    }
    //set all properties which needs to be parameterized here as 3rd param. Else they wont be replaced with certain ext values.
    replaceRuntimeProperties(p, inputMap, new String[] { "sourceFilter", "findUrl",
        "findFilter", "days", "hours", "minutes", "retry_delay", "retry_minutes", "depth",
        "max_items", "retryInterval", "retry", "filename_for_http", "keystore_path", "keystore" }, allowEmptyValueForParams );
    // Read after substitution, so file_url keeps the resolved URL before findUrl is reformatted
    // below.
    String findUrl = p.getProperty("findUrl");
    p.put("file_url", findUrl);
    // Remote is checked first and wins over the VFS case. Its provider-specific properties are
    // chosen by a case-insensitive prefix of the resolved URL: "S3:", "AZURE" or "SMB". Other
    // remote URLs get only the formatted path.
    if (isRemoteFile()) {
      p.put("findUrl", TaskUtils.formatRemoteDestinationPath(findUrl, getUserName(), getPassword()));
      if (findUrl.toUpperCase().startsWith("S3:")) {
        p.putAll(getS3Properties());
      } else if (findUrl.toUpperCase().startsWith("AZURE")) {
        p.putAll(getAzureEndPointDetails().asProperties());
      } else if (findUrl.toUpperCase().startsWith("SMB")) {
        p.putAll(getSmbConfig().asProperties());
      }
    } else if (isVfsReference() && !isServerVariable(findUrl)) {
      p.putAll(AssetCacheUtil.getVFSProperties(findUrl, "findUrl", this.isOverridePartner(),
          getAssetCache()));
    } else {
      p.put("findUrl", TaskUtils.formatDestinationPath(findUrl));
    }
    TaskUtils.updatePartnerInformation(p, isParameterizedPartner);
    // Runs last, so it checks values after runtime substitution, not the raw settings.
    validateIntegerFields(p);
    return p;
  }

  @Override
  public String getTaskType() {
    return "Find";
  }

  @Override
  public String getPluginName() {
    return "activetask";
  }

  /**
   * Remote tasks need a valid URL; local tasks only need a non-empty one.
   */
  @Override
  public boolean validateProperties(List<String> errorList) {
    if (isRemoteFile()) {
      return isValidUrl(getFileUrl(), "findURL", errorList);
    } else {
      return isEmpty(getFileUrl(), "findURL", errorList);
    }
  }
  
  /**
   * Each block upgrades the stream by one step, so older forms pass through every later block. For
   * example, classVersionID 0 copies the ints into strings, then clears the proxy alias and turns
   * the proxy on, then turns ActiveTransfer HTTP on, and ends at 4. There is no step that stops at
   * 2: the second block moves straight from 1 to 3.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    replaceServerVariable = true;
    in.defaultReadObject();
    if (classVersionID < 1) {
      lastModificationDaysAsStr = String.valueOf(lastModificationDays);
      lastModificationMinutesAsStr = String.valueOf(lastModificationMinutes);
      lastModificationHoursAsStr = String.valueOf(lastModificationHours);
      checkStabilityIntervalAsStr = String.valueOf(checkStabilityInterval);
      checkStabilityTimeoutAsStr = String.valueOf(checkStabilityTimeout);
      depthAsStr = String.valueOf(depth);
      maxItemsLimitAsStr = String.valueOf(maxItemsLimit);
      findTimeOutAsStr = String.valueOf(findTimeOut);
      findRetryIntervalAsStr = String.valueOf(findRetryInterval);
      classVersionID = 1;
    }
    if (classVersionID < 3) {
      proxyAlias = "";
      classVersionID = 3;
      isUseProxyEnabled = true;
    }
    if (classVersionID < 4) {
      classVersionID = 4;
      useActiveTransferHTTP = true;
    }
  }

  /**
   * For versions below 3, puts the proxy settings back to their defaults: empty alias, proxy on,
   * custom proxy off.
   */
  @Override
  protected void storeObject(ObjectOutputStream out) throws IOException {
    if(classVersionID < 3){
      proxyAlias = "";
      isUseProxyEnabled = true;
      isUseCustomProxyEnabled = false;
    }
  }

  private void checkVersionAndSetSetNewProps() {
  }

  /**
   * Null Properties are ignored. Days, hours, minutes and the two stability keys have no bounds.
   * max_items and retryInterval use 0 to 999, and depth and retry use 0 to 99. Each rejected value
   * is reset on both the Properties and the task, so later calls see the reset value too.
   */
  private void validateIntegerFields(Properties p) throws Exception {
    if (null == p) {
      return;
    }
    final String checkStabilityIntervalKey = "retry_delay";
    final String checkStabilityTimeoutKey = "retry_minutes";
    final String maxItemsLimitKey = "max_items";
    final String depthKey = "depth";
    final String lastModificationDaysKey = "days";
    final String lastModificationHoursKey = "hours";
    final String lastModificationMinutesKey = "minutes";
    final String retryIntervalKey = "retryInterval";
    final String retryKey = "retry";
    if (isInvalidIntegerFieldValue(p.getProperty(checkStabilityIntervalKey), "Stability Check Delay", null)) {
      setCheckStabilityInterval("0");
      p.setProperty(checkStabilityIntervalKey, "0");
    }
    if (isInvalidIntegerFieldValue(p.getProperty(checkStabilityTimeoutKey), "Stability Check Minutes", null)) {
      setCheckStabilityTimeout("0");
      p.setProperty(checkStabilityTimeoutKey, "0");
    }
    if (isInvalidIntegerFieldWithRangValue(p.getProperty(maxItemsLimitKey), "Maximum Items to Find", 0, 999, null)) {
      setMaxItemsLimit("0");
      p.setProperty(maxItemsLimitKey, "0");
    }
    if (isInvalidIntegerFieldWithRangValue(p.getProperty(depthKey), "Folder Depth", 0, 99, null)) {
      setDepth("1");
      p.setProperty(depthKey, "1");
    }
    if (isInvalidIntegerFieldValue(p.getProperty(lastModificationDaysKey), "Last Modification Days", null)) {
      setLastModificationDays("0");
      p.setProperty(lastModificationDaysKey, "0");
    }
    if (isInvalidIntegerFieldValue(p.getProperty(lastModificationHoursKey), "Last Modification Hours", null)) {
      setLastModificationHours("0");
      p.setProperty(lastModificationHoursKey, "0");
    }
    if (isInvalidIntegerFieldValue(p.getProperty(lastModificationMinutesKey), "Last Modification Minutes", null)) {
      setLastModificationMinutes("0");
      p.setProperty(lastModificationMinutesKey, "0");
    }
    if (isInvalidIntegerFieldWithRangValue(p.getProperty(retryIntervalKey), "Retry Interval", 0, 999, null)) {
      setFindRetryInterval("0");
      p.setProperty(retryIntervalKey, "0");
    }
    if (isInvalidIntegerFieldWithRangValue(p.getProperty(retryKey), "Retry Count", 0, 99, null)) {
      setFindTimeOut("0");
      p.setProperty(retryKey, "0");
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
   * A null URL is shown as "". Credentials are listed only for remote tasks, and the proxy alias
   * only when both proxy flags are set; the password is the only entry built with true.
   */
  @Override
  public List<PropertyType> getAcdlProperties() {
    List<PropertyType> p = new ArrayList<>();
    String fileUrl = getFileUrl();
    p.add(buildAcdlPropertyType("File URL", (null == fileUrl) ? "" : fileUrl, false));
    if(isRemoteFile()) {
      p.add(buildAcdlPropertyType("Username", getUserName(), false));
      p.add(buildAcdlPropertyType("Password", getPassword(), true));
      if (isUseProxyEnabled() && isUseCustomProxyEnabled())
        p.add(buildAcdlPropertyType("Proxy Alias", getProxyAlias(), false));
    }
    return p;
  }
  
  /**
   * The file URL key is built here. For example, an error task named T1 reads
   * "ErrorTask.Find.T1.FileURL". Other keys come from formatAcdlKey, and any missing key keeps the
   * current value.
   */
  @Override
  public void setAcdlProperties(Properties p) {
    String isError = isErrorTask() ? "ErrorTask." : "";
    String actionName = isError + getTaskType() + "." + getTaskName() + ".";
    
    setFileUrl(p.getProperty(actionName + "FileURL", getFileUrl()));
    if(isRemoteFile()) {
      setUserName(p.getProperty(formatAcdlKey("Username"), getUserName()));
      setPassword(p.getProperty(formatAcdlKey("Password"), getPassword()));
      if (isUseProxyEnabled() && isUseCustomProxyEnabled()) {
        setProxyAlias(p.getProperty(formatAcdlKey("Proxy Alias"), getProxyAlias()));
      }
    }
  }
}

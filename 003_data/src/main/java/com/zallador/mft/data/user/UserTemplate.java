/*
 * Stores a user settings template: an id, name, description and default flag are held in fields,
 * and every other setting is held under a string key in a UserDataMapper. Each setting is read
 * through one of the private getValue overloads, which returns the stored value or a fallback
 * (mostly a UserDataMapper default constant). Settings are written with data.set, tested with
 * data.contains and cleared with data.remove. A "has" method therefore reports whether the key is
 * present, not whether the value differs from its default. Active hours are stored as an ascending
 * list of single hours and converted to and from half-open ranges by convertToRange and
 * convertToHours.
 */
package com.zallador.mft.data.user;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
@XmlRootElement
public class UserTemplate implements Serializable, MFTData {

	private static final long serialVersionUID = 13765971511453514L;
	
	// Key-value store for every setting except the four identity fields below. It is created
	// eagerly, so a template built with the no-argument constructor can be read and written at
	// once, and its getters fall back to their defaults.
	private UserDataMapper data = new UserDataMapper();
	
	private String templateId;
	
	private String templateName;
	
	private String templateDescription;
	
	private boolean defaultTemplate;

    // Writes the same "publicPGPCertificateId" key that getPublicPGPKeyCertificateId reads,
    // isHasPublicPGPCertificateId tests and resetpublicPGPKeyCertificateId clears.
    public void setPublicPGPKeyCertificateId(String value) {
		data.set("publicPGPCertificateId", value);
	}
    public String getPrivatePGPKeyCertificateId() {
		return getValue("privatePGPCertificateId",UserDataMapper.DEFAULT_PRIVATE_PGP_ENCRYPTION_CERTIFICATEID);
	}
 
    public void setPrivatePGPKeyCertificateId(String value) {
		data.set("privatePGPCertificateId", value);
	}
       // The "ssh_public_certificate_ids" key is shared with isHasSshKeyCertificateIds and
       // resetSshCertificateIds further down.
       public List<String> getPublicSSHkeyCertificateIds() {
	return getValue("ssh_public_certificate_ids",UserDataMapper.DEFAULT_KEY_SSH_CERTIFICATE_IDS);
 }

public void setPublicSSHkeyCertificateIds(List<String> value) {
	data.set("ssh_public_certificate_ids", value);
}
 

	public UserTemplate() {
		
	}
	// The given map is handed to the mapper's setData, the same call the setData method below
	// makes, so both seed the settings from a raw key-value map.
	public UserTemplate(Map properties) {
		data.setData(properties);
	}

	
	public void setData(Map dataMap) {
		this.data.setData(dataMap);
	}

	public Map getDataAsMap() {
		return this.data.getDataAsMap();
	}

	public Map getAllPropertiesAsMap() {
		return this.data.getAllPropertiesAsMap();
	}
	
	// Returns the mapper object held in the field rather than a copy, so edits made through it
	// change this template; setParent uses this to pass a parent's own mapper.
	public UserDataMapper getUserDataMapper() {
		return this.data;
	}

	// Passes the parent's mapper object to this template's mapper. The parent must not be null,
	// because getUserDataMapper is called on it first.
	public void setParent(UserTemplate parent) {
		this.data.setParent(parent.getUserDataMapper());
	}
	
	// Identity lives in plain fields, not in the mapper, so setData and the reset methods never
	// change it and getDataAsMap does not read it.
	@Override
	public String getId() {
		return this.templateId;
	}
	public void setId(String id) {
		this.templateId = id;
	}
	
	@Override
	public String getName() {
		return this.templateName;
	}
	public void setName(String name) {
		this.templateName = name;
	}
	
	public String getDescription() {
		return this.templateDescription;
	}
	public void setDescription(String description) {
		this.templateDescription = description;
	}
	
	
	public boolean isDefaultTemplate() {
		return this.defaultTemplate;
	}
	public void setDefaultTemplate(boolean defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}

	// An int default selects the int overload of getValue, which parses the stored value and
	// returns the default when it cannot.
	public int getMaxUploadSpeed() {
		return getValue("speed_limit_upload", UserDataMapper.DEFAULT_MAX_UPLOAD_SPEED);
	}

	public void setMaxUploadSpeed(int value) {
		data.set("speed_limit_upload", value);
	}

	// Tests only whether the key is present; it does not compare the stored value with the
	// default.
	public boolean isHasMaxUploadSpeed() {
		return data.contains("speed_limit_upload");
	}
	public void setHasMaxUploadSpeed(boolean value) {	
	}	
	// Clears the setting by removing its key; every reset method in this class works this way, and
	// resetFileRestrictions removes two keys.
	public void resetMaxUploadSpeed() {
		data.remove("speed_limit_upload");
	}	
	public int getMaxUploadFileSize() {
		return getValue("max_upload_size", UserDataMapper.DEFAULT_MAX_UPLOAD_FILESIZE);
	}

	public void setMaxUploadFileSize(int value) {
		data.set("max_upload_size", value);
	}

	public boolean isHasMaxUploadFileSize() {
		return data.contains("max_upload_size");
	}
	public void setHasMaxUploadFileSize(boolean value) {	
	}	
	public void resetMaxUploadFileSize() {
		data.remove("max_upload_size");
	}	
	public int getMaxUploadPerSession() {
		return getValue("max_upload_amount", UserDataMapper.DEFAULT_MAX_UPLOAD_PERSESSION);
	}

	public void setMaxUploadPerSession(int value) {
		data.set("max_upload_amount", value);
	}

	public boolean isHasMaxUploadPerSession() {
		return data.contains("max_upload_amount");
	}
	public void setHasMaxUploadPerSession(boolean value) {

	}
	public void resetMaxUploadPerSession() {
		data.remove("max_upload_amount");
	}
	public int getMaxUploadPerDay() {
		return getValue("max_upload_amount_day", UserDataMapper.DEFAULT_MAX_UPLOAD_PERDAY);
	}

	public void setMaxUploadPerDay(int value) {
		data.set("max_upload_amount_day", value);
	}

	public boolean isHasMaxUploadPerDay() {
		return data.contains("max_upload_amount_day");
	}
	public void setHasMaxUploadPerDay(boolean value) {

	}
	public void resetMaxUploadPerDay() {
		data.remove("max_upload_amount_day");
	}
	public int getMaxUploadPerMonth() {
		return getValue("max_upload_amount_month", UserDataMapper.DEFAULT_MAX_UPLOAD_PERMONTH);
	}

	public void setMaxUploadPerMonth(int value) {
		data.set("max_upload_amount_month", value);
	}

	public boolean isHasMaxUploadPerMonth() {
		return data.contains("max_upload_amount_month");
	}
	public void setHasMaxUploadPerMonth(boolean value) {

	}
	public void resetMaxUploadPerMonth() {
		data.remove("max_upload_amount_month");
	}
	public int getMaxDownloadSpeed() {
		return getValue("speed_limit_download", UserDataMapper.DEFAULT_MAX_DOWNLOAD_SPEED);
	}

	public void setMaxDownloadSpeed(int value) {
		data.set("speed_limit_download", value);
	}

	public boolean isHasMaxDownloadSpeed() {
		return data.contains("speed_limit_download");
	}
	public void setHasMaxDownloadSpeed(boolean value) {

	}
	public void resetMaxDownloadSpeed() {
		data.remove("speed_limit_download");
	}
	public int getMaxDownloadFileSize() {
		return getValue("max_download_size", UserDataMapper.DEFAULT_MAX_DOWNLOAD_FILESIZE);
	}

	public void setMaxDownloadFileSize(int value) {
		data.set("max_download_size", value);
	}

	public boolean isHasMaxDownloadFileSize() {
		return data.contains("max_download_size");
	}
	public void setHasMaxDownloadFileSize(boolean value) {

	}
	public void resetMaxDownloadFileSize() {
		data.remove("max_download_size");
	}
	public int getMaxDownloadPerSession() {
		return getValue("max_download_amount", UserDataMapper.DEFAULT_MAX_DOWNLOAD_PERSESSION);
	}

	public void setMaxDownloadPerSession(int value) {
		data.set("max_download_amount", value);
	}

	public boolean isHasMaxDownloadPerSession() {
		return data.contains("max_download_amount");
	}
	public void setHasMaxDownloadPerSession(boolean value) {

	}
	public void resetMaxDownloadPerSession() {
		data.remove("max_download_amount");
	}
	public int getMaxDownloadPerDay() {
		return getValue("max_download_amount_day", UserDataMapper.DEFAULT_MAX_DOWNLOAD_PERDAY);
	}

	public void setMaxDownloadPerDay(int value) {
		data.set("max_download_amount_day", value);
	}

	public boolean isHasMaxDownloadPerDay() {
		return data.contains("max_download_amount_day");
	}
	public void setHasMaxDownloadPerDay(boolean value) {

	}
	public void resetMaxDownloadPerDay() {
		data.remove("max_download_amount_day");
	}
	public int getMaxDownloadPerMonth() {
		return getValue("max_download_amount_month", UserDataMapper.DEFAULT_MAX_DOWNLOAD_PERMONTH);
	}

	public void setMaxDownloadPerMonth(int value) {
		data.set("max_download_amount_month", value);
	}

	public boolean isHasMaxDownloadPerMonth() {
		return data.contains("max_download_amount_month");
	}
	public void setHasMaxDownloadPerMonth(boolean value) {

	}
	public void resetMaxDownloadPerMonth() {
		data.remove("max_download_amount_month");
	}
	public List<String> getTunnels() {
		return getValue("tunnels", UserDataMapper.DEFAULT_USER_TUNNELS);
	}

	public void setTunnels(List<String> value) {
		data.set("tunnels", value);
	}

	public boolean isHasTunnels() {
		return data.contains("tunnels");
	}
	public void setHasTunnels(boolean value) {

	}
	public void resetTunnels() {
		data.remove("tunnels");
	}
	public Boolean[] getActiveDays() {
		return getValue("day_of_week_allow", UserDataMapper.DEFAULT_ACTIVE_DAYS);
	}

	public void setActiveDays(Boolean[] value) {
		data.set("day_of_week_allow", value);
	}

	public boolean isHasActiveDays() {
		return data.contains("day_of_week_allow");
	}
	public void setHasActiveDays(boolean value) {

	}
	public void resetActiveDays() {
		data.remove("day_of_week_allow");
	}
	// "hours_of_day" holds individual hours, for example {1,2,3,7,8}; getActiveTimeRange and
	// setActiveTimeRange expose the same data as ranges.
	public int[] getActiveTime() {
		return getValue("hours_of_day", UserDataMapper.DEFAULT_ACTIVE_TIME);
	}

	public void setActiveTime(int[] value) {
		data.set("hours_of_day", value);
	}

	// Converts the stored hours to half-open ranges. It throws if any stored hour is outside 0 to
	// 23 or if the hours are not strictly ascending.
	public int[][] getActiveTimeRange() throws Exception {
		return convertToRange(getActiveTime());
	}
	public void setActiveTimeRange(int[][] activeTimeRange) throws Exception{
		// A null argument becomes an empty range list instead of failing in convertToHours, so
		// setting null stores the key with no hours.
		if(activeTimeRange == null) {
			activeTimeRange = new int[0][0];
		}
		// Conversion and validation run before data.set, so a malformed range throws and leaves
		// the previously stored hours in place.
		data.set("hours_of_day", convertToHours(activeTimeRange));
	}
	public boolean isHasActiveTime() {
		return data.contains("hours_of_day");
	}
	public void setHasActiveTime(boolean value) {

	}
	public void resetActiveTime() {
		data.remove("hours_of_day");
	}
	public List<String[]> getFileRestrictions() {
		return getValue("file_filter", UserDataMapper.DEFAULT_FILE_RESTRICTIONS);
	}

	public void setFileRestrictions(List<String[]> value) {
		data.set("file_filter", value);
	}

	public String getFileRestrictionType() {
		return getValue("file_filter_type", "");
	}

	public void setFileRestrictionType(String value) {
		data.set("file_filter_type", value);
	}

	public boolean isHasFileRestrictions() {
		return data.contains("file_filter");
	}
	public void setHasFileRestrictions(boolean value) {

	}
	// The filter list and its type are removed together, although isHasFileRestrictions checks
	// only "file_filter".
	public void resetFileRestrictions() {
		data.remove("file_filter");
		data.remove("file_filter_type");
	}
	public List<String> getPathRestrictions() {
		return getValue("block_access", UserDataMapper.DEFAULT_PATH_RESTRICTIONS);
	}

	public void setPathRestrictions(List<String> value) {
		data.set("block_access", value);
	}

	public boolean isHasPathRestrictions() {
		return data.contains("block_access");
	}
	public void setHasPathRestrictions(boolean value) {

	}
	public void resetPathRestrictions() {
		data.remove("block_access");
	}
	// The literal 0 default selects the int overload; unlike most settings, this fallback is not a
	// UserDataMapper constant.
	public int getMaxConcurrentLogin() {
		return getValue("max_logins", 0);
	}

	public void setMaxConcurrentLogin(int value) {
		data.set("max_logins", value);
	}

	public boolean isHasMaxConcurrentLogin() {
		return data.contains("max_logins");
	}
	public void setHasMaxConcurrentLogin(boolean value) {

	}
	public void resetMaxConcurrentLogin() {
		data.remove("max_logins");
	}
	public boolean getIgnoreServerMaxConn() {
		return getValue("ignore_max_logins", false);
	}

	// Stored as the string "true" or "false", because the boolean getValue overload casts the
	// stored value to String before parsing it.
	public void setIgnoreServerMaxConn(boolean value) {
		data.set("ignore_max_logins", Boolean.toString(value));
	}

	public boolean isHasIgnoreServerMaxConn() {
		return data.contains("ignore_max_logins");
	}
	public void setHasIgnoreServerMaxConn(boolean value) {

	}
	public void resetIgnoreServerMaxConn() {
		data.remove("ignore_max_logins");
	}
	public boolean getRequirePublicKeyPassword() {
		return getValue("publickey_password", false);
	}

	// Stored as a string for the same reason as in setIgnoreServerMaxConn.
	public void setRequirePublicKeyPassword(boolean value) {
		data.set("publickey_password", Boolean.toString(value));
	}

	public boolean isHasRequirePublicKeyPassword() {
		return data.contains("publickey_password");
	}
	public void setHasRequirePublicKeyPassword(boolean value) {

	}
	public void resetRequirePublicKeyPassword() {
		data.remove("publickey_password");
	}
	public int getMaxLoginTimePerSession() {
		return getValue("max_login_time", 0);
	}

	public void setMaxLoginTimePerSession(int value) {
		data.set("max_login_time", value);
	}

	public boolean isHasMaxLoginTimePerSession() {
		return data.contains("max_login_time");
	}
	public void setHasMaxLoginTimePerSession(boolean value) {

	}
	public void resetMaxLoginTimePerSession() {
		data.remove("max_login_time");
	}
	public int getMaxIdleTimePerSession() {
		return getValue("max_idle_time", 10);
	}

	public void setMaxIdleTimePerSession(int value) {
		data.set("max_idle_time", value);
	}

	public boolean isHasMaxIdleTimePerSession() {
		return data.contains("max_idle_time");
	}
	public void setHasMaxIdleTimePerSession(boolean value) {

	}
	public void resetMaxIdleTimePerSession() {
		data.remove("max_idle_time");
	}
	public List<String> getSshKeyFilePaths() {
		return getValue("ssh_public_keys", UserDataMapper.DEFAULT_SSH_KEY_PATHS);
	}

	public void setSshKeyFilePaths(List<String> value) {
		data.set("ssh_public_keys", value);
	}

	public boolean isHasSshKeyFilePaths() {
		return data.contains("ssh_public_keys");
	}
	// Tests the key read by getPublicSSHkeyCertificateIds, not the "ssh_public_keys" key used by
	// the file-path methods around it.
	public boolean isHasSshKeyCertificateIds() {
		return data.contains("ssh_public_certificate_ids");
	}
	public void setHasSshKeyFilePaths(boolean value) {

	}
	public void resetSshKeyFilePaths() {
		data.remove("ssh_public_keys");
	}
	public void resetSshCertificateIds() {
		data.remove("ssh_public_certificate_ids");
	}
	public String getSslCertAlias() {
		return getValue("as2EncryptKeyAlias", UserDataMapper.DEFAULT_SSL_CERT_ALIAS);
	}

	public void setSslCertAlias(String value) {
		data.set("as2EncryptKeyAlias", value);
	}

	public boolean isHasSslCertAlias() {
		return data.contains("as2EncryptKeyAlias");
	}
	public void setHasSslCertAlias(boolean value) {

	}
	public void resetSslCertAlias() {
		data.remove("as2EncryptKeyAlias");
	}
	public String getSslCertDesc() {
		return getValue("crush.unknown", UserDataMapper.DEFAULT_SSL_CERT_DESC);
	}

	public void setSslCertDesc(String value) {
		data.set("crush.unknown", value);
	}

	public boolean isHasSslCertDesc() {
		return data.contains("crush.unknown");
	}
	public void setHasSslCertDesc(boolean value) {

	}
	public void resetSslCertDesc() {
		data.remove("crush.unknown");
	}
	public String getSslCertPath() {
		return getValue("as2EncryptKeystorePath", UserDataMapper.DEFAULT_SSL_CERT_PATH);
	}

	public void setSslCertPath(String value) {
		data.set("as2EncryptKeystorePath", value);
	}

	public boolean isHasSslCertPath() {
		return data.contains("as2EncryptKeystorePath");
	}
	public void setHasSslCertPath(boolean value) {

	}
	public void resetSslCertPath() {
		data.remove("as2EncryptKeystorePath");
	}
	public String getSslCertFormat() {
		return getValue("as2EncryptKeystoreFormat", UserDataMapper.DEFAULT_SSL_CERT_FORMAT);
	}

	public void setSslCertFormat(String value) {
		data.set("as2EncryptKeystoreFormat", value);
	}

	public boolean isHasSslCertFormat() {
		return data.contains("as2EncryptKeystoreFormat");
	}
	public void setHasSslCertFormat(boolean value) {

	}
	public void resetSslCertFormat() {
		data.remove("as2EncryptKeystoreFormat");
	}
	public String getSslCertPassword() {
		return getValue("as2EncryptKeystorePassword", UserDataMapper.DEFAULT_SSL_CERT_PASSWORD);
	}

	public void setSslCertPassword(String value) {
		data.set("as2EncryptKeystorePassword", value);
	}

	public boolean isHasSslCertPassword() {
		return data.contains("as2EncryptKeystorePassword");
	}
	public void setHasSslCertPassword(boolean value) {

	}
	public void resetSslCertPassword() {
		data.remove("as2EncryptKeystorePassword");
	}
	public String getFilePublicEncryptionKey() {
		return getValue("filePublicEncryptionKey", UserDataMapper.DEFAULT_PGP_FILE_ENCRYPTION_KEY);
	}
	
	// Reads the key written by setPublicPGPKeyCertificateId near the top of the class.
	public String getPublicPGPKeyCertificateId() {
		return getValue("publicPGPCertificateId",UserDataMapper.DEFAULT_PUBLIC_PGP_ENCRYPTION_CERTIFICATEID);
	}

	public void setFilePublicEncryptionKey(String value) {
		data.set("filePublicEncryptionKey", value);
	}

	public boolean isHasFilePublicEncryptionKey() {
		return data.contains("filePublicEncryptionKey");
	}
	public boolean isHasPublicPGPCertificateId() {
		return data.contains("publicPGPCertificateId");
	}
	public boolean isHasPrivatePGPCertificateId() {
		return data.contains("privatePGPCertificateId");
	}
	
	public void setHasFilePublicEncryptionKey(boolean value) {

	}
	public void resetpublicPGPKeyCertificateId() {
		data.remove("publicPGPCertificateId");
	}
	public void resetprivatePGPKeyCertificateId() {
		data.remove("privatePGPCertificateId");
	}
	public void resetFilePublicEncryptionKey() {
		data.remove("filePublicEncryptionKey");
	}
	public String getFileDecryptionKey() {
		return getValue("fileDecryptionKey", UserDataMapper.DEFAULT_PGP_FILE_DECRYPTION_KEY);
	}

	public void setFileDecryptionKey(String value) {
		data.set("fileDecryptionKey", value);
	}

	public boolean isHasFileDecryptionKey() {
		return data.contains("fileDecryptionKey");
	}
	public void setHasFileDecryptionKey(boolean value) {

	}
	public void resetFileDecryptionKey() {
		data.remove("fileDecryptionKey");
	}
	public String getFileDecryptionKeyPass() {
		return getValue("fileDecryptionKeyPass", UserDataMapper.DEFAULT_PGP_FILE_DECRYPTION_KEY_PASSWORD);
	}

	public void setFileDecryptionKeyPass(String value) {
		data.set("fileDecryptionKeyPass", value);
	}

	public boolean isHasFileDecryptionKeyPass() {
		return data.contains("fileDecryptionKeyPass");
	}
	public void setHasFileDecryptionKeyPass(boolean value) {

	}
	public void resetFileDecryptionKeyPass() {
		data.remove("fileDecryptionKeyPass");
	}
	public List<String> getSupportedProtocols() {
		return getValue("allowed_protocols", UserDataMapper.DEFAULT_SUPPORTED_PROTOCOLS);
	}

	public void setSupportedProtocols(List<String> value) {
		data.set("allowed_protocols", value);
	}

	public boolean isHasSupportedProtocols() {
		return data.contains("allowed_protocols");
	}
	public void setHasSupportedProtocols(boolean value) {

	}
	public void resetSupportedProtocols() {
		data.remove("allowed_protocols");
	}
	// A String default selects the generic overload, so any stored object is returned as it is,
	// with no conversion.
	public String getDefaultCharEncoding() {
		return getValue("char_encoding", "UTF-8");
	}

	public void setDefaultCharEncoding(String value) {
		data.set("char_encoding", value);
	}

	public boolean isHasDefaultCharEncoding() {
		return data.contains("char_encoding");
	}
	public void setHasDefaultCharEncoding(boolean value) {

	}
	public void resetDefaultCharEncoding() {
		data.remove("char_encoding");
	}

	public List<String[]> getIpRestrictions() {
		return getValue("ip_restrictions", UserDataMapper.DEFAULT_IP_RESTRICTIONS);
	}

	public void setIpRestrictions(List<String[]> value) {
		data.set("ip_restrictions", value);
	}

	public boolean isHasIpRestrictions() {
		return data.contains("ip_restrictions");
	}
	public void setHasIpRestrictions(boolean value) {

	}
	public void resetIpRestrictions() {
		data.remove("ip_restrictions");
	}
	public String getPartnerID() {
		return getValue("partner_id", UserDataMapper.DEFAULT_PARTNER_ID);
	}

	public void setPartnerID(String value) {
		data.set("partner_id", value);
	}
	public String getPartnerName() {
		return getValue("partnername", UserDataMapper.DEFAULT_PARTNER_NAME);
	}

	public void setPartnerName(String value) {
		data.set("partnername", value);
	}

	public boolean isTNPartner() {
		return getValue("isTNPartner?", UserDataMapper.DEFAULT_IS_TN_PARTNER);
	}

	public void setTNPartner(boolean value) {
		data.set("isTNPartner?", Boolean.valueOf(value));
	}
	
	public boolean isEnterprise() {
		return getValue("isEnterprise?", UserDataMapper.DEFAULT_IS_ENTERPRISE);
	}

	public void setEnterprise(boolean value) {
		data.set("isEnterprise?", Boolean.valueOf(value));
	}

	
	
	

	// Handles int settings, where the stored value is expected to be a String of decimal digits.
	// Any of these ends in the catch and returns defaultVal: a non-String object (the cast throws
	// ClassCastException), or text that Integer.parseInt rejects, such as "abc" or "3000000000",
	// which is larger than an int can hold. A null value also returns defaultVal, without reaching
	// the parse.
	private int getValue(String key, int defaultVal) {
		Object value  = data.get(key);
		if(value != null) {
			try{
				return Integer.parseInt((String)value);
			}catch(Exception e) {
			}
		}
		return defaultVal;
	}
	
	// A present value is parsed with Boolean.parseBoolean, so "TRUE" gives true, but "yes" or ""
	// gives false rather than defaultVal. The cast is outside any try, so a non-String value
	// throws ClassCastException to the caller.
	private boolean getValue(String key, boolean defaultVal) {
		Object value  = data.get(key);
		if(value != null) {
			return Boolean.parseBoolean((String)value);
		}
		return defaultVal;
	}
	
	// Fallback for any other type. Because of erasure the cast to T is unchecked, so a stored
	// value of the wrong type passes through here; the ClassCastException appears where the caller
	// uses the result as its declared type.
	private <T> T getValue(String key, T defaultVal) {
		Object value  = data.get(key);
		if(value != null) {
			return (T)value;
		}
		return defaultVal;
	}
	
	// Chosen over the generic overload whenever defaultVal is a List, because it is the more
	// specific match. The cast checks only that the value is a List, and a ClassCastException is
	// caught so that defaultVal is returned. Element types are not checked.
	private <T> List<T> getValue(String key, List<T> defaultVal) {
		Object value  = data.get(key);
		if(value != null) {
			try {
				return (List<T>)value;
			}catch(Exception e){	
			}
		}
		return defaultVal;
	}
	

	// Turns a strictly ascending array of hours into half-open [start, end) ranges. The first pass
	// validates each hour and counts runs: count starts at 1 and grows by one at each gap larger
	// than 1. So {1,2,3,7,8} gives 2 ranges, because 7 - 3 = 4. An empty array gives 0 ranges and
	// an empty result, and a null array throws NullPointerException at length.
	private int[][] convertToRange(int[] activeTime) throws Exception {
    	int count = 1;
    	if(activeTime.length > 0 ) {
    		for(int i = 0; i < activeTime.length; i++) {
    			if(!validateTime(activeTime[i]))
    				throw new Exception("Time format is not proper.");
    			if(i != 0) {
    				// Rejecting duplicate and descending hours here lets the second pass spot a
    				// new run just by comparing each hour with the current range's end.
    				if( activeTime[i] <= activeTime[i-1]) {
        				throw new Exception("Hours not in proper order.");
        			}
    				if(activeTime[i] - activeTime[i-1] > 1) {
    					count = count + 1;
    				}
    			}
    		}
    	}else {
    		count = 0;
    	}
    	
    	int[][] timeRange = new int[count][2];
    	int newIndex = -1;
    	for(int i = 0; i < activeTime.length; i++) {
    		
    		// A new range starts at the first hour, or when the hour does not equal the current
    		// range's exclusive end, which after the ordering checks can only mean a gap. Tracing
    		// {1,2,3,7,8}: range 0 grows from [1,2] to [1,3] to [1,4]. Then 7 differs from the end
    		// 4, so range 1 starts as [7,8] and becomes [7,9], giving {{1,4},{7,9}}. newIndex
    		// never passes count - 1, because new ranges open exactly at the gaps counted above.
    		if(newIndex < 0 || timeRange[newIndex][1] != activeTime[i]) {
    			newIndex = newIndex + 1;
    			timeRange[newIndex][0] = activeTime[i];
    		}
    		// The end is exclusive, so hour 23 yields an end of 24, which convertToHours accepts
    		// as a range end.
    		timeRange[newIndex][1] = activeTime[i] + 1; //exclusive
    	}
    	
    	return timeRange;
    }
	
	// Inverse of convertToRange: expands ascending, non-overlapping [start, end) ranges into
	// single hours. Each inner array needs at least two entries, and only the first two are read.
	// An empty outer array yields an empty result.
	private int[] convertToHours(int[][] activeTimeRanges) throws Exception {
		int hourCount = 0;
		int prevEndTime = 0;
		for(int[] timeRange : activeTimeRanges) {
			// The start must be 0 to 23 and the end 0 to 24 and greater than the start, and a
			// start may not come before the previous range's end. Touching ranges such as
			// {1,3},{3,5} are allowed and produce {1,2,3,4}, which convertToRange later merges
			// into the single range {1,5}.
			if(validateTime(timeRange[0]) 
					&& (validateTime(timeRange[1]) || timeRange[1] == 24)
					&& timeRange[0] < timeRange[1]
					&& timeRange[0] >= prevEndTime) {

				// prevEndTime starts at 0, so the first range only needs a start of 0 or more.
				prevEndTime = timeRange[1];
				// Summing the range lengths sizes the result exactly: {{1,4},{7,9}} gives 3 + 2 =
				// 5 hours, namely {1,2,3,7,8}.
				hourCount = hourCount + (timeRange[1] - timeRange[0]);
			}else {
				throw new Exception("Time range format not proper.");
			}
		}
		
		//convert to hours
		int[] hours = new int[hourCount];
		// index advances once for each hour written, filling hours in range order so the output
		// stays ascending.
		int index = 0;
		for(int[] timeRange : activeTimeRanges) {
			for(int hour = timeRange[0]; hour < timeRange[1]; hour ++) {
				if(index == 0 || hours[index] != hour) {
					hours[index++] = hour;
				}
			}
		}
		
		return hours;
    }
	
	// Valid hours are 0 to 23 inclusive; 24 is accepted only as an exclusive range end, and only
	// by convertToHours.
	private static boolean validateTime(int hour) {
		return (hour >= 0 && hour <=23);
	}

}

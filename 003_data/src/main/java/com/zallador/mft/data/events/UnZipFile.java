/*
 * A serializable, XML-bound unzip task that holds destination, credential, partner and proxy
 * settings and turns them into the Properties map the task runs from. getProperties writes fixed
 * unzip flags, substitutes runtime parameters into destPath and optionally partnerId, then
 * rewrites destPath in one of three ways: a remote URL with credentials and protocol settings, a
 * VFS-reference lookup, or local path formatting. Last, TaskUtils resolves the partner. Custom
 * deserialization upgrades the proxy settings of older stored objects, and the ACDL methods expose
 * and apply the destination, credentials and proxy alias by display label.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetCacheUtil;
import com.zallador.mft.data.server.AzureEndPointDetails;
import com.zallador.mft.data.user.SMBConfig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="unZipFile")
public class UnZipFile extends ActiveTask implements Serializable {
	
	private static final long serialVersionUID = 2112201200173323501L;
	
	private boolean deleteOriginalFile;
	private boolean isRemoteDestination;
	private String destinationUrl;
	private String username;
	private String password;
	private boolean isVfsReference;
	private boolean overridePartner;	
	private String partnerId;
	private String partnerName;	
	private transient Boolean unZipInFolder = null;
	private boolean extractAtCurrentLocation;
	/**
	 * New tasks default to the general proxy, no custom proxy and an empty alias.
	 */
	private boolean isUseProxyEnabled = true;
	private boolean isUseCustomProxyEnabled = false;
	private String proxyAlias = "";
	
	/** Outbound Proxy **/
	@Override
	public boolean isUseProxyEnabled(){
		return this.isUseProxyEnabled;
	}
	
	public void setUseProxyEnabled(boolean isUseProxyEnabled) {
		this.isUseProxyEnabled = isUseProxyEnabled;
	}

	@Override
	public boolean isUseCustomProxyEnabled(){
		return this.isUseCustomProxyEnabled;
	}
	
	public void setUseCustomProxyEnabled(boolean isUseCustomProxyEnabled) {
		this.isUseCustomProxyEnabled = isUseCustomProxyEnabled;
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
	public void setRemoteDestination(boolean isRemoteDestination) {
		this.isRemoteDestination = isRemoteDestination;
	}
	public String getDestinationUrl() {
		return destinationUrl;
	}
	public void setDestinationUrl(String destinationUrl) {
		this.destinationUrl = destinationUrl;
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
	
	/** Outbound Proxy **/
	@Override
	public String getProxyAlias(){
		return this.proxyAlias;
	}
	
	public void setProxyAlias(String proxyAlias) {
		this.proxyAlias = proxyAlias;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isDeleteOriginalFile() {
		return deleteOriginalFile;
	}
	public void setDeleteOriginalFile(boolean deleteOriginalFile) {
		this.deleteOriginalFile = deleteOriginalFile;
	}
	public boolean isExtractAtCurrentLocation() {
		return extractAtCurrentLocation;
	}
	public void setExtractAtCurrentLocation(boolean extractAtCurrentLocation) {
		this.extractAtCurrentLocation = extractAtCurrentLocation;
	}
	
	@Override
	public Properties getProperties(Properties p, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// destinationUrl must be non-null. A bracketed destination clears the stored username and
		// password on the task itself, not just in the map.
		if(getDestinationUrl().trim().startsWith("[") && getDestinationUrl().trim().endsWith("]")) {
			setUsername("");
			setPassword("");
		}
		p.put("delete_zip", ""+isDeleteOriginalFile());
		// The inverse of extractAtCurrentLocation: extracting at the current location writes
		// "false".
		p.put("unzip_in_folder","" + !isExtractAtCurrentLocation());
		p.put("internal_zip","true");
		p.put("findUrl", "");
		p.put("external_zip","false");
		p.put("external_unzip","false");
		p.put("destPath",getDestinationUrl());
		p.put("outbound_proxy_alias", getProxyAlias());
		// Stored as Boolean objects rather than strings.
		p.put("use_proxy_enabled", isUseProxyEnabled());
		p.put("use_custom_proxy_enabled", isUseCustomProxyEnabled());

		boolean isParameterizedPartner = false;
		// The trimmed partner id is always written when overriding; runtime substitution runs on
		// it only when it is parameterized, and that flag is passed to updatePartnerInformation.
		if(isOverridePartner()){
			p.put("overridePartner", "true");
			String pId = getPartnerId();
			if(pId != null){
				pId = pId.trim();
				isParameterizedPartner = isParameterizedPartner(pId);
				p.put("partnerId", pId);
				if(isParameterizedPartner) replaceRuntimeProperties(p,inputMap,new String[] { "partnerId" }, allowEmptyValueForParams);
			}
		}
		// Substitution runs before destPath is read back, so fileUrl holds the resolved value that
		// chooses the branch below.
		replaceRuntimeProperties(p,inputMap, new String[] { "sourceFilter", "destPath" }, allowEmptyValueForParams);
		String fileUrl = p.getProperty("destPath");
		if(isRemoteDestination()){
			// Credentials are embedded here, and the protocol keys added next are chosen from the
			// resolved URL prefix.
			p.put("destPath",  TaskUtils.formatRemoteDestinationPath(fileUrl,getUsername(), getPassword()));
			if (null != fileUrl && fileUrl.toUpperCase().startsWith("S3:")) p.putAll(getS3Properties());
			if (null != fileUrl && fileUrl.toUpperCase().startsWith("AZURE")){
				AzureEndPointDetails azureDetails = getAzureEndPointDetails();
				if(null != azureDetails){
					p.putAll(azureDetails.asProperties());
				}
			}
			if(null != fileUrl && fileUrl.toUpperCase().startsWith("SMB")) {
				SMBConfig smbConfig = getSmbConfig();
				if(smbConfig != null) p.putAll(smbConfig.asProperties());
			}

		}
		else if (isVfsReference() && !isServerVariable(fileUrl))
			p.putAll(AssetCacheUtil.getVFSProperties(fileUrl,"destPath",this.isOverridePartner(),getAssetCache()));
		else
			p.put("destPath",  TaskUtils.formatDestinationPath(fileUrl));
		// Partner resolution runs last, on whatever partnerId the map holds by this point.
		TaskUtils.updatePartnerInformation(p, isParameterizedPartner);
		return p;
	}

	/** Outbound Proxy **/
	private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException {

		// defaultReadObject must run first so classVersionID holds the stored value. Objects below
		// version 3 get an empty alias and the proxy enabled, and are marked as version 3; the
		// custom-proxy flag keeps its read value.
		in.defaultReadObject();
		if (classVersionID < 3) {
			proxyAlias = "";
			//older unzip tasks get the proxy enabled by default
			classVersionID=3;
			isUseProxyEnabled = true;
		}
	}

	@Override
	protected void storeObject(ObjectOutputStream out) throws IOException {

		// Nothing is written to out here; objects still below version 3 only have their proxy
		// fields reset to the defaults.
		if (classVersionID < 3) {
			proxyAlias = "";
			isUseProxyEnabled = true;
			isUseCustomProxyEnabled = false;
		}
	}
	@Override
	public String getTaskType() {
		return "Unzip";
	}
	@Override
	public String getPluginName() {
		return "activetask";
	}
	@Override
	public boolean validateProperties(List<String> errorList) {
		// A remote destination must be a valid URL; a local one only has to be non-empty.
		if(isRemoteDestination){
			return isValidUrl(getDestinationUrl(), "destinationURL", errorList);
		}
		else {
			return isEmpty(getDestinationUrl(), "destinationURL", errorList);
		}
	}
	@Override
	public String getPartnerName() {
		return this.partnerName;
	}
	@Override
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	@Override
	public List<PropertyType> getAcdlProperties() {
		// The destination is always listed; credentials only for remote targets, and the proxy
		// alias only when both proxy flags are on. Only the Password entry is built with the third
		// argument set to true.
		List<PropertyType> p = new ArrayList<PropertyType>();
		p.add(this.buildAcdlPropertyType("Destination URL",getDestinationUrl(),false));
		if(isRemoteDestination()){
			p.add(this.buildAcdlPropertyType("Username",getUsername(),false));
			p.add(this.buildAcdlPropertyType("Password",getPassword(),true));
			if(isUseProxyEnabled() && isUseCustomProxyEnabled()){
				p.add(this.buildAcdlPropertyType("Proxy Alias",getProxyAlias(),false));
			}
		}
		return p;
	}
	@Override
	public void setAcdlProperties(Properties props) {
		// Each value falls back to the current one when its label is missing. Username and
		// password are applied even for local destinations, and the alias only under the same
		// proxy condition used in getAcdlProperties.
		this.setDestinationUrl(props.getProperty(formatAcdlKey("Destination URL"),getDestinationUrl()));
		this.setUsername(props.getProperty(formatAcdlKey("Username"),getUsername()));
		this.setPassword(props.getProperty(formatAcdlKey("Password"),getPassword()));
		if(isUseProxyEnabled() && isUseCustomProxyEnabled()){
			this.setProxyAlias(props.getProperty(formatAcdlKey("Proxy Alias"),getProxyAlias()));
		}
	}

}

/*
 * Builds lists of PropertyType entries describing the configurable values of several configuration
 * objects, picked by a type key. Each fetch method checks the source object's runtime type and
 * returns an empty list when it does not match. Which entries appear depends on the object's
 * protocol, URL scheme or feature flags. Action-style objects add their isActive flag, then append
 * the property entries their tasks already hold. Every entry the class creates itself goes through
 * buildPropertyType, which stores a fixed placeholder in place of any value marked secure.
 */
package com.zallador.mft.acdl;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.events.ActiveTask;
import com.zallador.mft.data.events.MonitorFolderAction;
import com.zallador.mft.data.events.PostProcessEvent;
import com.zallador.mft.data.events.ScheduledAction;
import com.zallador.mft.data.server.ServerConfig;
import com.zallador.mft.data.server.ServerPreferences;
import com.zallador.mft.data.user.UserConfig;
import com.zallador.mft.data.user.VirtualFileObject;

import java.util.ArrayList;
import java.util.List;

public class VariableSubstituteUtils {
	
	/**
	 * Dispatches on an exact, case-sensitive key and hands sourceObject on unchanged. For example
	 * "port" yields the server config list, while "Port" or any unknown key falls to default and
	 * returns the fresh empty list.
	 */
	public static List<PropertyType> fetchPropertyTypeList(String type, Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		switch(type){
		case "port": return fetchServerConfigPropertyList(sourceObject);
		case "serverInstance": return fetchServerInstancePropertyList(sourceObject);
		case "user": return fetchUserConfigPropertyList(sourceObject);
		case "postProcessEvent": return fetchPPEventPropertyList(sourceObject);
		case "scheduleAction" : return fetchScheduledEventPropertyList(sourceObject);
		case "monitorFolderAction" : return fetchMonitorFolderActionPropertyList(sourceObject);
		case "VFS" : return fetchVFSPropertyList(sourceObject);
		default: return propertyTypeList;
		}
	}
	
	public static List<PropertyType> fetchVFSPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof VirtualFileObject){
			VirtualFileObject vfs = (VirtualFileObject)sourceObject;
			if (vfs.isVFSVirtual() == false) {
				String vfsUrl = vfs.getVFSURL();
				propertyTypeList.add(buildPropertyType("vfsUrl", "VFS URL", vfsUrl, false));
				// The "FTP" prefix also matches FTPS and FTPES URLs, so those get the passive flag
				// too; SFTP does not match because it starts with S.
				if (vfsUrl.toUpperCase().startsWith("FTP")) 
					propertyTypeList.add(buildPropertyType("passive", "Is Passive", String.valueOf(vfs.isPassive()), false));
				// Local file URLs skip the credential and proxy entries; every other scheme gets
				// username and a masked password.
				if(!vfsUrl.toUpperCase().startsWith("FILE:/")){
					propertyTypeList.add(buildPropertyType("username", "Username", vfs.getUser(), false));
					propertyTypeList.add(buildPropertyType("pass", "Password", vfs.getPassword(), true));
					// The proxy alias is listed only when the proxy is enabled and set as custom.
					if(vfs.isProxyEnabled() && (vfs.isCustomProxy() == true)) propertyTypeList.add(buildPropertyType("ProxyAlias", "Proxy Alias", vfs.getProxyAlias(), false));
				}
				// Secure-transport schemes add keystore entries. Null getters become "" so that no
				// null is stored as a value.
				if (vfsUrl.toUpperCase().startsWith("FTPS") || vfsUrl.toUpperCase().startsWith("FTPES") ||
						  vfsUrl.toUpperCase().startsWith("HTTPS") || vfsUrl.toUpperCase().startsWith("WEBDAVS")) {
					String keystoreAlias = (vfs.getSslKeystorePath()== null) ? "" : vfs.getSslKeystorePath();
					String keystorePassword = (vfs.getSslKeystorePassword()== null) ? "" : vfs.getSslKeystorePassword();
					String privateKeyPassword = (vfs.getSslKeyPassword()== null) ? "" : vfs.getSslKeyPassword();
					propertyTypeList.add(buildPropertyType("keystoreLocation", "Keystore Location", keystoreAlias, false));
					propertyTypeList.add(buildPropertyType("keystorePassword", "Keystore Password", keystorePassword, true));
					propertyTypeList.add(buildPropertyType("keystoreKeyPass", "Keystore Key Password", privateKeyPassword, true));
				}
				// SSH key entries; this check is independent of the FTP and SSL checks above, and
				// an SFTP URL matches only this one.
				if (vfsUrl.toUpperCase().startsWith("SFTP")) {
					String sshPrivateKeyFileLocation = (vfs.getPrivKeyFilePath() == null) ? "" :vfs.getPrivKeyFilePath();
					String sshPrivateKeyPassword = (vfs.getPrivKeyFilePwd() == null) ? "" : vfs.getPrivKeyFilePwd();
					propertyTypeList.add(buildPropertyType("sshPrivateKey", "SSH Private Key", sshPrivateKeyFileLocation, false));
					propertyTypeList.add(buildPropertyType("sshPrivateKeyPass", "SSH Private Key Password", sshPrivateKeyPassword, true));
				}
				// PGP entries depend only on the encrypt and decrypt flags, not on the URL scheme,
				// so they can follow any of the blocks above.
				if(vfs.isEnableVFSEncrypt() == true) {
					String publicKeyFileLocation = (vfs.getPublicPGPKeyLoc()== null) ? "" : vfs.getPublicPGPKeyLoc();
					propertyTypeList.add(buildPropertyType("pgpEncryptFile", "PGP Public Key", publicKeyFileLocation, false));
				}
				if(vfs.isEnableVFSDecrypt() == true) {
					String privateKeyFileLocation = (vfs.getPrivPGPKeyLoc()== null) ? "" : vfs.getPrivPGPKeyLoc();
					String privateKeyPassword = (vfs.getPrivPGPKeyPswd()== null) ? "" : vfs.getPrivPGPKeyPswd();
					propertyTypeList.add(buildPropertyType("pgpDecryptFile", "PGP Public Key", privateKeyFileLocation, false));
					propertyTypeList.add(buildPropertyType("pgpDecryptFilePass", "PGP Public Key Password", privateKeyPassword, true));
				}
			}
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Puts the isActive flag first, then the tasks' own entries in task order. With no tasks the
	 * result holds just the isActive entry.
	 */
	public static List<PropertyType> fetchPPEventPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof PostProcessEvent){
			PostProcessEvent ppevent = (PostProcessEvent)sourceObject;
			
			propertyTypeList.add(buildPropertyType("isActive", "Is Active", String.valueOf(ppevent.isActive()), false));
			propertyTypeList.addAll(fetchActionPropertyList(ppevent.getTasks()));
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Same layout as the post-process list: isActive first, then the task entries.
	 */
	public static List<PropertyType> fetchScheduledEventPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof ScheduledAction){
			ScheduledAction scheduledAction = (ScheduledAction)sourceObject;
			
			propertyTypeList.add(buildPropertyType("isActive", "Is Active", String.valueOf(scheduledAction.isActive()), false));
			propertyTypeList.addAll(fetchActionPropertyList(scheduledAction.getTasks()));
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Same layout again, for folder-monitor actions.
	 */
	public static List<PropertyType> fetchMonitorFolderActionPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof MonitorFolderAction){
			MonitorFolderAction monitorFolderAction = (MonitorFolderAction)sourceObject;
			
			propertyTypeList.add(buildPropertyType("isActive", "Is Active", String.valueOf(monitorFolderAction.isActive()), false));
			propertyTypeList.addAll(fetchActionPropertyList(monitorFolderAction.getTasks()));
		}
		
		return propertyTypeList;
	}
	
	/**
	 * A null list yields an empty result, and tasks whose property list is null or empty add
	 * nothing. Task entries are appended as the same objects, not rebuilt through
	 * buildPropertyType, so their values are not masked here.
	 */
	private static List<PropertyType> fetchActionPropertyList (List<ActiveTask> taskList){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(null == taskList) return propertyTypeList;
		
		for(ActiveTask task : taskList){
			List<PropertyType>  taskPropList = task.getAcdlProperties();
			if(null != taskPropList && !taskPropList.isEmpty()){
				propertyTypeList.addAll(taskPropList);
			}
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Host and port are always listed, with the port rendered by String.valueOf. The protocol
	 * comparison ignores case, so "ftpes" adds the three keystore entries. Protocols outside the
	 * two checks get only host and port.
	 */
	public static List<PropertyType> fetchServerConfigPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		if(sourceObject instanceof ServerConfig){
			ServerConfig serverConfig  = (ServerConfig)sourceObject;
			propertyTypeList.add(buildPropertyType("host", "Host", serverConfig.getHost(), false));
			propertyTypeList.add(buildPropertyType("port", "Port", String.valueOf(serverConfig.getPort()), false));
			
			String protocol = serverConfig.getProtocol();
			if(protocol.equalsIgnoreCase("HTTPS") ||
			   protocol.equalsIgnoreCase("FTPS")  ||
			   protocol.equalsIgnoreCase("FTPES")) {
				
				// Each getter is called once for the null check and again for the value; a null
				// value becomes "".
				String keystoreAlias = (serverConfig.getServerDetails().getKeystoreAlias()== null) ? "" : serverConfig.getServerDetails().getKeystoreAlias();
				String keystorePassword = (serverConfig.getServerDetails().getKeystorePassword()== null) ? "" :serverConfig.getServerDetails().getKeystorePassword();
				String privateKeyPassword = (serverConfig.getServerDetails().getKeyPassword()== null) ? "" : serverConfig.getServerDetails().getKeyPassword();
				
				propertyTypeList.add(buildPropertyType("keystoreLocation", "Keystore Location", keystoreAlias, false));
				propertyTypeList.add(buildPropertyType("keystorePassword", "Keystore Password", keystorePassword, true));
				propertyTypeList.add(buildPropertyType("keystorePrivPass", "Keystore Private Password", privateKeyPassword, true));
			}
			// SFTP lists the RSA and DSA key locations, neither of them marked secure.
			if(protocol.equalsIgnoreCase("SFTP")) {
				String sshPrivateKeyFileLocation = (serverConfig.getServerSSHDetails().getRSAKeyLocation() == null) ? "" : serverConfig.getServerSSHDetails().getRSAKeyLocation();
				String sshPublicKeyFileLocation = (serverConfig.getServerSSHDetails().getDSAKeyLocation() == null) ? "" : serverConfig.getServerSSHDetails().getDSAKeyLocation();
				propertyTypeList.add(buildPropertyType("rsaKey", "RSA Key Location", sshPrivateKeyFileLocation, false));
				propertyTypeList.add(buildPropertyType("dsaKey", "DSA Key Location", sshPublicKeyFileLocation, false));
			}
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Returns a new empty list whatever is passed in.
	 */
	public static List<PropertyType> fetchServerInstancePropertyList(Object sourceObject){
		return new ArrayList<>();
	}
	
	/**
	 * No key in fetchPropertyTypeList maps to this method. The welcome message is always listed
	 * (null becomes ""), and the PGP entries are added only when their flags are set.
	 */
	public static List<PropertyType> fetchServerPreferencePropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof ServerPreferences){
			ServerPreferences serverPreferences  = (ServerPreferences)sourceObject;
			String welcomeMessage = (serverPreferences.getBannerMessage() == null) ? "" : serverPreferences.getBannerMessage();
			String publicKey = (serverPreferences.getFilePublicEncryptionKey() == null) ? "" : serverPreferences.getFilePublicEncryptionKey();
			String privateKey = (serverPreferences.getFileDecryptionKey() == null) ? "" : serverPreferences.getFileDecryptionKey();
			String privateKeyPass = (serverPreferences.getFileDecryptionKeyPass() == null) ? "" : serverPreferences.getFileDecryptionKeyPass();
			
			propertyTypeList.add(buildPropertyType("welcomeMessage", "Welcome message", welcomeMessage, false));
			if(serverPreferences.isFileEncryption() == true) propertyTypeList.add(buildPropertyType("pgpPubliKey", "PGP Public key", publicKey, false));
			if(serverPreferences.isFileDecryption() == true){
				propertyTypeList.add(buildPropertyType("pgpPrivateKey", "PGP Private key", privateKey, false));
				propertyTypeList.add(buildPropertyType("pgpPrivateKeyPass", "PGP Private key password", privateKeyPass, true));	
			} 
		}
		
		return propertyTypeList;
	}
	
	/**
	 * Lists the login-disabled flag first, then one entry per SSH key path, then PGP entries by
	 * flag. A null key-path list is treated as empty and adds no SSH entries.
	 */
	public static List<PropertyType> fetchUserConfigPropertyList(Object sourceObject){
		List<PropertyType> propertyTypeList = new ArrayList<>();
		
		if(sourceObject instanceof UserConfig){
			UserConfig userConfig  = (UserConfig) sourceObject;
			
			propertyTypeList.add(buildPropertyType("isLoginDisabled", "Disable login", String.valueOf(userConfig.isLoginDisabled()), false));
			
			List<String> sshPublicKeys = (userConfig.getSshKeyFilePaths() == null) ? new ArrayList<>() : userConfig.getSshKeyFilePaths();
			String publicKey = (userConfig.getFilePublicEncryptionKey() == null) ? "" : userConfig.getFilePublicEncryptionKey();
			String privateKey = (userConfig.getFileDecryptionKey() == null) ? "" :  userConfig.getFileDecryptionKey();
			String privateKeyPass = (userConfig.getFileDecryptionKeyPass() == null) ? "" :  userConfig.getFileDecryptionKeyPass();
			
			// The index runs from 0 and makes each name unique. Two paths give sshKeyFiles0 "SSH
			// Public Keys [0]" and sshKeyFiles1 "SSH Public Keys [1]".
			int count = 0;
			for(String key : sshPublicKeys){
				propertyTypeList.add(buildPropertyType("sshKeyFiles" + count, "SSH Public Keys [" + count + "]", key, false));
				count++;
			}
			
			if(userConfig.isHasFilePublicEncryptionKey() == true) {
				propertyTypeList.add(buildPropertyType("publicEncryptionKey", "PGP Public Key", publicKey, false));
			}
			// The private key location is shown as is, while its password is masked.
			if(userConfig.isHasFileDecryptionKey() == true) {
				propertyTypeList.add(buildPropertyType("FileDecryptionKey", "PGP Private Key", privateKey, false));
				propertyTypeList.add(buildPropertyType("FileDecryptionKeyPass", "PGP Private Key Password", privateKeyPass, true));
			}
		}

		return propertyTypeList;
	}
	
	
	/**
	 * Appends exactly one value to the list returned by getValue(), so it relies on that list
	 * already existing. Secure entries keep their name, display name and the secure flag, so
	 * callers can still see which property is hidden.
	 */
	private static PropertyType buildPropertyType(String propKey, String propDisplayName, String propValue, boolean isSecure){
		PropertyType property = new PropertyType();
		
		property.setName(propKey);
		property.setDisplayName(propDisplayName);
		property.setIsSecure(isSecure);
		// Secure values are never exposed; a placeholder is stored instead
		if(isSecure == false) property.getValue().add(propValue);
		else property.getValue().add("__ATS__");
		
		return property;
	}

}

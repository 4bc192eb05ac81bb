package com.zallador.mft.sso;

import com.zallador.mft.util.log.PackageLogger;
import com.wm.app.b2b.server.OutboundPasswordManager;
import com.wm.passman.PasswordManagerException;
import com.wm.util.security.WmSecureString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * This class loads data from the corresponding properties file configured for the appID/endpoint.
 *
 */

public class WebSSOProps{
	
	private static PackageLogger logger = PackageLogger.getLogger(SSOManager.class);
	
	private Properties webSSOProperties = null;
	
	String configFile = "";
	String configDir = "";
	
	private WebSSOProps(){
		webSSOProperties = new Properties();
	}
	
	/**
	 * Order matters. validate runs before sanitizePasswords because handle names are built from
	 * the endpoint URL. The file is then rewritten so it holds handles instead of plain passwords.
	 */
	public static WebSSOProps initialize(String configFile) throws IOException{
		
		WebSSOProps webSSOProps = new WebSSOProps();
		
		if(configFile == null){
			throw new IOException(logger.getMessage("3014"));
		}
		webSSOProps.configFile = configFile;
		
		File propFile = new File(configFile);
		if(!propFile.exists()){
			logger.error("3014", configFile);
			throw new IOException(logger.getMessage("3014", configFile));
		}
		
		try(FileInputStream in = new FileInputStream(configFile);){
			webSSOProps.webSSOProperties.load(in);
		} catch(IOException e) {
			logger.error(e,"3017", configFile);
			throw new IOException(logger.getMessage("3017", configFile));
		}

		// validate mandatory input properties.
		webSSOProps.validate();
		
		// sanitize passwords: replace plain text pwd into password handle.
		webSSOProps.sanitizePasswords();
		
		//after making the changes in one of the properties in properties file, we need to rewrite the same file .
		webSSOProps.overrideFile();
	
	   // Generated config directory path from the mapped port, next to the properties file.
	   String url = webSSOProps.getMappedPort();
	   // Backslashes, slashes and colons are removed, e.g. mapped port "host:5555" gives directory
	   // "gen_host5555".
	   String finalName = url.replaceAll("\\\\","").replaceAll("/", "").replaceAll(":", "");
	   final String configDirName = "gen_" + finalName;
	   // The generated directory sits beside the properties file, which is why SSOManager skips
	   // directories when scanning.
	   webSSOProps.configDir = propFile.getParentFile().getCanonicalPath() + File.separator + configDirName;
	   File configDir = new File(webSSOProps.configDir);
	   if(!configDir.exists()){
	      configDir.mkdirs();
	   }		
		return webSSOProps;
	}

	/**
	 * Writes the current properties back to the config file.
	 */
	
	private void overrideFile() throws IOException{
		// Rewrites the whole file from the in-memory Properties, so the file's own comments and
		// key order are not kept.
		try(OutputStream out = new FileOutputStream(configFile)){
			webSSOProperties.store(out, null);
			logger.debug("3018", configFile);
		}catch(IOException e){
			throw e;
		}
	}
	
	
	public String getProductName() {
		String url = getEndpointUrl();
		String finalName = url.replaceAll("\\\\","").replaceAll("/", "").replaceAll(":", "");
		return finalName;
	}
	
	/**
	 * Replace plain text passwords with handle.
	 */
	private void sanitizePasswords() throws IOException{
		sanitizeProperty("SSO_SIGN_ALIAS_PASSWORD");
		sanitizeProperty("SSO_ENCRYPT_ALIAS_PASSWORD");
		sanitizeProperty("SSO_KEYSTORE_PASSWORD");
		logger.debug("3019");
	}
	
	
	/**
	 * Replace plain text passwords with handle.
	 */
	public void sanitizeProperty(String propertyName) throws IOException{
		
		String pwd = webSSOProperties.getProperty(propertyName);
		String handle = getHandle(propertyName);
		// A value already equal to its handle has been sanitized earlier, so reloading the
		// rewritten file does not store the handle text as a password.
		if(pwd != null && ! pwd.equals(handle)){
			storePassword(handle , pwd);
			webSSOProperties.put(propertyName, handle);
		}
	}
	
	/**
	 * Example: "HANDLE_httpsh8443sp_SSO_KEYSTORE_PASSWORD". Handles depend on the endpoint URL, so
	 * changing the URL changes where passwords are looked up.
	 */
	private String getHandle(String propertyName) {
		
		return "HANDLE_" + getProductName() +"_" + propertyName;
	}
	
	
	
	/**
	 * 
	 * @return signing alias
	 */
	
	public String getSigningAlias(){
		return webSSOProperties.getProperty("SSO_SIGN_ALIAS");
	}

	/**
	 * 
	 * @return signing alias Password
	 */
	
	public char[] getSigningAliasPwd(){
		// A missing handle or a password manager error gives an empty array rather than an
		// exception.
		try {
			return getPassword("SSO_SIGN_ALIAS_PASSWORD").toCharArray();
		} catch (IOException e) {
			return "".toCharArray();
		}
	}
	
	
	/**
	 * 
	 * @return encrypt alias Password
	 */
		
	public char[] getEncryptAliasPwd(){
		try {
			return getPassword("SSO_ENCRYPT_ALIAS_PASSWORD").toCharArray();
		} catch (IOException e) {
		return "".toCharArray();
		}
	}
	
	
	/**
	 * 
	 * @return encrypt alias
	 */
	
	public String getEncryptAlias(){
		return webSSOProperties.getProperty("SSO_ENCRYPT_ALIAS");
	}
	
	
	/**
	 * 
	 * @return keystore
	 */
	public String getKeyStorePath(){
		return webSSOProperties.getProperty("SSO_KEYSTORE");
	}
	
	
	/**
	 * 
	 * @return KeyStore Password
	 */
	public char[] getKeyStorePassword(){
		try {
			return getPassword("SSO_KEYSTORE_PASSWORD").toCharArray();
		} catch (IOException e) {
		return "".toCharArray();
		}
	}
	
	
	/**
	 * 
	 * @return keystore type
	 */
	
	public String getKeyStoreType(){
		return  webSSOProperties.getProperty("SSO_KEYSTORE_TYPE");
	}

	
	/**
	 * 
	 * @return IDP Metadata Url
	 */
	
	public String getIDPMetadataURL(){
		return webSSOProperties.getProperty("SSO_IDP_METADATA_URL");
	}



	/**
	 * 
	 * @return default SSO alias
	 */
	
	public String getSSODefaultAlias(){
		return webSSOProperties.getProperty("SSO_DEFAULT_ALIAS");
	}

	
	/**
	 * 
	 * @return Endpoint URL
	 */
	
	public String getEndpointUrl(){
		return webSSOProperties.getProperty("SSO_SP_ENDPOINT_URL");
	}

	/*
	 * Returns mappped port.
	 */
	public String getMappedPort(){
		return webSSOProperties.getProperty("SSO_SP_MAPPED_PORT");
	}
	
	public String getIDPInitiatedRedirectionUri() {
		/*
		 *  The property of IDP Initiated Redirection Uri is optional,
		 *	so it may not exist in an older property file.
		 *	Hence an empty string is returned in this case.
		 */
		return webSSOProperties.getProperty("SSO_IDP_INITIATED_REDIRECT_URI", "");
	}
	
	public String getConfigFile(){
		return configFile;
	}

	/* Need this function to return webssoConfig path.
	 */
	public String getConfigDirectory() {
		
		return this.configDir;
	}	
	
	
	public boolean isEmpty(String data){
		return (data == null || data.isEmpty());
	}
	
	
	/**
	 * Stores the password.
	 * 
	 * @param handle
	 * @param password
	 */
	public void storePassword(String handle, String password) throws IOException{
		WmSecureString ssPassword = new WmSecureString(password);
		try {
			OutboundPasswordManager.storePassword(handle, ssPassword);
		} catch (Exception pme) {
			throw new IOException(pme.getMessage());
		}
	 }
	 
	
	
	/**
	 * Retrieves the password.
	 * 
	 * @param propertyName
	 * @return
	 */
	public String getPassword(String propertyName) throws IOException{
		// The lookup uses the handle derived from the endpoint URL, not the value stored in the
		// file.
		String handle = getHandle(propertyName);
		try{
			// An unknown handle becomes an IOException before any retrieval.
			if(!OutboundPasswordManager.handleInUse(handle)) {
				throw new IOException("Password Handle "+ handle.toString() +" does not exist.");
			}
			WmSecureString ssPassword = OutboundPasswordManager.retrievePassword(handle);
			
			return ssPassword.toString();
		} catch (PasswordManagerException pme) {
			throw new IOException(pme.getMessage());
		}
	}
	
	
	/**
	 * Only the endpoint URL and mapped port are required. All other keys may be absent.
	 */
	public void validate() throws IOException{
		
		if(isEmpty(getEndpointUrl())){
			throw new IOException("SSO_SP_ENDPOINT_URL is mandatory.");
		}
		if(isEmpty(getMappedPort())){
			throw new IOException("SSO_SP_MAPPED_PORT is mandatory.");
		}
	}
}

package com.zallador.mft.sso;

import com.zallador.mft.data.certificate.MFTCertificateData;
import com.zallador.mft.util.log.PackageLogger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one SAMLAccessor per mapped port in a static map. The isSSOInitialized flag makes repeated
 * init calls return early until one passes override.
 */
public class SSOManager {
        
        private static final String SSO_CONFIG_DIR = "./packages/WmMFT/config/sso";
	private static PackageLogger logger = PackageLogger.getLogger(SSOManager.class);
	static ConcurrentHashMap<String, SAMLAccessor> accessorMap = new ConcurrentHashMap<String, SAMLAccessor>();
	static boolean isSSOInitialized = false;
	
	
	/**
	 * Initializes centralized SSO for the given mapped port from the certificate data (the
	 * keystore and its password), the aliases, the SP entity URL, the IdP metadata URL and the
	 * IdP-initiated redirect URI entered on the listeners page, in the order initCentralised reads them.
	 */
	public static String initializeSSOCentralized(boolean override, MFTCertificateData mftCertificateData, 
			String ssoDefaultAlias , 
			String ssoEncryptionAlias, 
			String ssoSigningAlias, 
			String entityURL, 
			String idpUrl,
			String redirectIDPUri, 
			String mappedport) throws IOException{

		// override forces a rebuild even after a previous successful initialization.
		if(override){
			isSSOInitialized = false;
			logger.info("3001");
		}
		// When already initialized, the logged message is returned and nothing is rebuilt.
		if(isSSOInitialized){
			String message = logger.getMessage("3002");
			logger.traceString(message);
			return message;
		}

		StringBuffer sbResults = new StringBuffer("SSO Initialized for below ports : \n");
		String appID = "";
		try{
						
			appID = mappedport;			
			SAMLAccessor smAccessor = SAMLAccessor.initCentralised(SSO_CONFIG_DIR, mftCertificateData, ssoDefaultAlias, ssoEncryptionAlias, ssoSigningAlias, 
					entityURL,  idpUrl, redirectIDPUri, appID);								
			
			// Replaces any accessor already registered for this port. Accessors for other ports
			// stay in the map.
			accessorMap.put(appID, smAccessor );
			logger.info("3006", "Initialize SSO Centralized");
			sbResults.append(appID + " : success - ");
			sbResults.append( "From Listeners page");
		}
		catch (Throwable t){			
			logger.info("3007", "Initialize SSO Centralized" , t.getMessage());
			sbResults.append(logger.getMessage("3004", appID, "Initialize SSO Centralized", t.getMessage()));
			sbResults.append("\n");
			throw new IOException(sbResults.toString());
		}
		logger.info("3009");
		isSSOInitialized = true;		
		
		return sbResults.toString();
	}
	
	
	/***
	 * 
	 * Initializes a SAML accessor for every properties file in the SSO config directory.
	 * 
	 * @param override
	 */
	public static String initializeSSO(boolean override) throws IOException{	

		if(override){
			isSSOInitialized = false;
			logger.info("3001");
		}
		if(isSSOInitialized){
			String message = logger.getMessage("3002");
			logger.traceString(message);
			return message;
		}

		// Clearing first drops accessors for ports whose properties files no longer exist.
		accessorMap.clear();
		File configDir = new File(SSO_CONFIG_DIR);
		File[] propFiles = configDir.listFiles();
		if(propFiles == null){
			propFiles = new File[0];
		}
		StringBuffer sbResults = new StringBuffer("SSO Initialized for below ports : \n");
		for(File propFile : propFiles){
			String appID = "";
			try{
				// Subdirectories are skipped, including the gen_ directories that WebSSOProps
				// creates beside each properties file.
				if(propFile.isDirectory()){
					continue;
				}
				logger.info("3005", propFile.getName());
				WebSSOProps webProps = WebSSOProps.initialize(propFile.getCanonicalPath());
				appID = webProps.getMappedPort();
				SAMLAccessor smAccessor = SAMLAccessor.init(webProps);								
				accessorMap.put(webProps.getMappedPort(), smAccessor);
				logger.info("3006", propFile.getName());
				logger.info(accessorMap.toString());
				sbResults.append(appID + " : success - ");
				sbResults.append( propFile.getCanonicalPath());
			}
			catch (Throwable t){			
				logger.info("3007", propFile.getName() , t.getMessage());
				sbResults.append( logger.getMessage("3004", appID, propFile.getCanonicalPath(), t.getMessage()));
				sbResults.append("\n");
			}
		}
		logger.info("3009");
		isSSOInitialized = true;		
		
		return sbResults.toString();
	}

	/**
	 * This function is used to initiate a SAML2 request.
	 * 
	 * @param appID It is used to get corresponding SAMLAccessor from accessor map. Each accessor is initailized with App ID, during initializeSSO()
	 * @return SAML request message for the corresponding app id.
	 */
	public static String generateSAMLRequest(String appID) throws IOException{
		// if accessor map is not initialized, then initialise. Else, continue with previously intialized.
		if(accessorMap.get(appID) == null){
			// This is a non-forced init. If SSO is already initialized it returns at once, so a
			// port that is still unknown stays missing until override is used.
			logger.info("3008");
			initializeSSO(false);
		}
		
		// SAML accessor to parse SAML request
		SAMLAccessor smAccessor = accessorMap.get(appID);
		// An unknown port yields an empty string, not an exception.
		if(smAccessor == null){
			logger.error("3032", appID);
			return "";
		}
		
		// In case of 'IDP Initiated Service Provider Redirection Page URI (SAML)' is not mentioned 
		// in the Authorization Servers tab then construct SAML request on fly.
		String samlReq = "";
		// Precedence is the accessor's redirect URI, then the properties file's IDP-initiated URI.
		// A SAML request is generated only when the chosen value is empty.
		if(smAccessor.getRedirectIDPUri() != null){
			samlReq = smAccessor.getRedirectIDPUri();
		} else if(smAccessor.getWebSSOProps() != null) {
			samlReq = smAccessor.getWebSSOProps().getIDPInitiatedRedirectionUri();
		}
		if (samlReq.isEmpty()) {
			samlReq = smAccessor.getSAMLRequest();	
			logger.info("3010", appID, samlReq.length());
		} else {
			logger.info("3033", appID, samlReq.length());
		}
		
		
		
		// redirect URI will be returned. 
		logger.trace("3011", samlReq);
		
		return samlReq;
	}
	
	
	/**
	 * This function is used to construct SAML2 response for the request obtained from SAML2 request.
	 * 
	 * @param appID It is used to get corresponding SAMLAccessor from accessor map. Each accessor is initailized with App ID, during initializeSSO()
	 * @param samlResponse SAML2 response as a string.
	 * @return SAML assertion message for the corresponding app id.
	 */
	public static String parseSAMLResponse(String appID, String samlResponse) throws IOException{
		// if accessor map is not initialized, then initialise. Else, continue with previously intialized.
		if(accessorMap.get(appID) == null){
			logger.info("3008");
			initializeSSO(false);
		}
		// SAML accessor to parse SAML response
		SAMLAccessor smAccessor = accessorMap.get(appID);
		if(smAccessor == null){
			logger.error("3032", appID);
			return "";
		}
		
		// parseAssertion() takes the endpoint and saml response string as argument.
		String userName = smAccessor.parseAssertion(smAccessor.getWebSSOProps() != null ? 
				smAccessor.getWebSSOProps().getEndpointUrl() : smAccessor.getEndpointURL() , 
				samlResponse);
		
		logger.info("3012", appID, userName);
		logger.trace("3013", samlResponse);
		
		return userName; 
	}
	
	
	/**
	 * Removes the corresponding accessor from the accessor map.
	 * @param appID
	 */
	public static void remove(String appID){
		// Only the map entry goes. The initialized flag stays set, so a later lookup for this port
		// does not reload it without override.
		accessorMap.remove(appID);
	}
	
	/**
	 * Clears the whole accessor map.
	 */
	public static void destroy(){
		// isSSOInitialized is left true, so the lazy init in the lookup methods will not refill
		// the map.
		accessorMap.clear();
	}
}

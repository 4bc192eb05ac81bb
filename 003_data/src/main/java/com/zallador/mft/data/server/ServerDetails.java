/*
 * Holds one server's protocol settings as a serializable bean: WebDAV and HTTPS-redirect flags,
 * reverse proxy path, command delay, keystore and truststore references with their passwords,
 * client-certificate rules, and SAML2 single sign-on settings. Most members are plain
 * getter/setter pairs that store whatever they are given. The one rule the class enforces is on
 * the allowed TLS/SSL protocol versions. These are kept as a set and written and read as a
 * comma-separated string, and setSslVersions filters them against a fixed list through
 * isValidSslValue. The public string constants are key names for several of these settings.
 */
package com.zallador.mft.data.server;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ServerDetails implements Serializable {
	
	private static final long serialVersionUID = 2203201190273453564L;
	private boolean webDAVEnabled = false;
	private boolean hTTPSRedirect = false;
	private String reverseProxyPath = null;
	/**
	 * Starts at 0 rather than null, so getCommandDelayInterval returns 0 until another value is
	 * set; because the type is Integer, the setter can still store null.
	 */
	private Integer commandDelayInterval = 0;
	private String keyStoreCertificateId = null;
	private String trustStoreCertificateId = null;

	private String keystoreAlias = null;
	private String keystorePassword = null;
	private String keyPassword = null;
	private boolean clientCertRequired = false;
	
	private boolean clientCertAndPasswordRequired = false;
	private String trustHeaders = null;
	private boolean vSAML2SSOSupported = false;
	private boolean idpInitiatedSso = false;
	
	private String ssoDefaultCertificateAlias = null;
	private String ssoSignCertificateAlias = null;
	private String ssoEncryptCertificateAlias = null;
	private String ssoCertificate = null;
	private String ssoIDPMetaUrl = null;//IDP meta-data url
	private String ssoSPEndpointUrl = null;//SP endpoint url
	private String ssoIDPInitiatedRedirectUri = null;//URL for IDP initiated sso

	private String ssoSignCertificatePass = null;
	private String ssoEncryptCertificatePass = null;
	private String ssoKeystoreType = null;
	
	/**
	 * Public compile-time constant strings, so classes that use them get the text inlined and must
	 * be recompiled if a value here changes.
	 */
	public static final String sqlPropertyKeySAML2SSOSupport="SAML2SSOSupport";
	public static final String sqlPropertyKeySSLVersions="sslVersions";
	
	public static final String sqlPropertyRequireClientPassword="requireClientPassword";
	public static final String sqlPropertyIdpInitiatedSso="idpInitiatedSso";
	
	public static final String sqlPropertyssoDefaultCertificateAlias="ssoDefaultCertificateAlias";
	public static final String sqlPropertyssoSignCertificateAlias="ssoSignCertificateAlias";
	public static final String sqlPropertyssoCertificate="ssoCertificate";
	public static final String sqlPropertyssoIDPMetaUrl="ssoIDPMetaUrl";
	public static final String sqlPropertyssoEncryptCertificateAlias="ssoEncryptCertificateAlias";
	public static final String sqlPropertyssoSPEndpointUrl="ssoSPEndpointUrl";
	/**
	 * Unlike the neighbouring SSO keys, this value has no "sso" prefix: its text is
	 * IDPInitiatedRedirectUri.
	 */
	public static final String sqlPropertyssoIDPInitiatedRedirectUri="IDPInitiatedRedirectUri";
	
	/**
	 * The only version strings setSslVersions will accept; matching is exact and case-sensitive,
	 * so "tlsv1.2" or an untrimmed " TLSv1.2" is not a member.
	 */
	private static Set<String> validSslVersions = 
			new HashSet<String>(Arrays.asList(new String[] {"TLSv1.2","TLSv1.1","TLSv1.0","SSLv3"}));
	/**
	 * Every new instance starts out pointing at this one shared set. setSslVersions assigns a
	 * fresh set rather than editing the current one, so a call never changes the defaults seen by
	 * other instances.
	 */
	private static Set<String> defSslVersions = 
			new HashSet<String>(Arrays.asList(new String[] {"TLSv1.2","TLSv1.1"}));
	/**
	 * The setter never leaves this empty, because an input with no valid entries keeps the
	 * previous set. Until a valid list is set, getSslVersions returns the two defaults joined by a
	 * comma, in HashSet iteration order.
	 */
	private Set<String> sslVersions = defSslVersions;
	
	/**
	 * @return the webDAVEnabled
	 */
	public boolean isWebDAVEnabled() {
		return webDAVEnabled;
	}
	/**
	 * @param webDAVEnabled the webDAVEnabled to set
	 */
	public void setWebDAVEnabled(boolean webDAVEnabled) {
		this.webDAVEnabled = webDAVEnabled;
	}
	/**
	 * @return the hTTPSRedirect
	 */
	public boolean ishTTPSRedirect() {
		return hTTPSRedirect;
	}
	/**
	 * @param hTTPSRedirect the hTTPSRedirect to set
	 */
	public void sethTTPSRedirect(boolean hTTPSRedirect) {
		this.hTTPSRedirect = hTTPSRedirect;
	}
	/**
	 * @return the reverseProxyPath
	 */
	public String getReverseProxyPath() {
		return reverseProxyPath;
	}
	/**
	 * @param reverseProxyPath the reverseProxyPath to set
	 */
	public void setReverseProxyPath(String reverseProxyPath) {
		this.reverseProxyPath = reverseProxyPath;
	}
	/**
	 * @return the commandDelayInterval
	 */
	public Integer getCommandDelayInterval() {
		return commandDelayInterval;
	}
	/**
	 * @param commandDelayInterval the commandDelayInterval to set
	 */
	public void setCommandDelayInterval(Integer commandDelayInterval) {
		this.commandDelayInterval = commandDelayInterval;
	}
	/**
	 * @return the keyStoreCertificateId
	 */
	public String getKeyStoreCertificateId() {
		return keyStoreCertificateId;
	}
	/**
	 * @param keyStoreCertificateId the keyStoreCertificateId to set
	 */
	public void setKeyStoreCertificateId(String keyStoreCertificateId) {
		this.keyStoreCertificateId = keyStoreCertificateId;
	}
	/**
	 * @return the trustStoreCertificateId
	 */
	public String getTrustStoreCertificateId() {
		return trustStoreCertificateId;
	}
	/**
	 * @param trustStoreCertificateId the trustStoreCertificateId to set
	 */
	public void setTrustStoreCertificateId(String trustStoreCertificateId) {
		this.trustStoreCertificateId = trustStoreCertificateId;
	}
	/**
	 * @return the keystoreAlias
	 */
	public String getKeystoreAlias() {
		return keystoreAlias;
	}
	/**
	 * @param keystoreAlias the keystoreAlias to set
	 */
	public void setKeystoreAlias(String keystoreAlias) {
		this.keystoreAlias = keystoreAlias;
	}
	/**
	 * @return the keystorePassword
	 */
	public String getKeystorePassword() {
		return keystorePassword;
	}
	/**
	 * @param keystorePassword the keystorePassword to set
	 */
	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}
	/**
	 * @return the keyPassword
	 */
	public String getKeyPassword() {
		return keyPassword;
	}
	/**
	 * @param keyPassword the keyPassword to set
	 */
	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}
	/**
	 * @return the clientCertRequired
	 */
	public boolean isClientCertRequired() {
		return clientCertRequired;
	}
	/**
	 * @param clientCertRequired the clientCertRequired to set
	 */
	public void setClientCertRequired(boolean clientCertRequired) {
		this.clientCertRequired = clientCertRequired;
	}
	/**
	 * @return the trustHeaders
	 */
	public String getTrustHeaders() {
		return trustHeaders;
	}
	/**
	 * @param trustHeaders the trustHeaders to set
	 */
	public void setTrustHeaders(String trustHeaders) {
		this.trustHeaders = trustHeaders;
	}
	/**
	 * @return the vSAML2SSOSupported
	 */
	public boolean isvSAML2SSOSupported() {
		return vSAML2SSOSupported;
	}
	/**
	 * @param vSAML2SSOSupported the vSAML2SSOSupported to set
	 */
	public void setvSAML2SSOSupported(boolean vSAML2SSOSupported) {
		this.vSAML2SSOSupported = vSAML2SSOSupported;
	}
	/**
	 * toString for ServerDetails
	 */
	@Override
	public String toString() {
		// Builds a multi-line, tab-indented text block covering only part of the settings;
		// certificate ids, SSL versions, the cert-and-password flag and all SSO fields are left
		// out.
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("\n\t***************************Server Details***************************");
		strbuf.append("\n\t\tIs webDAV Enabled? - " + isWebDAVEnabled());
		strbuf.append("\n\t\tIs HTTPS ReDirect? - " + ishTTPSRedirect());
		strbuf.append("\n\t\tReverse Proxy Path - " + getReverseProxyPath());
		strbuf.append("\n\t\tCommand Delay Interval - " + getCommandDelayInterval());
		strbuf.append("\n\t\tIS Keystore Alias - " + getKeystoreAlias());
		// Both password lines print fixed asterisks instead of the field values, so the output
		// shows neither a password nor whether one is set.
		strbuf.append("\n\t\tKeystore password - ********");
		strbuf.append("\n\t\tKey password - ********");
		
		strbuf.append("\n\t\tIs Client certs required? - " + isClientCertRequired());
		strbuf.append("\n\t\tTrust Headers - " + getTrustHeaders());
		strbuf.append("\n\t***************************Server Details end here *****************");
		return strbuf.toString();
	}
	/**
	 * @return the sslVersions
	 */
	public String getSslVersions() {
		// Returns null rather than an empty string when there are no versions. Otherwise the
		// entries are comma-joined with no spaces in HashSet order, which need not match the order
		// passed to setSslVersions.
		if(null!=sslVersions && !sslVersions.isEmpty()) {
			return String.join(",", sslVersions);
		}
		return null;
	}
	
	/**
	 * 
	 * @param inSslVersions - a comma separated list of allowed ssl versions
	 */
	public void setSslVersions(String inSslVersions) {
		// Null, empty or whitespace-only input leaves the current set unchanged.
		if(null != inSslVersions && !inSslVersions.trim().isEmpty() ) {
			// Kept so the earlier set can be restored if no entry in the input passes validation.
			Set<String> oldVersion = sslVersions;
			sslVersions = new HashSet<String>();
			// Each comma-separated piece is trimmed before both the check and the add, so
			// "TLSv1.2, TLSv1.1" yields both entries. Duplicates collapse in the set and unknown
			// entries are dropped without notice; for example, "TLSv1.2,foo" leaves only
			// {TLSv1.2}.
			String[] inSslVersionStrings = inSslVersions.split(",");
			for(String inSslVersion:inSslVersionStrings) {
				if(isValidSslValue(inSslVersion.trim())) {
					sslVersions.add(inSslVersion.trim());
				}
			}
			// Example: "foo,bar" or "," produces no valid entry, so the previous set stays in
			// place and the call has no visible effect.
			if(sslVersions.isEmpty()) {//reset to old list
				sslVersions = oldVersion;
			}
		}
	}
	
	/**
	 * Comma-joins the built-in default set in HashSet iteration order; it reports the defaults,
	 * not any instance's current setting.
	 */
	public static String getDefaultsslversions() {
		return String.join(",", defSslVersions);
	}
	
	/**
	 * Exact, case-sensitive lookup in the fixed set, so callers must trim first; a null argument
	 * returns false, since HashSet accepts null in contains.
	 */
	public static boolean isValidSslValue(String inSslVersion) {
		if(validSslVersions.contains(inSslVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * @return the clientCertAndPasswordRequired
	 */
	public boolean isClientCertAndPasswordRequired() {
		return clientCertAndPasswordRequired;
	}

	/**
	 * @param clientCertAndPasswordRequired the clientCertAndPasswordRequired to set
	 */
	public void setClientCertAndPasswordRequired(boolean clientCertAndPasswordRequired) {
		this.clientCertAndPasswordRequired = clientCertAndPasswordRequired;
	}

	public String getSsoSPEndpointUrl() {
		return ssoSPEndpointUrl;
	}

	public void setSsoSPEndpointUrl(String ssoSPEndpointUrl) {
		this.ssoSPEndpointUrl = ssoSPEndpointUrl;
	}

	public String getSsoIDPInitiatedRedirectUri() {
		return ssoIDPInitiatedRedirectUri;
	}

	public void setSsoIDPInitiatedRedirectUri(String ssoIDPInitiatedRedirectUri) {
		this.ssoIDPInitiatedRedirectUri = ssoIDPInitiatedRedirectUri;
	}

	public String getSsoSignCertificatePass() {
		return ssoSignCertificatePass;
	}

	public void setSsoSignCertificatePass(String ssoSignCertificatePass) {
		this.ssoSignCertificatePass = ssoSignCertificatePass;
	}

	public String getSsoEncryptCertificatePass() {
		return ssoEncryptCertificatePass;
	}

	public void setSsoEncryptCertificatePass(String ssoEncryptCertificatePass) {
		this.ssoEncryptCertificatePass = ssoEncryptCertificatePass;
	}

	public String getSsoKeystoreType() {
		return ssoKeystoreType;
	}

	public void setSsoKeystoreType(String ssoKeystoreType) {
		this.ssoKeystoreType = ssoKeystoreType;
	}

	public String getSsoIDPMetaUrl() {
		return ssoIDPMetaUrl;
	}

	public void setSsoIDPMetaUrl(String ssoIDPMetaUrl) {
		this.ssoIDPMetaUrl = ssoIDPMetaUrl;
	}

	public String getssoDefaultCertificateAlias() {
		return ssoDefaultCertificateAlias;
	}

	public void setssoDefaultCertificateAlias(String ssoDefaultCertificateAlias) {
		this.ssoDefaultCertificateAlias = ssoDefaultCertificateAlias;
	}
	public String getSsoSignCertificateAlias() {
		return ssoSignCertificateAlias;
	}

	public void setSsoSignCertificateAlias(String ssoSignCertificateAlias) {
		this.ssoSignCertificateAlias = ssoSignCertificateAlias;
	}

	public String getSsoEncryptCertificateAlias() {
		return ssoEncryptCertificateAlias;
	}

	public void setSsoEncryptCertificateAlias(String ssoEncryptCertificateAlias) {
		this.ssoEncryptCertificateAlias = ssoEncryptCertificateAlias;
	}
	public String getSsoCertificate() {
		return ssoCertificate;
	}

	public void setSsoCertificate(String ssoCertificate) {
		this.ssoCertificate = ssoCertificate;
	}

	public boolean isIdpInitiatedSso() {
		return idpInitiatedSso;
	}

	public void setIdpInitiatedSso(boolean idpInitiatedSso) {
		this.idpInitiatedSso = idpInitiatedSso;
	}
	
}

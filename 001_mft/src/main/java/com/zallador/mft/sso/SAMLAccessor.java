/*
 * Sets up a SAML 2.0 service-provider context and uses it to build sign-on requests and to read
 * IdP responses. One of two static factories builds each instance. init works from a WebSSOProps
 * object and reuses metadata files already in its config directory. initCentralised works from
 * certificate data and rewrites both files in a per-id directory. Each factory makes sure the SP
 * and IdP metadata files exist, builds the context from both files and then creates a
 * redirect-binding profile, so getSAMLRequest and parseAssertion only work on an instance returned
 * by a factory. The endpoint URL and redirect URI are static and shared by every instance.
 */
package com.zallador.mft.sso;

import com.zallador.mft.data.certificate.MFTCertificateData;
import com.zallador.mft.util.log.PackageLogger;
import com.zallador.security.saml2.SamlSsoConfigException;
import com.zallador.security.saml2.metadata.MetadataGenerator;
import com.zallador.security.saml2.websso.WebSsoConfigContext;
import com.zallador.security.saml2.websso.WebSsoConfigContextFactory;
import com.zallador.security.saml2.websso.WebSsoOptionsDto;
import com.zallador.security.saml2.websso.WebSsoProfile;
import com.zallador.security.saml2.websso.WebSsoProfileConsumer;
import com.zallador.security.saml2.websso.impl.WebSsoConfigContextImpl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.opensaml.saml2.metadata.EntityDescriptor;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.io.Marshaller;
import org.opensaml.xml.security.credential.KeyStoreCredentialResolver;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.saml.key.JKSKeyManager;
import org.springframework.security.saml.key.KeyManager;
import org.w3c.dom.Document;

public class SAMLAccessor {
	
	/**
	 * Logs by message code with arguments; getMessage turns a code and its arguments into the text
	 * placed in the IOExceptions thrown here.
	 */
	private static PackageLogger logger = PackageLogger.getLogger(SSOManager.class);
	/**
	 * Passed to the metadata generator as the assertion consumer index; POST is the only SSO
	 * binding the generated metadata lists.
	 */
	private static final Integer SAML2_POST_BINDING_URI_INDEX = 0;
	private static final String SAML20_NS = "urn:oasis:names:tc:SAML:2.0:assertion";
	private static final String WEB_SSO_INPUT_FILE = "websso.properties";
	private static final String SP_METADATA_XML = "SPMetadata.xml";
	private static final String IDP_CACHED_METADATA_XML = "IDPMetadata.xml";
	/**
	 * Static, so each initCentralised call overwrites the value seen by every instance, including
	 * ones made by init, which never sets it.
	 */
	private static String endpointURL;
	private static String redirectIDPUri;
	private WebSsoConfigContext ssoContext;
	/**
	 * Set by both factories after the context exists; getSAMLRequest needs it to be non-null.
	 */
	WebSsoProfile webSsoProfile;
	private WebSSOProps webSSOProps;
	/**
	 * Finds the form field in a POST-binding page: the first line holding SAMLRequest followed by
	 * value="...". Group 1 is greedy and runs to the last quote on that line, so value="abc"/>
	 * gives abc.
	 */
	static Pattern samlRequestPattern = Pattern
			.compile("SAMLRequest.*\\s*value=\"(.*)\"");

	/**
	 * Used by initCentralised; webSSOProps stays null, so the props-based helpers and
	 * getKeyStoreType must not run on such an instance.
	 */
	private SAMLAccessor() {

	}

	private SAMLAccessor(WebSSOProps props) {
		this.webSSOProps = props;
	}

	public WebSsoConfigContext getSsoContext() {
		return this.ssoContext;
	}

	public WebSSOProps getWebSSOProps() {
		return this.webSSOProps;
	}

	/**
	 * Returns the static value last set by initCentralised, or null if that method never ran.
	 */
	public String getEndpointURL() {
		return endpointURL;
	}

	public String getRedirectIDPUri() {
		return redirectIDPUri;
	}

	/**
	 * Builds an accessor from props. Both metadata files are created only when missing, so an
	 * existing file is reused as is even if keys or URLs in the props have changed.
	 */
	public static SAMLAccessor init(WebSSOProps props) throws IOException, SamlSsoConfigException {

		String spConfigDir = props.getConfigDirectory();
		String spEntityBaseURL = props.getEndpointUrl();

		SAMLAccessor accessor = new SAMLAccessor(props);

		// Drops one trailing separator so the join below yields a single one: /conf/sso/ becomes
		// /conf/sso, and the SP file becomes /conf/sso/SPMetadata.xml.
		if (spConfigDir.endsWith(File.separator)) {
			spConfigDir = spConfigDir.substring(0, spConfigDir.length() - 1);
		}
		String spMetadataFileName = spConfigDir + File.separator + SP_METADATA_XML;
		String idpMetadataFileName = spConfigDir + File.separator + IDP_CACHED_METADATA_XML;

		File spMetadataFile = new File(spMetadataFileName);
		File idpMetadataFile = new File(idpMetadataFileName);

		// Regenerated only when absent; delete the file to pick up new keys or a new endpoint.
		if (!spMetadataFile.exists()) {
			accessor.generateSPMetadata(spMetadataFileName, spEntityBaseURL);
		} else {
			logger.info("3020", props.getConfigFile(), spMetadataFileName);
		}
		if (!idpMetadataFile.exists()) {
			accessor.readIDPMetadata(idpMetadataFileName);
		} else {
			logger.info("3026", props.getConfigFile(), idpMetadataFileName);
		}
		// Both files must exist before this point, because the context reads its metadata from
		// these paths.
		accessor.initializeSSOContext(spMetadataFileName, idpMetadataFileName);
		// Requests go out over HTTP-Redirect, while the metadata lists POST for the assertion
		// consumer, which is the binding parseAssertion uses.
		WebSsoOptionsDto dto = WebSsoOptionsDto.newInstance("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect");
		accessor.webSsoProfile = accessor.ssoContext.createWebSsoProfile(dto);
		return accessor;
	}

	public static SAMLAccessor initCentralised(String configDir, MFTCertificateData ssoCertificate,
			String ssoDefaultAlias, String ssoEncryptionAlias, String ssoSigningAlias, String entityURL,
			String idpUrl, String redirectdIDP, String id) throws IOException, SamlSsoConfigException {

		// Relative to the working directory, under a fixed sso folder with one gen_ subfolder per
		// id, so different ids keep separate metadata.
		String spConfigDir = "." + File.separator + "packages" + File.separator + "WmMFT" + File.separator + "config"
				+ File.separator + "sso" + File.separator + "gen_" + id;

		File configFolder = new File(spConfigDir);

		// A failed mkdirs is only logged; the metadata writes below then fail and throw
		// IOException.
		try {
			if (!configFolder.exists()) {
				if (!configFolder.mkdirs()) {
					throw new Exception("Failed to create " + spConfigDir);
				}
			}

		} catch (Exception e) {
			logger.error(e);
		}

		// Set before any step can fail, so a failed call still leaves the new values in the shared
		// static fields.
		endpointURL = entityURL;
		redirectIDPUri = redirectdIDP;

		SAMLAccessor accessor = new SAMLAccessor();

		if (spConfigDir.endsWith(File.separator)) {
			spConfigDir = spConfigDir.substring(0, spConfigDir.length() - 1);
		}
		String spMetadataFileName = spConfigDir + File.separator + SP_METADATA_XML;
		String idpMetadataFileName = spConfigDir + File.separator + IDP_CACHED_METADATA_XML;

		// Unlike init, both files are rewritten on every call, and the context below is built from
		// the files.
		ByteArrayOutputStream bufferSPMetadata = new ByteArrayOutputStream();
		ByteArrayOutputStream bufferIDPMetadata = new ByteArrayOutputStream();
		// Any failure is logged and rethrown wrapped in an IOException, so an SP failure stops
		// before the IdP download.
		try {
			bufferSPMetadata = accessor.generateSPMetadataCentralized(spMetadataFileName, entityURL,
					ssoCertificate, ssoDefaultAlias, ssoEncryptionAlias, ssoSigningAlias);
		} catch (Exception e) {
			logger.error(e);
			throw new IOException(e);
		}
		try {
			bufferIDPMetadata = accessor.readIDPMetadataCentralized(idpMetadataFileName, idpUrl);
		} catch (Exception e) {
			logger.error(e);
			throw new IOException(e);
		}

		accessor.initializeSSOContextCentralized(spMetadataFileName, idpMetadataFileName, ssoCertificate,
				ssoDefaultAlias, ssoEncryptionAlias, ssoSigningAlias, entityURL, idpUrl, id);
		WebSsoOptionsDto dto = WebSsoOptionsDto.newInstance("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect");
		accessor.webSsoProfile = accessor.ssoContext.createWebSsoProfile(dto);
		return accessor;
	}

	/**
	 * Maps props onto the websso.* keys the factory reads; the keystore type falls back to JKS
	 * through getKeyStoreType.
	 */
	private void initializeSSOContext(String spMetadataFileName, String idpMetadataFileName) throws IOException {
		Map inputProps = new HashMap<>();
		inputProps.put("websso.idp.metadata.location", idpMetadataFileName);
		inputProps.put("websso.sp.metadata.location", spMetadataFileName);
		inputProps.put("websso.keystore.location", webSSOProps.getKeyStorePath());
		inputProps.put("websso.keystore.type", getKeyStoreType());
		inputProps.put("websso.sp.hosted.name", webSSOProps.getEndpointUrl());
		inputProps.put("websso.keystore.password", webSSOProps.getKeyStorePassword());

		// With a default alias, one key serves every role. Without one, the signing and encryption
		// aliases each get their own password entry under websso.keystore.credentials.<alias>.
		String ssoDefaultAlias = webSSOProps.getSSODefaultAlias();
		if (isEmpty(ssoDefaultAlias)) {
			String keySigningAlias = webSSOProps.getSigningAlias();
			String keyEncryptAlias = webSSOProps.getEncryptAlias();
			inputProps.put("websso.keystore.signing.key.alias", keySigningAlias);
			inputProps.put("websso.keystore.encryption.key.alias", keyEncryptAlias);
			inputProps.put("websso.keystore.credentials." + keySigningAlias,
					webSSOProps.getSigningAliasPwd());
			inputProps.put("websso.keystore.credentials." + keyEncryptAlias,
					webSSOProps.getEncryptAliasPwd());
		} else {
			inputProps.put("websso.keystore.default.alias", ssoDefaultAlias);
		}

		// The consumer path / matches the consumer service path written into the SP metadata.
		inputProps.put("websso.profile.consumer.url", "/");
		ssoContext = WebSsoConfigContextFactory.createWebSsoConfigContext(inputProps);
		ssoContext.setCpDisableRequestCaching(true);

		logger.infoString(ssoContext.toString());
		// An init failure becomes an IOException carrying the coded message; the original
		// exception appears only in the log.
		try {
			ssoContext.init();
			logger.info("3027", webSSOProps.getConfigFile(), webSSOProps.getEndpointUrl(),
					webSSOProps.getMappedPort());

		} catch (SamlSsoConfigException e) {
			logger.error(e, "3028", webSSOProps.getConfigFile(), webSSOProps.getEndpointUrl(),
					webSSOProps.getMappedPort(), e.getMessage());
			throw new IOException(logger.getMessage("3028", webSSOProps.getConfigFile(), webSSOProps.getEndpointUrl(),
					webSSOProps.getMappedPort(), e.getMessage()));
		}
	}

	/**
	 * Builds the context directly rather than through the factory, so it can attach a key manager
	 * over a keystore loaded in memory from the certificate.
	 */
	private void initializeSSOContextCentralized(String spMetadataFileName, String idpMetadataFileName,
			MFTCertificateData ssoCertificate, String ssoDefaultAlias, String ssoEncryptionAlias,
			String ssoSigningAlias, String entityURL, String idpUrl, String id) throws IOException {
		Map<String, String> inputProps = new HashMap<>();
		inputProps.put("websso.idp.metadata.location", idpMetadataFileName);
		inputProps.put("websso.sp.metadata.location", spMetadataFileName);
		// No keystore file is involved here; the keys come from the key manager set below.
		inputProps.put("websso.keystore.location", "n/a");
		inputProps.put("websso.keystore.type", "n/a");
		inputProps.put("websso.sp.hosted.name", entityURL);
		// The one decoded keystore password also unlocks each alias.
		inputProps.put("websso.keystore.password", ssoCertificate.getDecodedKeystorePassword());

		if (isEmpty(ssoDefaultAlias)) {
			inputProps.put("websso.keystore.signing.key.alias", ssoSigningAlias);
			inputProps.put("websso.keystore.encryption.key.alias", ssoEncryptionAlias);
			inputProps.put("websso.keystore.credentials." + ssoSigningAlias,
					ssoCertificate.getDecodedKeystorePassword());
			inputProps.put("websso.keystore.credentials." + ssoEncryptionAlias,
					ssoCertificate.getDecodedKeystorePassword());
		} else {
			inputProps.put("websso.keystore.default.alias", ssoDefaultAlias);
		}

		inputProps.put("websso.profile.consumer.url", "/");

		WebSsoConfigContextImpl webSsoContext;
		KeyManager keyManager;
		try {
			webSsoContext = new WebSsoConfigContextImpl(inputProps);
			// The keystore format is the JVM default type; the certificate data supplies the bytes
			// and the password.
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			String keystorePassword = ssoCertificate.getDecodedKeystorePassword();
			keystore.load(ssoCertificate.getFreshInputStream(), keystorePassword.toCharArray());
			// One entry per alias named in the map above, each with the keystore password; see
			// aliasPasswords.
			Map<String, String> keys = aliasPasswords(ssoDefaultAlias, ssoSigningAlias, ssoEncryptionAlias, keystorePassword);
			// The key manager knows the aliases of the property map and uses the default alias as its default key.
			keyManager = new JKSKeyManager(keystore, keys, ssoDefaultAlias);
			webSsoContext.setKeyManager(keyManager);
			this.ssoContext = webSsoContext;
			logger.infoString(this.ssoContext.toString());
		} catch (Exception e) {
			logger.error(e);
			throw new IOException(e);
		}

		ssoContext.setCpDisableRequestCaching(true);

		// The id and entity URL go into the log and error text, which tells centralised configs
		// apart.
		try {
			ssoContext.init();
			logger.info("3027", "sso context", entityURL, id);

		} catch (SamlSsoConfigException e) {
			logger.error(e, "3028", "sso centralized", entityURL, id, e.getMessage());
			throw new IOException(
					logger.getMessage("3028", "sso centralized", entityURL, id, e.getMessage()));
		}
	}

	/**
	 * Downloads IdP metadata from the props URL into the given file. A bad URL, network error or
	 * write error is logged and rethrown as an IOException without the cause.
	 */
	private void readIDPMetadata(String idpMetadataFileName) throws IOException {
		URL idpMetaDataURL = null;
		FileOutputStream idpMetadataStream = null;
		try {
			idpMetaDataURL = new URL(webSSOProps.getIDPMetadataURL());

			if (!new File(idpMetadataFileName).exists()) {
				new File(idpMetadataFileName).createNewFile();
			}
			idpMetadataStream = new FileOutputStream(idpMetadataFileName);
			// Copies the whole response body, replacing any earlier file content because
			// FileOutputStream truncates.
			IOUtils.copy(idpMetaDataURL.openStream(), idpMetadataStream);

			logger.info("3024", webSSOProps.getConfigFile(), idpMetadataFileName);
		} catch (Exception ex) {
			logger.error(ex, "3025", webSSOProps.getConfigFile(), idpMetadataFileName);
			throw new IOException(
					logger.getMessage("3025", webSSOProps.getConfigFile(), idpMetadataFileName));
		}
	}

	/**
	 * Same download as readIDPMetadata but from idpUrl, also keeping the bytes in memory for the
	 * caller.
	 */
	private ByteArrayOutputStream readIDPMetadataCentralized(String idpMetadataFileName, String idpUrl)
			throws IOException {
		URL idpMetaDataURL = null;
		FileOutputStream idpMetadataStream = null;
		ByteArrayOutputStream bufferedIDPMetadata = null;
		try {
			idpMetaDataURL = new URL(idpUrl);

			if (!new File(idpMetadataFileName).exists()) {
				new File(idpMetadataFileName).createNewFile();
			}
			idpMetadataStream = new FileOutputStream(idpMetadataFileName);
			bufferedIDPMetadata = new ByteArrayOutputStream();
			// Each openStream starts a separate fetch, so the file and the buffer come from two
			// requests to idpUrl.
			IOUtils.copy(idpMetaDataURL.openStream(), idpMetadataStream);
			IOUtils.copy(idpMetaDataURL.openStream(), bufferedIDPMetadata);
			logger.info("3024", "IDP Centralised", idpMetadataFileName);
		} catch (Exception ex) {
			logger.error(ex, "3025", "sso centralised IDP Metadata", idpMetadataFileName);
			throw new IOException(logger.getMessage("3025", "IDP Centralised", idpMetadataFileName));
		}
		return bufferedIDPMetadata;
	}

	/**
	 * Writes SP metadata built from the keystore at the configured path. A default alias is the
	 * signing and encryption key; without one, the signing and encryption aliases are.
	 */
	private void generateSPMetadata(String spMetadataFileName, String spEntityBaseURL) throws IOException {

		Map inputProps = new HashMap<>();
		inputProps.put("websso.keystore.location", webSSOProps.getKeyStorePath());
		inputProps.put("websso.keystore.password", webSSOProps.getKeyStorePassword());

		String ssoDefaultAlias = webSSOProps.getSSODefaultAlias();
		if (isEmpty(ssoDefaultAlias)) {
			String keySigningAlias = webSSOProps.getSigningAlias();
			String keyEncryptAlias = webSSOProps.getEncryptAlias();
			inputProps.put("websso.keystore.signing.key.alias", keySigningAlias);
			inputProps.put("websso.keystore.encryption.key.alias", keyEncryptAlias);
			inputProps.put("websso.keystore.credentials." + keySigningAlias,
					webSSOProps.getSigningAliasPwd());
			inputProps.put("websso.keystore.credentials." + keyEncryptAlias,
					webSSOProps.getEncryptAliasPwd());
		} else {
			inputProps.put("websso.keystore.default.alias", ssoDefaultAlias);
		}

		inputProps.put("websso.keystore.type", getKeyStoreType());
		try {
			File keyStoreFile = new File(webSSOProps.getKeyStorePath());
			InputStream keystoreInputStream = new FileInputStream(keyStoreFile);

			// The keystore bytes come from the configured path and are unlocked with the keystore
			// password as a char array.
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			keystore.load(keystoreInputStream, webSSOProps.getKeyStorePassword());
			Map<String, String> keys = new HashMap<>();
			// the configured aliases with their passwords, as in the property map above
			if (isEmpty(ssoDefaultAlias)) {
				keys.put(webSSOProps.getSigningAlias(), new String(webSSOProps.getSigningAliasPwd()));
				keys.put(webSSOProps.getEncryptAlias(), new String(webSSOProps.getEncryptAliasPwd()));
			} else {
				// A default alias is unlocked with the keystore password itself.
				keys.put(ssoDefaultAlias, new String(webSSOProps.getKeyStorePassword()));
			}
			// The resolver gives the metadata generator the credentials for the aliases listed in
			// keys.
			KeyStoreCredentialResolver resolver = new KeyStoreCredentialResolver(keystore, keys);

			MetadataGenerator spMetadataGenerator = new MetadataGenerator(resolver);

			spMetadataGenerator.setSigningKey(isEmpty(ssoDefaultAlias) ? webSSOProps.getSigningAlias() : ssoDefaultAlias);
			spMetadataGenerator.setEncryptionKey(isEmpty(ssoDefaultAlias) ? webSSOProps.getEncryptAlias() : ssoDefaultAlias);

			spMetadataGenerator.setEntityId(spEntityBaseURL);
			spMetadataGenerator.setEntityBaseURL(spEntityBaseURL);
			// The metadata asks for signed assertions, RSA_SHA1 signing, POST as the only SSO
			// binding, and / for both the consumer and logout paths.
			spMetadataGenerator.setWantAssertionSigned(true);
			spMetadataGenerator.setSamlWebSsoConsumerServicePath("/");
			spMetadataGenerator.setSamlLogoutServicePath("/");
			spMetadataGenerator.setSigningAlgorithm("RSA_SHA1");
			spMetadataGenerator.setBindingsSso(Arrays.asList("POST"));

			spMetadataGenerator.setAssertionConsumerIndex(SAML2_POST_BINDING_URI_INDEX);

			// The generated descriptor is marshalled into a fresh DOM document so it can be
			// serialised as XML.
			EntityDescriptor spMetadata = spMetadataGenerator.generateMetadata();

			Document spDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Marshaller marshaller = Configuration.getMarshallerFactory().getMarshaller(spMetadata);
			marshaller.marshall(spMetadata, spDocument);

			if (!new File(spMetadataFileName).exists()) {
				new File(spMetadataFileName).createNewFile();
			}

			// Truncates any existing file; writeDocToStream closes this stream.
			OutputStream opMetadataStream = new FileOutputStream(spMetadataFileName);

			writeDocToStream(opMetadataStream, spDocument);

			logger.debug("3023", webSSOProps.getConfigFile(), spMetadataFileName);

		} catch (Exception e) {
			logger.debug(e);
			logger.error("3022", webSSOProps.getConfigFile(), spMetadataFileName, e.getMessage());
			throw new IOException(
					logger.getMessage("3022", webSSOProps.getConfigFile(), spMetadataFileName, e.getMessage()));
		}
	}
	
	/**
	 * Builds SP metadata the same way as generateSPMetadataCentralized, from in-memory certificate
	 * data, and returns it as an XML string without touching disk.
	 */
	public static String generateSPMetadataUI(String spEntityBaseURL, MFTCertificateData certificate,
			String ssoDefaultAlias, String ssoEncryptionAlias, String ssoSigningAlias) throws IOException {

		Map<String, String> inputProps = new HashMap<>();

		inputProps.put("websso.keystore.password", certificate.getDecodedKeystorePassword());

		if (isEmpty(ssoDefaultAlias)) {
			inputProps.put("websso.keystore.signing.key.alias", ssoSigningAlias);
			inputProps.put("websso.keystore.encryption.key.alias", ssoEncryptionAlias);
			inputProps.put("websso.keystore.credentials." + ssoSigningAlias,
					certificate.getDecodedKeystorePassword());
			inputProps.put("websso.keystore.credentials." + ssoEncryptionAlias,
					certificate.getDecodedKeystorePassword());
		} else {
			inputProps.put("websso.keystore.default.alias", ssoDefaultAlias);
		}

		inputProps.put("websso.keystore.type", "JKS");
		try {
		
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			String keystorePassword = certificate.getDecodedKeystorePassword();
			// The keystore bytes and password both come from the certificate data, and every alias
			// shares that password.
			keystore.load(certificate.getFreshInputStream(), keystorePassword.toCharArray());
			Map<String, String> keys = aliasPasswords(ssoDefaultAlias, ssoSigningAlias, ssoEncryptionAlias, keystorePassword);
			KeyStoreCredentialResolver resolver = new KeyStoreCredentialResolver(keystore, keys);

			MetadataGenerator spMetadataGenerator = new MetadataGenerator(resolver);
			spMetadataGenerator.setSigningKey(isEmpty(ssoDefaultAlias) ? ssoSigningAlias : ssoDefaultAlias);
			spMetadataGenerator.setEncryptionKey(isEmpty(ssoDefaultAlias) ? ssoEncryptionAlias : ssoDefaultAlias);

			spMetadataGenerator.setEntityId(spEntityBaseURL);
			spMetadataGenerator.setEntityBaseURL(spEntityBaseURL);
			spMetadataGenerator.setWantAssertionSigned(true);
			spMetadataGenerator.setSamlWebSsoConsumerServicePath("/");
			spMetadataGenerator.setSamlLogoutServicePath("/");
			spMetadataGenerator.setSigningAlgorithm("RSA_SHA1");
			spMetadataGenerator.setBindingsSso(Arrays.asList("POST"));

			spMetadataGenerator.setAssertionConsumerIndex(SAML2_POST_BINDING_URI_INDEX);

			EntityDescriptor spMetadata = spMetadataGenerator.generateMetadata();

			Document spDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Marshaller marshaller = Configuration.getMarshallerFactory().getMarshaller(spMetadata);
			marshaller.marshall(spMetadata, spDocument);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// writeDocToStream flushes and closes this buffered stream, which pushes its bytes
			// into baos before toString reads them.
			OutputStream output = new BufferedOutputStream(baos);
			
			writeDocToStream(output, spDocument);
			
			logger.debug("3023", "SP UI");
			return baos.toString();
		} catch (Exception e) {
			logger.debug(e);
			logger.error("3022", "Generating SP metadata UI", e.getMessage());
			throw new IOException(logger.getMessage("3022", "Genertating SP metadata UI", e.getMessage()));
		}
	}


	/**
	 * Writes SP metadata to the given file and also returns the same serialised XML in a buffer.
	 */
	private ByteArrayOutputStream generateSPMetadataCentralized(String spMetadataFileName, String spEntityBaseURL,
			MFTCertificateData ssoCertificate, String ssoDefaultAlias, String ssoEncryptionAlias,
			String ssoSigningAlias) throws IOException {

		Map<String, String> inputProps = new HashMap<>();

		inputProps.put("websso.keystore.password", ssoCertificate.getDecodedKeystorePassword());

		if (isEmpty(ssoDefaultAlias)) {
			inputProps.put("websso.keystore.signing.key.alias", ssoSigningAlias);
			inputProps.put("websso.keystore.encryption.key.alias", ssoEncryptionAlias);
			inputProps.put("websso.keystore.credentials." + ssoSigningAlias,
					ssoCertificate.getDecodedKeystorePassword());
			inputProps.put("websso.keystore.credentials." + ssoEncryptionAlias,
					ssoCertificate.getDecodedKeystorePassword());
		} else {
			inputProps.put("websso.keystore.default.alias", ssoDefaultAlias);
		}

		inputProps.put("websso.keystore.type", "JKS");
		try {
			
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			String keystorePassword = ssoCertificate.getDecodedKeystorePassword();
			keystore.load(ssoCertificate.getFreshInputStream(), keystorePassword.toCharArray());
			Map<String, String> keys = aliasPasswords(ssoDefaultAlias, ssoSigningAlias, ssoEncryptionAlias, keystorePassword);
			KeyStoreCredentialResolver resolver = new KeyStoreCredentialResolver(keystore, keys);

			MetadataGenerator spMetadataGenerator = new MetadataGenerator(resolver);
			spMetadataGenerator.setSigningKey(isEmpty(ssoDefaultAlias) ? ssoSigningAlias : ssoDefaultAlias);
			spMetadataGenerator.setEncryptionKey(isEmpty(ssoDefaultAlias) ? ssoEncryptionAlias : ssoDefaultAlias);

			spMetadataGenerator.setEntityId(spEntityBaseURL);
			spMetadataGenerator.setEntityBaseURL(spEntityBaseURL);
			spMetadataGenerator.setWantAssertionSigned(true);
			spMetadataGenerator.setSamlWebSsoConsumerServicePath("/");
			spMetadataGenerator.setSamlLogoutServicePath("/");
			spMetadataGenerator.setSigningAlgorithm("RSA_SHA1");
			spMetadataGenerator.setBindingsSso(Arrays.asList("POST"));

			spMetadataGenerator.setAssertionConsumerIndex(SAML2_POST_BINDING_URI_INDEX);

			EntityDescriptor spMetadata = spMetadataGenerator.generateMetadata();

			Document spDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Marshaller marshaller = Configuration.getMarshallerFactory().getMarshaller(spMetadata);
			marshaller.marshall(spMetadata, spDocument);

			if (!new File(spMetadataFileName).exists()) {
				new File(spMetadataFileName).createNewFile();
			}

			// The document is serialised twice, once per stream, because writeDocToStream closes
			// whichever stream it writes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputStream output = new BufferedOutputStream(baos);
			OutputStream opMetadataStream = new FileOutputStream(spMetadataFileName);
			
			writeDocToStream(opMetadataStream, spDocument);
			writeDocToStream(output, spDocument);
			
			logger.debug("3023", "SP Centralised", spMetadataFileName);
			// The buffered stream was flushed by writeDocToStream, so baos holds the full XML.
			return baos;
		} catch (Exception e) {
			logger.debug(e);
			logger.error("3022", "SP Centralised", spMetadataFileName, e.getMessage());
			throw new IOException(
					logger.getMessage("3022", "SP Centralised", spMetadataFileName, e.getMessage()));
		}
	}

	
	/**
	 * Runs the redirect profile against mock servlet objects to capture the outgoing request
	 * without an HTTP exchange. A Location header takes precedence and is returned whole, as the
	 * IdP URL with the encoded request. Otherwise the SAMLRequest form value is pulled from the
	 * page body. Any failure, including a page with neither, ends as an IOException with the coded
	 * message.
	 */
	public String getSAMLRequest() throws IOException {

		String redirectURI = "";

		try {
			MockHttpServletRequest request = new MockHttpServletRequest();
			MockHttpServletResponse response = new MockHttpServletResponse();
			webSsoProfile.sendSsoRequest(request, response);

			redirectURI = response.getHeader("Location");
			if (redirectURI != null && !redirectURI.isEmpty()) {
				return redirectURI;
			} else {
				Matcher m = samlRequestPattern.matcher(response.getContentAsString());
				if (m.find()) {
					return m.group(1);
				} else {
					// Caught by the handler below and rewrapped like every other failure.
					throw new IOException("Unknown error.");
				}
			}
		} catch (Exception e) {
			logger.error(e, "3030", "test redirect uri", e.getMessage());
			throw new IOException(
					logger.getMessage("3030", "test redirect uri", e.getMessage()));
		}
	}

	/**
	 * Validates a POST-binding SAMLResponse as if it had arrived at consumerUrl, and returns the
	 * assertion's NameID value. Any failure, from a bad URL to a rejected or NameID-less response,
	 * becomes an IOException carrying only the cause's message.
	 */
	public String parseAssertion(String consumerUrl, String samlResponse) throws IOException {
		String userId = "";

		try {
			MockHttpServletRequest request = new MockHttpServletRequest();
			MockHttpServletResponse response = new MockHttpServletResponse();

			if (!consumerUrl.endsWith("/")) {
				consumerUrl = consumerUrl + "/";
			}
			URL url = new URL(consumerUrl);

			// A new consumer is made on each call, using HTTP-POST to match the binding the SP
			// metadata lists.
			WebSsoProfileConsumer wsPC = ssoContext
					.createWebSsoProfileConsumer("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
			request.setMethod("POST");
			request.addParameter("SAMLResponse", samlResponse);
			request.setServerPort(url.getPort());
			request.setServerName(url.getHost());
			// Protocol and scheme both get the URL protocol, such as https.
			request.setProtocol(url.getProtocol());
			request.setScheme(url.getProtocol());
			request.setRequestURI(url.getPath());
			// Both time limits are set to 10000 on this consumer only, before the response is
			// processed.
			wsPC.setMaxDiffTime(10000);
			wsPC.setMaxAssertionTime(10000);
			userId = wsPC.proccessSsoResponse(request).getNameId().getValue();
		} catch (Exception e) {
			logger.error(e, "3029", consumerUrl);
			throw new IOException(e.getMessage());
		}
		return userId;

	}

	/** The keystore password for each alias the property maps name: the default alias, else the signing and encryption aliases. */
	private static Map<String, String> aliasPasswords(String defaultAlias, String signingAlias, String encryptionAlias, String password) {
		// For example, default alias sp gives {sp=pw}. With no default, signing s and encryption e
		// give {s=pw, e=pw}, or a single entry if s and e are equal.
		Map<String, String> keys = new HashMap<>();
		if (isEmpty(defaultAlias)) {
			keys.put(signingAlias, password);
			keys.put(encryptionAlias, password);
		} else {
			keys.put(defaultAlias, password);
		}
		return keys;
	}

	/**
	 * Null and "" count as empty; a blank string such as " " does not, and would be used as an
	 * alias.
	 */
	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * Falls back to JKS when the props name no type; it needs webSSOProps, so only init-built
	 * instances may call it.
	 */
	private String getKeyStoreType() {
		String outputType = webSSOProps.getKeyStoreType();
		if (isEmpty(outputType))
			outputType = "JKS";
		return outputType;
	}

	/**
	 * Serialises the DOM as UTF-8 XML indented by 2 with a line width of 80, and always closes the
	 * given stream, so callers cannot write to it afterwards.
	 */
	@SuppressWarnings("deprecation")
	public static void writeDocToStream(OutputStream opMetadataStream, org.w3c.dom.Document spDocument)
			throws IOException {
		OutputStreamWriter out;

		try {
			// UTF-8 is a charset every Java platform must support.
			out = new OutputStreamWriter(opMetadataStream, "UTF-8");
		} catch (UnsupportedEncodingException e2) {
			throw new IOException(e2.getMessage());
		}

		OutputFormat format = new OutputFormat(spDocument);

		format.setLineWidth(80);
		format.setIndenting(true);
		format.setIndent(2);
		XMLSerializer serializer = new XMLSerializer(out, format);
		// A serialisation error is only logged, so the caller sees no exception and the stream may
		// hold partial XML.
		try {
			serializer.serialize(spDocument);
		} catch (IOException e) {
			logger.error("3031", "", e.getMessage());
		} finally {
		// Flush, end and close run whatever the outcome above; their failures are logged, not
		// thrown.
		try {
			opMetadataStream.flush();
			serializer.endDocument();
			opMetadataStream.close();
		} catch (Exception e1) {
			logger.error("3031", "", e1.getMessage());
		}
		}
	}
}

/*
 * Drives SSOManager and SAMLAccessor through SAML single sign-on using files built here. These are
 * a JKS keystore made with the JDK's keytool, a minimal IdP metadata file read through a file:
 * URL, and property files in packages/WmMFT/config/sso under the working directory. sp.properties
 * uses separate signing and encryption aliases on port 8443, and default.properties one alias for
 * both on port 8444. broken.properties has no mapped port, so one initialization reports per-port
 * successes alongside that file's error. The centralized tests take a PKCS12 keystore as
 * MFTCertificateData instead. Responses are unsigned SAML XML in Base64, with times chosen by the
 * caller.
 */
package com.zallador.mft.sso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.mft.data.certificate.MFTCertificateData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Base64;
import java.util.zip.InflaterOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SAML single sign-on from a config folder made here, with IdP metadata from a file URL. */
class SsoTest {

	static File sso = new File("packages/WmMFT/config/sso").getAbsoluteFile();
	static File keystore = new File("sp.jks").getAbsoluteFile();

	/**
	 * Runs the keytool of the running JDK with inherited output and asserts exit code 0, so a
	 * failed key generation stops the setup.
	 */
	static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, command, 1, args.length);
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	static void config(String name, String text) throws Exception {
		Files.writeString(new File(sso, name).toPath(), text);
	}

	@BeforeAll
	static void configFolder() throws Exception {
		// metadata made by an earlier run is kept by the manager, so each run starts afresh
		if (sso.exists()) try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(sso.toPath())) {
			// Reverse order puts files before their folders, because File.delete fails on a folder
			// that still has entries.
			paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		sso.mkdirs();
		// keytool -genkeypair fails when the alias already exists, so the old store is removed
		// first.
		keystore.delete();
		// sign and enc get key passwords that differ from the store password, matching
		// SSO_SIGN_ALIAS_PASSWORD and SSO_ENCRYPT_ALIAS_PASSWORD in sp.properties. Alias both uses
		// the store password, and default.properties gives no alias password.
		for (String alias : new String[]{"sign", "enc"}) {
			keytool("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keystore", keystore.getPath(), "-storetype", "JKS",
					"-storepass", "storepw", "-keypass", alias + "pass1", "-dname", "CN=" + alias);
		}
		keytool("-genkeypair", "-alias", "both", "-keyalg", "RSA", "-keystore", keystore.getPath(), "-storetype", "JKS",
				"-storepass", "storepw", "-keypass", "storepw", "-dname", "CN=both");
		File idp = new File("idp.xml").getAbsoluteFile();
		Files.writeString(idp.toPath(), "<md:EntityDescriptor xmlns:md=\"urn:oasis:names:tc:SAML:2.0:metadata\" entityID=\"https://idp.example/\">"
				+ "<md:IDPSSODescriptor protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\">"
				+ "<md:SingleSignOnService Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect\" Location=\"https://idp.example/sso\"/>"
				+ "</md:IDPSSODescriptor></md:EntityDescriptor>");
		config("sp.properties", "SSO_SP_ENDPOINT_URL=https://mft.example:8443/sp\nSSO_SP_MAPPED_PORT=8443\nSSO_KEYSTORE=" + keystore
				+ "\nSSO_KEYSTORE_PASSWORD=storepw\nSSO_SIGN_ALIAS=sign\nSSO_SIGN_ALIAS_PASSWORD=signpass1\nSSO_ENCRYPT_ALIAS=enc\n"
				+ "SSO_ENCRYPT_ALIAS_PASSWORD=encpass1\nSSO_IDP_METADATA_URL=" + idp.toURI() + "\n");
		// Only the endpoint is set, which makes the "SSO_SP_MAPPED_PORT is mandatory." message
		// appear in the initialization result.
		config("broken.properties", "SSO_SP_ENDPOINT_URL=https://other.example/sp\n");
		config("default.properties", "SSO_SP_ENDPOINT_URL=https://mft.example:8444/sp\nSSO_SP_MAPPED_PORT=8444\nSSO_KEYSTORE=" + keystore
				+ "\nSSO_KEYSTORE_PASSWORD=storepw\nSSO_DEFAULT_ALIAS=both\nSSO_IDP_METADATA_URL=" + idp.toURI() + "\n");
	}

	/** The alias's certificate as SP metadata carries it. */
	static String certificateText(java.security.KeyStore keys, String alias) throws Exception {
		// Base64 of the DER encoding, the text an X509Certificate element carries once whitespace
		// is removed. That is why the tests strip whitespace from metadata before searching it.
		return Base64.getEncoder().encodeToString(keys.getCertificate(alias).getEncoded());
	}

	static java.security.KeyStore keys(File file, String password) throws Exception {
		// The store type follows the extension: ui.p12 loads as PKCS12, sp.jks as JKS.
		java.security.KeyStore keys = java.security.KeyStore.getInstance(file.getName().endsWith(".p12") ? "PKCS12" : "JKS");
		try (java.io.InputStream in = new java.io.FileInputStream(file)) {
			keys.load(in, password.toCharArray());
		}
		return keys;
	}

	/**
	 * Builds a successful response for user alice with no signature. Its Conditions run from
	 * issued to notOnOrAfter, and Instant.toString gives the ISO-8601 UTC form SAML uses.
	 */
	static String response(Instant issued, Instant notOnOrAfter) {
		String xml = "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\""
				+ " ID=\"_r1\" Version=\"2.0\" IssueInstant=\"" + issued + "\"><samlp:Status><samlp:StatusCode Value=\"urn:oasis:names:tc:SAML:2.0:status:Success\"/></samlp:Status>"
				+ "<saml:Assertion ID=\"_a1\" Version=\"2.0\" IssueInstant=\"" + issued + "\"><saml:Issuer>https://idp.example/</saml:Issuer>"
				+ "<saml:Subject><saml:NameID>alice</saml:NameID></saml:Subject><saml:Conditions NotBefore=\"" + issued
				+ "\" NotOnOrAfter=\"" + notOnOrAfter + "\"/></saml:Assertion></samlp:Response>";
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void initializeMovesPasswordsWritesMetadataAndReportsEachFile() throws Exception {
		String result = SSOManager.initializeSSO(true);
		assertTrue(result.contains("8443 : success"), result);
		assertTrue(result.contains("SSO_SP_MAPPED_PORT is mandatory."), result);
		String props = Files.readString(new File(sso, "sp.properties").toPath());
		// The plain store password must be gone from the file, replaced by a value beginning
		// HANDLE_.
		assertTrue(props.contains("SSO_KEYSTORE_PASSWORD=HANDLE_") && !props.contains("storepw"), props);
		// Generated metadata goes into a gen_<port> folder beside the property files.
		String spMetadata = Files.readString(new File(sso, "gen_8443/SPMetadata.xml").toPath());
		assertTrue(spMetadata.contains("use=\"signing\"") && spMetadata.contains("use=\"encryption\""), spMetadata);
		assertTrue(new File(sso, "gen_8443/IDPMetadata.xml").exists());
	}

	@Test
	void aDefaultAliasIsTheSigningAndEncryptionCertificate() throws Exception {
		String result = SSOManager.initializeSSO(true);
		assertTrue(result.contains("8444 : success"), result);
		String spMetadata = Files.readString(new File(sso, "gen_8444/SPMetadata.xml").toPath()).replaceAll("\\s", "");
		String both = certificateText(keys(keystore, "storepw"), "both");
		// Splitting with limit -1 keeps trailing empty parts, so occurrences equal parts minus
		// one. For example, "aXbXc" split on X gives 3 parts, so 2 occurrences: the same
		// certificate in the signing and the encryption key.
		assertEquals(2, spMetadata.split(java.util.regex.Pattern.quote(both), -1).length - 1, "the signing and the encryption key: " + spMetadata);
	}

	@Test
	void theRequestGoesToTheIdpEndpoint() throws Exception {
		SSOManager.initializeSSO(true);
		String url = SSOManager.generateSAMLRequest("8443");
		assertTrue(url.startsWith("https://idp.example/sso?SAMLRequest="), url);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// Inflater(true) reads raw deflate data without the zlib header. The request is taken from
		// after the first '=', then URL-decoded, Base64-decoded and inflated.
		try (InflaterOutputStream out = new InflaterOutputStream(xml, new java.util.zip.Inflater(true))) {
			out.write(Base64.getDecoder().decode(URLDecoder.decode(url.substring(url.indexOf('=') + 1), StandardCharsets.UTF_8)));
		}
		assertTrue(xml.toString().contains("AssertionConsumerServiceURL=\"https://mft.example:8443/sp/\""), xml.toString());
	}

	@Test
	void aResponseGivesItsUserAndAnExpiredOneIsRefused() throws Exception {
		SSOManager.initializeSSO(true);
		Instant now = Instant.now();
		assertEquals("alice", SSOManager.parseSAMLResponse("8443", response(now, now.plusSeconds(300))));
		// A validity window ending 86000 seconds ago must be refused with an exception.
		assertThrows(Exception.class, () -> SSOManager.parseSAMLResponse("8443", response(now.minusSeconds(86400), now.minusSeconds(86000))));
		// An unknown port, or a removed one, gives an empty string rather than an exception.
		assertEquals("", SSOManager.parseSAMLResponse("9999", response(now, now.plusSeconds(300))));
		SSOManager.remove("8443");
		assertEquals("", SSOManager.generateSAMLRequest("8443"));
	}

	static File p12 = new File("ui.p12").getAbsoluteFile();

	/**
	 * Makes a PKCS12 store with aliases ui, uisign and uienc, all under the store password
	 * uipass1. That password is passed twice, once for the store and once for the keys.
	 */
	static MFTCertificateData certificate() throws Exception {
		p12.delete();
		for (String alias : new String[]{"ui", "uisign", "uienc"})
			keytool("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keystore", p12.getPath(), "-storetype", "PKCS12", "-storepass", "uipass1", "-dname", "CN=" + alias);
		return new MFTCertificateData(Files.readAllBytes(p12.toPath()), "uipass1", "uipass1");
	}

	@Test
	void centralizedSsoWithSeparateSigningAndEncryptionAliases() throws Exception {
		MFTCertificateData certificate = certificate();
		// Passes null in the first alias slot and uienc, uisign in the next two; the metadata
		// check below requires both of those certificates.
		String result = SSOManager.initializeSSOCentralized(true, certificate, null, "uienc", "uisign", "https://mft.example:9444/c",
				new File("idp.xml").getAbsoluteFile().toURI().toString(), null, "9444");
		assertTrue(result.contains("9444 : success"), result);
		String metadata = SAMLAccessor.generateSPMetadataUI("https://mft.example/ui", certificate, null, "uienc", "uisign").replaceAll("\\s", "");
		assertTrue(metadata.contains(certificateText(keys(p12, "uipass1"), "uisign")) && metadata.contains(certificateText(keys(p12, "uipass1"), "uienc")), metadata);
		SSOManager.destroy();
	}

	@Test
	void centralizedSsoComesFromCertificateDataAndUrls() throws Exception {
		// Here the same alias ui fills all three alias slots.
		String result = SSOManager.initializeSSOCentralized(true, certificate(), "ui", "ui", "ui", "https://mft.example:9443/c",
				new File("idp.xml").getAbsoluteFile().toURI().toString(), null, "9443");
		assertTrue(result.contains("9443 : success"), result);
		assertTrue(SSOManager.generateSAMLRequest("9443").startsWith("https://idp.example/sso?SAMLRequest="));
		Instant now = Instant.now();
		assertEquals("alice", SSOManager.parseSAMLResponse("9443", response(now, now.plusSeconds(300))));
		SSOManager.destroy();
	}

	@Test
	void metadataForTheUiComesFromCertificateData() throws Exception {
		MFTCertificateData certificate = certificate();
		String metadata = SAMLAccessor.generateSPMetadataUI("https://mft.example/ui", certificate, "ui", "ui", "ui");
		assertTrue(metadata.contains("entityID=\"https://mft.example/ui\"") && metadata.contains("X509Certificate"), metadata);
	}
}

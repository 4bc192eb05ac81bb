/*
 * The setters gather the SP's settings, and generateMetadata turns them into one EntityDescriptor
 * holding an SPSSODescriptor. That descriptor gets a key descriptor for each alias that is set,
 * one assertion consumer service for each bindingsSso entry (POST, else Redirect) with indexes
 * counted from assertionConsumerIndex, and one Redirect single logout service. Each location is
 * the base URL without its trailing slash followed by the path, so a base of host/sp/ and a path
 * of /acs give host/sp/acs. entityBaseURL must be set, or generation throws a
 * NullPointerException.
 */
package com.zallador.security.saml2.metadata;

import com.zallador.security.saml2.SamlObjects;
import com.zallador.security.saml2.SamlSsoConfigException;

import java.util.List;

import org.opensaml.common.xml.SAMLConstants;
import org.opensaml.saml2.metadata.AssertionConsumerService;
import org.opensaml.saml2.metadata.EntityDescriptor;
import org.opensaml.saml2.metadata.KeyDescriptor;
import org.opensaml.saml2.metadata.SPSSODescriptor;
import org.opensaml.saml2.metadata.SingleLogoutService;
import org.opensaml.xml.security.CriteriaSet;
import org.opensaml.xml.security.credential.KeyStoreCredentialResolver;
import org.opensaml.xml.security.credential.UsageType;
import org.opensaml.xml.security.criteria.EntityIDCriteria;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.security.x509.X509Credential;
import org.opensaml.xml.signature.KeyInfo;

/**
 * Stand-in for the maker's SAML library: SP metadata with the certificates of the signing and
 * encryption aliases from the keystore, and an assertion consumer service for each SSO binding.
 */
public class MetadataGenerator {

	KeyStoreCredentialResolver resolver;
	String signingKey;
	String encryptionKey;
	String entityId;
	String entityBaseURL;
	boolean wantAssertionSigned;
	String consumerServicePath = "/";
	String logoutServicePath = "/";
	List<String> bindingsSso;
	Integer assertionConsumerIndex = 0;

	public MetadataGenerator(KeyStoreCredentialResolver resolver) {
		this.resolver = resolver;
	}

	public void setSigningKey(String alias) {
		signingKey = alias;
	}

	public void setEncryptionKey(String alias) {
		encryptionKey = alias;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityBaseURL(String entityBaseURL) {
		this.entityBaseURL = entityBaseURL;
	}

	public void setWantAssertionSigned(boolean wantAssertionSigned) {
		this.wantAssertionSigned = wantAssertionSigned;
	}

	public void setSamlWebSsoConsumerServicePath(String path) {
		consumerServicePath = path;
	}

	public void setSamlLogoutServicePath(String path) {
		logoutServicePath = path;
	}

	/** The SP's own requests are not signed here, so the algorithm is not written to the metadata. */
	public void setSigningAlgorithm(String algorithm) {
	}

	public void setBindingsSso(List<String> bindings) {
		bindingsSso = bindings;
	}

	public void setAssertionConsumerIndex(Integer index) {
		assertionConsumerIndex = index;
	}

	public EntityDescriptor generateMetadata() throws SamlSsoConfigException {
		SamlObjects.bootstrap();
		EntityDescriptor entity = SamlObjects.build(EntityDescriptor.DEFAULT_ELEMENT_NAME);
		entity.setEntityID(entityId);
		SPSSODescriptor sp = SamlObjects.build(SPSSODescriptor.DEFAULT_ELEMENT_NAME);
		sp.addSupportedProtocol(SAMLConstants.SAML20P_NS);
		sp.setWantAssertionsSigned(wantAssertionSigned);
		sp.setAuthnRequestsSigned(false);
		addKey(sp, signingKey, UsageType.SIGNING);
		addKey(sp, encryptionKey, UsageType.ENCRYPTION);
		String base = entityBaseURL.endsWith("/") ? entityBaseURL.substring(0, entityBaseURL.length() - 1) : entityBaseURL;
		for (int x = 0; bindingsSso != null && x < bindingsSso.size(); x++) {
			AssertionConsumerService acs = SamlObjects.build(AssertionConsumerService.DEFAULT_ELEMENT_NAME);
			acs.setBinding(bindingsSso.get(x).equalsIgnoreCase("POST") ? SAMLConstants.SAML2_POST_BINDING_URI : SAMLConstants.SAML2_REDIRECT_BINDING_URI);
			acs.setLocation(base + consumerServicePath);
			acs.setIndex(assertionConsumerIndex + x);
			sp.getAssertionConsumerServices().add(acs);
		}
		SingleLogoutService logout = SamlObjects.build(SingleLogoutService.DEFAULT_ELEMENT_NAME);
		logout.setBinding(SAMLConstants.SAML2_REDIRECT_BINDING_URI);
		logout.setLocation(base + logoutServicePath);
		sp.getSingleLogoutServices().add(logout);
		entity.getRoleDescriptors().add(sp);
		return entity;
	}

	/** A key descriptor with the alias's certificate; an alias that isn't set adds none. */
	void addKey(SPSSODescriptor sp, String alias, UsageType use) throws SamlSsoConfigException {
		if (alias == null || alias.isEmpty()) return;
		try {
			X509Credential credential = (X509Credential) resolver.resolveSingle(new CriteriaSet(new EntityIDCriteria(alias)));
			if (credential == null) throw new SamlSsoConfigException("No key " + alias + " in the keystore");
			KeyInfo keyInfo = SamlObjects.build(KeyInfo.DEFAULT_ELEMENT_NAME);
			KeyInfoHelper.addCertificate(keyInfo, credential.getEntityCertificate());
			KeyDescriptor key = SamlObjects.build(KeyDescriptor.DEFAULT_ELEMENT_NAME);
			key.setUse(use);
			key.setKeyInfo(keyInfo);
			sp.getKeyDescriptors().add(key);
		} catch (SamlSsoConfigException e) {
			throw e;
		} catch (Exception e) {
			throw new SamlSsoConfigException("Key " + alias + ": " + e.getMessage(), e);
		}
	}
}

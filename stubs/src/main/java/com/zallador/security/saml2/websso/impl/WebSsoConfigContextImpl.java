package com.zallador.security.saml2.websso.impl;

import com.zallador.security.saml2.SamlObjects;
import com.zallador.security.saml2.SamlSsoConfigException;
import com.zallador.security.saml2.websso.WebSsoConfigContext;
import com.zallador.security.saml2.websso.WebSsoOptionsDto;
import com.zallador.security.saml2.websso.WebSsoProfile;
import com.zallador.security.saml2.websso.WebSsoProfileConsumer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Map;

import org.opensaml.common.xml.SAMLConstants;
import org.opensaml.saml2.metadata.EntityDescriptor;
import org.opensaml.saml2.metadata.IDPSSODescriptor;
import org.opensaml.saml2.metadata.SPSSODescriptor;
import org.opensaml.saml2.metadata.SingleSignOnService;
import org.springframework.security.saml.key.KeyManager;

/**
 * Stand-in for the maker's SAML library: reads the SP's entity id and consumer URL from the SP
 * metadata, the IdP's HTTP-Redirect single sign-on endpoint from the IdP metadata, and checks the
 * keystore (location, type and password in the map) unless a key manager was given.
 */
public class WebSsoConfigContextImpl implements WebSsoConfigContext {

	Map props;
	KeyManager keyManager;
	boolean disableRequestCaching;
	String entityId;
	String consumerUrl;
	String idpSsoUrl;

	public WebSsoConfigContextImpl(Map props) {
		this.props = props;
	}

	public void setKeyManager(KeyManager keyManager) {
		this.keyManager = keyManager;
	}

	public void init() throws SamlSsoConfigException {
		SamlObjects.bootstrap();
		EntityDescriptor sp = metadata("websso.sp.metadata.location");
		EntityDescriptor idp = metadata("websso.idp.metadata.location");
		SPSSODescriptor spDescriptor = sp.getSPSSODescriptor(SAMLConstants.SAML20P_NS);
		IDPSSODescriptor idpDescriptor = idp.getIDPSSODescriptor(SAMLConstants.SAML20P_NS);
		if (spDescriptor == null || spDescriptor.getAssertionConsumerServices().isEmpty()) throw new SamlSsoConfigException("The SP metadata has no consumer service");
		if (idpDescriptor == null) throw new SamlSsoConfigException("The IdP metadata has no IdP descriptor");
		entityId = sp.getEntityID();
		consumerUrl = spDescriptor.getAssertionConsumerServices().get(0).getLocation();
		for (SingleSignOnService sso : idpDescriptor.getSingleSignOnServices()) {
			if (SAMLConstants.SAML2_REDIRECT_BINDING_URI.equals(sso.getBinding())) idpSsoUrl = sso.getLocation();
		}
		if (idpSsoUrl == null) throw new SamlSsoConfigException("The IdP metadata has no HTTP-Redirect single sign-on service");
		if (keyManager == null) {
			Object password = props.get("websso.keystore.password");
			try (InputStream in = new FileInputStream((String) props.get("websso.keystore.location"))) {
				KeyStore.getInstance((String) props.get("websso.keystore.type")).load(in, password instanceof char[] ? (char[]) password : String.valueOf(password).toCharArray());
			} catch (Exception e) {
				throw new SamlSsoConfigException("Keystore: " + e.getMessage(), e);
			}
		}
	}

	EntityDescriptor metadata(String key) throws SamlSsoConfigException {
		try (InputStream in = new FileInputStream((String) props.get(key))) {
			return (EntityDescriptor) SamlObjects.read(in);
		} catch (SamlSsoConfigException e) {
			throw e;
		} catch (Exception e) {
			throw new SamlSsoConfigException(key + ": " + e.getMessage(), e);
		}
	}

	public void setCpDisableRequestCaching(boolean disable) {
		disableRequestCaching = disable;
	}

	public WebSsoProfile createWebSsoProfile(WebSsoOptionsDto options) {
		return new WebSsoProfile(this, options.getBinding());
	}

	public WebSsoProfileConsumer createWebSsoProfileConsumer(String binding) {
		return new WebSsoProfileConsumer();
	}

	public String getEntityId() {
		return entityId;
	}

	public String getConsumerUrl() {
		return consumerUrl;
	}

	public String getIdpSsoUrl() {
		return idpSsoUrl;
	}

	@Override
	public String toString() {
		return "WebSsoConfigContext[sp=" + props.get("websso.sp.metadata.location") + ", idp=" + props.get("websso.idp.metadata.location") + "]";
	}
}

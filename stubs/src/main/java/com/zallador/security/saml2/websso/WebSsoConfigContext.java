package com.zallador.security.saml2.websso;

import com.zallador.security.saml2.SamlSsoConfigException;

/**
 * Stand-in for the maker's SAML library: the service provider's SSO settings, read by init from
 * the SP and IdP metadata files and the keystore that the property map names.
 */
public interface WebSsoConfigContext {

	void init() throws SamlSsoConfigException;

	void setCpDisableRequestCaching(boolean disable);

	WebSsoProfile createWebSsoProfile(WebSsoOptionsDto options);

	WebSsoProfileConsumer createWebSsoProfileConsumer(String binding);
}

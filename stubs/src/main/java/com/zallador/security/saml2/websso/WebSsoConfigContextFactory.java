package com.zallador.security.saml2.websso;

import com.zallador.security.saml2.websso.impl.WebSsoConfigContextImpl;

import java.util.Map;

/** Stand-in for the maker's SAML library: makes the SSO settings from the property map. */
public class WebSsoConfigContextFactory {

	public static WebSsoConfigContext createWebSsoConfigContext(Map props) {
		return new WebSsoConfigContextImpl(props);
	}
}

package com.zallador.security.saml2;

/**
 * Stand-in for the maker's SAML library (com.zallador.security.saml2, on OpenSAML 2): a setting or
 * a SAML message that can't be used.
 */
public class SamlSsoConfigException extends Exception {

	public SamlSsoConfigException(String message) {
		super(message);
	}

	public SamlSsoConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}

package com.zallador.security.saml2.websso;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.NameID;

/** Stand-in for the maker's SAML library: the accepted assertion of a SAML response. */
public class SsoCredential {

	Assertion assertion;

	public SsoCredential(Assertion assertion) {
		this.assertion = assertion;
	}

	public NameID getNameId() {
		return assertion.getSubject().getNameID();
	}
}

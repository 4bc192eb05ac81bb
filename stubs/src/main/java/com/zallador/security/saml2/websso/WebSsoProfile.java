/*
 * Builds an unsigned AuthnRequest that asks for a POST response at the context's consumer URL. It
 * raw-deflates the request, Base64- and URL-encodes it, and answers 302 to the IdP URL, adding
 * SAMLRequest after "?" or "&". No RelayState is sent.
 */
package com.zallador.security.saml2.websso;

import com.zallador.security.saml2.SamlObjects;
import com.zallador.security.saml2.websso.impl.WebSsoConfigContextImpl;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.joda.time.DateTime;
import org.opensaml.common.SAMLVersion;
import org.opensaml.common.xml.SAMLConstants;
import org.opensaml.saml2.core.AuthnRequest;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.util.XMLHelper;

/**
 * Stand-in for the maker's SAML library: sends an AuthnRequest to the IdP's single sign-on
 * endpoint with the HTTP-Redirect binding (deflated, Base64 and URL encoded in SAMLRequest).
 */
public class WebSsoProfile {

	WebSsoConfigContextImpl context;
	String binding;

	public WebSsoProfile(WebSsoConfigContextImpl context, String binding) {
		this.context = context;
		this.binding = binding;
	}

	public void sendSsoRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		AuthnRequest authn = SamlObjects.build(AuthnRequest.DEFAULT_ELEMENT_NAME);
		authn.setID("_" + UUID.randomUUID());
		authn.setVersion(SAMLVersion.VERSION_20);
		authn.setIssueInstant(new DateTime());
		authn.setDestination(context.getIdpSsoUrl());
		authn.setProtocolBinding(SAMLConstants.SAML2_POST_BINDING_URI);
		authn.setAssertionConsumerServiceURL(context.getConsumerUrl());
		Issuer issuer = SamlObjects.build(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue(context.getEntityId());
		authn.setIssuer(issuer);
		String xml = XMLHelper.nodeToString(Configuration.getMarshallerFactory().getMarshaller(authn).marshall(authn));
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater(Deflater.DEFLATED, true))) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		String encoded = URLEncoder.encode(Base64.getEncoder().encodeToString(deflated.toByteArray()), StandardCharsets.UTF_8);
		String idp = context.getIdpSsoUrl();
		response.setStatus(HttpServletResponse.SC_FOUND);
		response.setHeader("Location", idp + (idp.contains("?") ? "&" : "?") + "SAMLRequest=" + encoded);
	}
}

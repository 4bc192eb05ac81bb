package com.zallador.security.saml2.websso;

import com.zallador.security.saml2.SamlObjects;
import com.zallador.security.saml2.SamlSsoConfigException;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.joda.time.DateTime;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Response;
import org.opensaml.saml2.core.StatusCode;
import org.opensaml.xml.XMLObject;

/**
 * Stand-in for the maker's SAML library: reads the SAMLResponse posted to the consumer and
 * accepts its first assertion when the response succeeded and the assertion is inside its
 * conditions' time and not older than the allowed assertion time, each with the allowed clock
 * difference (both in seconds). Signatures are not checked.
 */
public class WebSsoProfileConsumer {

	int maxDiffTime = 60;
	int maxAssertionTime = 3000;

	public void setMaxDiffTime(int seconds) {
		maxDiffTime = seconds;
	}

	public void setMaxAssertionTime(int seconds) {
		maxAssertionTime = seconds;
	}

	public SsoCredential proccessSsoResponse(HttpServletRequest request) throws SamlSsoConfigException {
		String message = request.getParameter("SAMLResponse");
		if (message == null) throw new SamlSsoConfigException("No SAMLResponse in the request");
		XMLObject xml = SamlObjects.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(message)));
		if (!(xml instanceof Response)) throw new SamlSsoConfigException("Not a SAML response");
		Response response = (Response) xml;
		String status = response.getStatus() == null ? null : response.getStatus().getStatusCode().getValue();
		if (!StatusCode.SUCCESS_URI.equals(status)) throw new SamlSsoConfigException("The IdP answered " + status);
		if (response.getAssertions().isEmpty()) throw new SamlSsoConfigException("The response has no assertion");
		Assertion assertion = response.getAssertions().get(0);
		DateTime now = new DateTime();
		if (assertion.getIssueInstant() == null || assertion.getIssueInstant().plusSeconds(maxAssertionTime + maxDiffTime).isBefore(now)) {
			throw new SamlSsoConfigException("The assertion is too old");
		}
		Conditions conditions = assertion.getConditions();
		if (conditions != null && conditions.getNotBefore() != null && conditions.getNotBefore().minusSeconds(maxDiffTime).isAfter(now)) {
			throw new SamlSsoConfigException("The assertion is not valid yet");
		}
		if (conditions != null && conditions.getNotOnOrAfter() != null && !conditions.getNotOnOrAfter().plusSeconds(maxDiffTime).isAfter(now)) {
			throw new SamlSsoConfigException("The assertion has expired");
		}
		if (assertion.getSubject() == null || assertion.getSubject().getNameID() == null) {
			throw new SamlSsoConfigException("The assertion has no NameID");
		}
		return new SsoCredential(assertion);
	}
}

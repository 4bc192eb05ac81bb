/*
 * bootstrap starts OpenSAML once per process and must run before build or read, which rely on the
 * global builder and unmarshaller registries that it fills.
 */
package com.zallador.security.saml2;

import java.io.InputStream;

import javax.xml.namespace.QName;

import org.opensaml.DefaultBootstrap;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.parse.BasicParserPool;
import org.w3c.dom.Element;

/**
 * Part of the stand-in for the maker's SAML library: starts OpenSAML once, builds SAML objects by
 * element name and reads them from XML.
 */
public class SamlObjects {

	static boolean started = false;

	public static synchronized void bootstrap() throws SamlSsoConfigException {
		if (started) return;
		try {
			DefaultBootstrap.bootstrap();
			started = true;
		} catch (Exception e) {
			throw new SamlSsoConfigException("OpenSAML could not start: " + e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T build(QName name) {
		return (T) Configuration.getBuilderFactory().getBuilder(name).buildObject(name);
	}

	public static XMLObject read(InputStream in) throws SamlSsoConfigException {
		try {
			BasicParserPool pool = new BasicParserPool();
			pool.setNamespaceAware(true);
			Element root = pool.parse(in).getDocumentElement();
			return Configuration.getUnmarshallerFactory().getUnmarshaller(root).unmarshall(root);
		} catch (Exception e) {
			throw new SamlSsoConfigException("Not a SAML document: " + e.getMessage(), e);
		}
	}
}

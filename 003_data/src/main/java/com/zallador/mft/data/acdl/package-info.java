/**
 * Puts every JAXB-bound type in this package into one XML namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://namespaces.zallador.com/acdl/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zallador.mft.data.acdl;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

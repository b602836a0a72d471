/**
 * Binds every JAXB-mapped class in this package to one XML namespace, with elements
 * namespace-qualified and written under the "cfg" prefix.
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "cfg", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velvilia.pubserver.preferences;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

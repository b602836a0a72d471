/**
 * Sets the default XML namespace for every JAXB-mapped class in this package, qualifies all
 * elements with it, and binds it to the prefix "model".
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "model", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velvilia.pubserver.model;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

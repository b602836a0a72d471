/**
 * JAXB binds every class in this package to one namespace with qualified elements, written in XML
 * with the "tags" prefix.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.tagging/20161102", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "tags", namespaceURI = "com.velvilia.pubserver.tagging/20161102"))
package com.velvilia.pubserver.tagging;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

/**
 * JAXB maps this package's types to the given namespace, with qualified elements and the prefix
 * "pl".
 */
@XmlSchema(namespace = "com.velvilia.pubserver.plugin/20140213", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "pl", namespaceURI = "com.velvilia.pubserver.plugin/20140213"))
package com.velvilia.pubserver.plugin.annotation;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

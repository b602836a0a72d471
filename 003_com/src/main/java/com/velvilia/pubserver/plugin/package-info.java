/**
 * Gives this package the same JAXB namespace and "pl" prefix as the annotation package.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.plugin/20140213", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "pl", namespaceURI = "com.velvilia.pubserver.plugin/20140213"))
package com.velvilia.pubserver.plugin;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

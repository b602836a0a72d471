/**
 * Binds every JAXB type in this package to one namespace, with qualified elements and the prefix
 * "con" in output.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.config.manager/20130620", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "con", namespaceURI = "com.velvilia.pubserver.config.manager/20130620"))
package com.velvilia.pubserver.config;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

/**
 * Places every JAXB type in this package in one namespace, prefixed dat, with nested elements
 * namespace-qualified as well.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "dat", namespaceURI = "com.velvilia.pubserver.plugin.entitydata/20131216"))
package com.velvilia.pubserver.plugin.entitydata;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

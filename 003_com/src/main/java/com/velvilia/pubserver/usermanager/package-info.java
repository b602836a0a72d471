/**
 * JAXB binds every class in this package to one namespace with qualified elements, written in XML
 * with the "usr" prefix.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.usermanager/20140617", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "usr", namespaceURI = "com.velvilia.pubserver.usermanager/20140617"))
package com.velvilia.pubserver.usermanager;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

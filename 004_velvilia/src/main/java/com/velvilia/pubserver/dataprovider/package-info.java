/**
 * Binds the package's JAXB types to one namespace, with qualified element names and the "dp"
 * prefix.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.dataprovider/20140213", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "dp", namespaceURI = "com.velvilia.pubserver.dataprovider/20140213"))
package com.velvilia.pubserver.dataprovider;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

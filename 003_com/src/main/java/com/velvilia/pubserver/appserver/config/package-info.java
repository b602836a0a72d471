/**
 * Places the element names of this package's bound classes in one qualified namespace, written
 * with the lifecycle prefix.
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "lifecycle", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velvilia.pubserver.appserver.config;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

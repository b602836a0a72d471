/**
 * Gives JAXB-bound classes in this package one qualified default XML namespace, written with the
 * prefix cfg.
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "cfg", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

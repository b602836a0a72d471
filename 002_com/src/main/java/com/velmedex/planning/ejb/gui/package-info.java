/**
 * Puts every JAXB type in this package in one namespace, with qualified elements and the cfg
 * prefix.
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "cfg", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velmedex.planning.ejb.gui;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

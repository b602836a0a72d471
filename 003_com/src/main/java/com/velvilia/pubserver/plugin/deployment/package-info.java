/**
 * Puts every element of the deployment classes into one namespace written with the dep prefix;
 * nested elements are qualified too, while attributes stay unqualified.
 */
@XmlSchema(namespace = "http://velvilia.com/pubserver.appserver.config/v1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "dep", namespaceURI = "http://velvilia.com/pubserver.appserver.config/v1"))
package com.velvilia.pubserver.plugin.deployment;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

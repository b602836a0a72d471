/**
 * Puts every JAXB-bound class of this package into one XML namespace, qualifies its elements and
 * binds the prefix ent.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.entity/20131129", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "ent", namespaceURI = "com.velvilia.pubserver.entity/20131129"))
package com.velvilia.pubserver.entity;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

/**
 * Places all elements of this package's classes, nested ones included, in the given namespace with
 * the rul prefix; attributes stay unqualified.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.cometserver.businessrulesmanager.config/20140305", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "rul", namespaceURI = "com.velvilia.pubserver.cometserver.businessrulesmanager.config/20140305"))
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

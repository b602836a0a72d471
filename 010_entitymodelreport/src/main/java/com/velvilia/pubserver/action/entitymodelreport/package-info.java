/**
 * Puts every XML element of this package's JAXB classes in one qualified namespace, bound to the
 * prefix rep.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.action.entitymodelreport/20131217", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "rep", namespaceURI = "com.velvilia.pubserver.action.entitymodelreport/20131217"))
package com.velvilia.pubserver.action.entitymodelreport;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

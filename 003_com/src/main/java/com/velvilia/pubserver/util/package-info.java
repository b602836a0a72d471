/**
 * Sets the package's default JAXB XML namespace, makes its elements namespace-qualified, and binds
 * the prefix uti to that namespace.
 */
@XmlSchema(namespace = "com.velvilia.pubserver.utils/20130416", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "uti", namespaceURI = "com.velvilia.pubserver.utils/20130416"))
package com.velvilia.pubserver.util;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

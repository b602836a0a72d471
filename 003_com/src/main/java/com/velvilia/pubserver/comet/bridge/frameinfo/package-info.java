/**
 * Sets package-wide JAXB mapping for the frame info types: properties of type String, Double,
 * Integer and Long go through the matching OptionalNillable adapter, element form is unqualified
 * so local child elements carry no namespace, and the xsi prefix is bound to the XML Schema
 * instance namespace and the comet prefix to the frame info namespace.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = OptionalNillableString.class, type = String.class),
        @XmlJavaTypeAdapter(value = OptionalNillableDouble.class, type = Double.class),
        @XmlJavaTypeAdapter(value = OptionalNillableInteger.class, type = Integer.class),
        @XmlJavaTypeAdapter(value = OptionalNillableLong.class, type = Long.class)})
@XmlSchema(elementFormDefault = XmlNsForm.UNQUALIFIED, xmlns = {@XmlNs(namespaceURI = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @XmlNs(namespaceURI = "http://comet.velvilia.com/application/frameinfo/20151027", prefix = "comet")})
package com.velvilia.pubserver.comet.bridge.frameinfo;

import com.velvilia.pubserver.comet.xml.OptionalNillableDouble;
import com.velvilia.pubserver.comet.xml.OptionalNillableInteger;
import com.velvilia.pubserver.comet.xml.OptionalNillableLong;
import com.velvilia.pubserver.comet.xml.OptionalNillableString;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

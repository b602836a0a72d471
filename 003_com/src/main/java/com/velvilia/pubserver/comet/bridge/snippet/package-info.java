/**
 * Registers the four adapter classes from the comet xml package for every String, Double, Integer
 * and Long property bound by JAXB in this package, so each such property goes through its adapter
 * and is not mapped directly. Elements are written without namespace qualification, and the schema
 * binds the prefixes "xsi" and "comet" to the XML Schema instance namespace and the comet snippet
 * namespace.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = OptionalNillableString.class, type = String.class),
        @XmlJavaTypeAdapter(value = OptionalNillableDouble.class, type = Double.class),
        @XmlJavaTypeAdapter(value = OptionalNillableInteger.class, type = Integer.class),
        @XmlJavaTypeAdapter(value = OptionalNillableLong.class, type = Long.class)})
@XmlSchema(elementFormDefault = XmlNsForm.UNQUALIFIED, xmlns = {@XmlNs(namespaceURI = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @XmlNs(namespaceURI = "http://comet.velvilia.com/application/snippet/20151027", prefix = "comet")})
package com.velvilia.pubserver.comet.bridge.snippet;

import com.velvilia.pubserver.comet.xml.OptionalNillableDouble;
import com.velvilia.pubserver.comet.xml.OptionalNillableInteger;
import com.velvilia.pubserver.comet.xml.OptionalNillableLong;
import com.velvilia.pubserver.comet.xml.OptionalNillableString;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

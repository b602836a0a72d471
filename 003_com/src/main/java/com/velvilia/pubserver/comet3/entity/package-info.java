/**
 * Sets package-wide JAXB defaults for the entity classes: every String, Double, Integer and Long
 * property is converted through the matching OptionalNillable adapter, and marshalled documents
 * declare the xsi and comet namespace prefixes. Because the adapters apply by type, String fields
 * such as those in XIndex also pass through the String adapter.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = OptionalNillableString.class, type = String.class),
        @XmlJavaTypeAdapter(value = OptionalNillableDouble.class, type = Double.class),
        @XmlJavaTypeAdapter(value = OptionalNillableInteger.class, type = Integer.class),
        @XmlJavaTypeAdapter(value = OptionalNillableLong.class, type = Long.class)})
@XmlSchema(xmlns = {@XmlNs(namespaceURI = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @XmlNs(namespaceURI = "http://comet.velvilia.com/configuration/entities/20130429", prefix = "comet")})
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.xml.OptionalNillableDouble;
import com.velvilia.pubserver.comet.xml.OptionalNillableInteger;
import com.velvilia.pubserver.comet.xml.OptionalNillableLong;
import com.velvilia.pubserver.comet.xml.OptionalNillableString;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

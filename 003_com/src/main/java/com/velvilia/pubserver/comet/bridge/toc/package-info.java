/**
 * Package-level JAXB settings for every class in this package. They register the OptionalNillable
 * adapters for String, Double, Integer and Long values, and declare the xsi and comet namespace
 * prefixes. The prefix names can then be used in documents produced from these classes.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = OptionalNillableString.class, type = String.class),
        @XmlJavaTypeAdapter(value = OptionalNillableDouble.class, type = Double.class),
        @XmlJavaTypeAdapter(value = OptionalNillableInteger.class, type = Integer.class),
        @XmlJavaTypeAdapter(value = OptionalNillableLong.class, type = Long.class)})
@XmlSchema(xmlns = {@XmlNs(namespaceURI = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @XmlNs(namespaceURI = "http://comet.velvilia.com/configuration/entities/20130429", prefix = "comet")})
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.comet.xml.OptionalNillableDouble;
import com.velvilia.pubserver.comet.xml.OptionalNillableInteger;
import com.velvilia.pubserver.comet.xml.OptionalNillableLong;
import com.velvilia.pubserver.comet.xml.OptionalNillableString;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

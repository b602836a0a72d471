/*
 * JAXB root document for a placeholder list, extending DocumentImpl. Because access is by field,
 * JAXB reads and writes the private list directly rather than going through the getter and setter.
 */
package com.velvilia.pubserver.metadata.placeholder;

import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.placeholder.PlaceholderImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderlist", namespace = "http://comet.werk-ii.com/psc_placeholders", propOrder={"placeholders"})
@XmlRootElement(name = "placeholderlist")
public class PlaceholderDocument extends DocumentImpl {

	private static final long serialVersionUID = -4638590894128353343L;
	
    // Marshals as a placeholders wrapper holding one placeholder element per entry. Since
    // Placeholder is an interface, type=PlaceholderImpl tells JAXB which concrete class to create
    // when unmarshalling. A null list leaves out the wrapper.
    @XmlElementWrapper(name = "placeholders")
    @XmlElement(name = "placeholder", type = PlaceholderImpl.class)
	private List<Placeholder> placeholders;

	public List<Placeholder> getPlaceholders() {
		return placeholders;
	}

	public void setPlaceholders(List<Placeholder> placeholders) {
		this.placeholders = placeholders;
	}
}

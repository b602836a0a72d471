/*
 * Maps the element list XML root, in its own namespace, onto the shared document base plus a list
 * of elements.
 */
package com.velvilia.pubserver.metadata.element;

import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.element.ElementImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementlist", namespace = "http://comet.werk-ii.com/psc_elements", propOrder = { "elements" })
@XmlRootElement(name = "elementlist")
public class ElementDocument extends DocumentImpl {

	private static final long serialVersionUID = -4638590894128353343L;

	// Elements are written as element children of an elements wrapper and read back as
	// ElementImpl; the list stays null until set, since nothing here creates it.
	@XmlElementWrapper(name = "elements")
	@XmlElement(name = "element", type = ElementImpl.class)
	private List<Element> elements;

	public List<Element> getElements() {
		return elements;
	}

	public void setElements(List<Element> elements) {
		this.elements = elements;
	}
}

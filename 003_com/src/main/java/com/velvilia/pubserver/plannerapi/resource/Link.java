/*
 * Holds one link as a JAXB bean bound by field access under <link>; each of the three strings is
 * stored and written exactly as set, and nothing checks that method names a real HTTP method or
 * that href is a valid address.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A hypermedia link of a resource: the relation, the HTTP method to use and the address.
 */
@XmlRootElement(name = "link")
@XmlAccessorType(XmlAccessType.FIELD)
public class Link implements Serializable {
	/**
	 * Fixed so that Java serialization keeps accepting stored instances as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6935123387047425416L;

	@XmlElement(name = "rel")
	private String rel;

	@XmlElement(name = "method")
	private String method;

	@XmlElement(name = "href")
	private String href;

	public Link() {
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

}

package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A server job waiting in the queue of the server timer: the same properties as a
 * {@link ServerJob}.
 */
@XmlRootElement(name = "queue")
@XmlAccessorType(XmlAccessType.FIELD)
public class Queue extends ServerJob implements Serializable {
	/**
	 * Adds no fields; only the root element name queue tells it apart from serverjob in XML.
	 */
	private static final long serialVersionUID = -2351136895754939477L;
}

/*
 * XML bean pairing a message key with its translation, written as key then translation. Unlike the
 * other beans here it puts no @XmlElement on the inherited id, and the constructor fixes the id at
 * 0.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML bean for a translated message: the key the client asks for and its translation.
 */
@XmlType(name = "message", propOrder = { "key", "translation" })
@XmlRootElement(name = "message")
public class Message extends Comet3Entity {

	private static final long serialVersionUID = -3893478306436386313L;

	private String key = "";
	private String translation = "";

	public Message() {
		super(0);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
}

/*
 * Collection of Message entities that JAXB binds to the root element messages, with Message
 * registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for messages.
 */
@XmlRootElement(name = "messages")
@XmlSeeAlso(Message.class)
public class Messages extends Comet3CollectionImpl<Message> {
	private static final long serialVersionUID = -7149487845015880088L;
}

/*
 * Wraps a list of ProposedEntity items as an XML root element and writes each item as a
 * proposedEntity element; the list is a public field that starts empty.
 */
package com.velvilia.pubserver.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ProposedEntities implements Serializable {
    private static final long serialVersionUID = -7095469455097037615L;

    @XmlElement(name = "proposedEntity")
    public List<ProposedEntity> items = new ArrayList<ProposedEntity>();
}

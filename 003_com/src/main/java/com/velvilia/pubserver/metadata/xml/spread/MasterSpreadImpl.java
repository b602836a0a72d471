/*
 * Describes a master spread by name, numeric id and an in-use flag, mapped by JAXB field access
 * onto attributes of a masterspread element. The name is omitted when null; the id and flag are
 * primitives, always written and read as 0 or false when absent.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.MasterSpread;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A master spread: name, id and whether it is in use, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "masterspread")
public class MasterSpreadImpl implements Serializable, MasterSpread {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "id")
	private int id;

	/**
	 * Only stored; the class never updates it itself.
	 */
	@XmlAttribute(name = "used")
	private boolean used;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean isUsed() {
		return used;
	}

	@Override
	public void setUsed(boolean used) {
		this.used = used;
	}
}

package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Entry of the xentities list: either an entity or a typedef, both named and identified by id.
 */
@XmlTransient
public class XEntity extends Comet3Entity {

	private static final long serialVersionUID = 3419120935226367027L;

	private String name = "";

	public XEntity() {
		super(0);
	}

	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@XmlElement
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * An entity of the xentities list.
	 */
	@XmlType(name = "xentity_entity")
	@XmlRootElement(name = "entity")
	public static class Entity extends XEntity {

		/**
		 * Entity has no fields of its own. Only the root element name, entity, tells it apart from
		 * Typedef.
		 */
		private static final long serialVersionUID = 6148787430712963512L;
	}

	/**
	 * A typedef of the xentities list.
	 */
	@XmlType(name = "xentity_typedef")
	@XmlRootElement(name = "typedef")
	public static class Typedef extends XEntity {

		/**
		 * Only the root element name, typedef, tells this apart from Entity.
		 */
		private static final long serialVersionUID = -512209462366870549L;
	}
}

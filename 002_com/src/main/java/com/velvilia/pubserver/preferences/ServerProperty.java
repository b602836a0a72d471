/*
 * Describes one server setting as a key, a type string and a value, which JAXB maps with the key
 * as an attribute and the type and value as elements, and adds an enum of known types. newInstance
 * and the chaining setters fill an entry, and findByType turns a type string back into its enum
 * constant.
 */
package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "propertyKey")
	private String propertyKey;

	@XmlElement(name = "type")
	private String type;

	@XmlElement(name = "value")
	private String value;
	
	/**
	 * Each constant carries an id, the type string used in lookups and whether it is shown in a
	 * menu.
	 */
	public enum PropertyTypes {
		//ID / TYPE / isInMenu
		COMET_SERVER ("1", "CometServer", true),
		PLANNING ("2", "planning", false),
		INDESIGN_SERVER ("3", "InDesignServer", true);
		
		private String id;
		private String type; 
		private boolean isInMenu;
		
		private PropertyTypes(String id, String type, boolean isInMenu) {
			this.id = id;
			this.type = type;
			this.isInMenu = isInMenu;
		}
		
		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public boolean isInMenu() {
			return isInMenu;
		}

		/**
		 * Compares type strings exactly and case-sensitively: "InDesignServer" gives
		 * INDESIGN_SERVER, while "indesignserver", an unknown string or null gives null.
		 */
		public static PropertyTypes findByType(final String propertyType) {
			for (PropertyTypes  v : values()) {
				if (v.getType().equals(propertyType)) {
					return v;
				}
			}
			
			return null;
		}
	}


	public static ServerProperty newInstance(String propertyKey, String type, String value) {
		ServerProperty instance = new ServerProperty();
		instance.propertyKey = propertyKey;
		instance.type = type;
		instance.value = value;
		return instance;
	}

	public String getPropertyKey() {
		return propertyKey;
	}

	public ServerProperty setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
		return this;
	}

	public String getType() {
		return type;
	}

	public ServerProperty setType(String type) {
		this.type = type;
		return this;
	}

	public String getValue() {
		return value;
	}

	public ServerProperty setValue(String value) {
		this.value = value;
		return this;
	}
}

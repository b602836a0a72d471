package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The EntityText is the external representation of an EntityModel of the type Text.
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityText extends Entity {
	/**
	 * Fixed serial version; changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for compatibility; it must list the same six tags as allowedTags.
	 */
	@XmlTransient
	@Deprecated
	public enum AllowedTags {
		EM_CRUD_DELETE_YES,
		EM_CRUD_DELETE_NO,
		EM_CRUD_DELETE_PLANNING_DATA_YES,
		EM_CRUD_DELETE_PLANNING_DATA_NO,
		UI_EM_CRUD_DELETE_YES,
		UI_EM_CRUD_DELETE_NO
	}
	/**
	 * The deletion tags this entity type accepts; excluded from XML binding.
	 */
	@XmlTransient
	public static final PluginConfigTag[] allowedTags = new PluginConfigTag[]{
			PluginConfigTag.EM_CRUD_DELETE_YES,
			PluginConfigTag.EM_CRUD_DELETE_NO,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
			PluginConfigTag.UI_EM_CRUD_DELETE_YES,
			PluginConfigTag.UI_EM_CRUD_DELETE_NO
	};

	/**
	 * The text of the Dummy.
	 */
	private String dummyText = "";

	/**
	 * No-argument constructor needed by JAXB to create instances while unmarshalling.
	 */
	public EntityText() {
		super();
	}

	/**
	 * @param label The label of the Entity.
	 */
	public EntityText(String label) {
		super(label);
	}

	/**
	 * The text of the Dummy.
	 * @return The text of the Dummy.
	 */
	public String getDummyText() {
		return this.dummyText;
	}

	/**
	 * Null is rejected so the text stays non-null; pass an empty string to clear it.
	 */
	public void setDummyText(String dummyText) {
		if (dummyText == null) {
			throw new NullArgumentException("dummyText");
		}
		this.dummyText = dummyText;
	}

}

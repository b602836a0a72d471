package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The EntityMediaAsset is the external representation of an EntityModel of the type MediaAsset .
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityMediaAsset extends Entity {
	/**
	 * Fixed serial version; changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for compatibility; the same six tags are listed as PluginConfigTag values in
	 * allowedTags, and the two lists must stay in step.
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
	 * The tags this entity type accepts; excluded from XML binding because it is static
	 * configuration, not instance data.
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
	 * The label of the Dummy.
	 */
	private String dummyLabel = "";

	/**
	 * The label of the file.
	 */
	private String dummyFileName = "";

	/**
	 * The path where the file is located.
	 */
	private String dummyPath = "";

	/**
	 * The entity that contains the text of the media asset
	 */
	@XmlElement(name = "textEntity")
	private String textEntity = ""; // identifier

	/**
	 * No-argument constructor needed by JAXB to create instances while unmarshalling.
	 */
	public EntityMediaAsset() {
	}

	/**
	 * @param label The label of the Entity.
	 */
	public EntityMediaAsset(String label) {
		super(label);
	}

	/**
	 * The label of the Dummy.
	 * @return The label of the Dummy.
	 */
	public String getDummyLabel() {
		return this.dummyLabel;
	}

	/**
	 * Null is rejected so the field keeps its non-null empty-string default; pass an empty string
	 * to clear it.
	 */
	public void setDummyLabel(String dummyLabel) {
		if (dummyLabel == null) {
			throw new NullArgumentException("dummyLabel");
		}
		this.dummyLabel = dummyLabel;
	}

	/**
	 * The label of the file.
	 * @return The label of the file.
	 */
	public String getDummyFileName() {
		return this.dummyFileName;
	}

	public void setDummyFileName(String dummyFileName) {
		if (dummyFileName == null) {
			throw new NullArgumentException("dummyFileName");
		}
		this.dummyFileName = dummyFileName;
	}

	/**
	 * The path where the file is located.
	 * @return The path where the file is located.
	 */
	public String getDummyPath() {
		return this.dummyPath;
	}

	public void setDummyPath(String dummyPath) {
		if (dummyPath == null) {
			throw new NullArgumentException("dummyPath");
		}
		this.dummyPath = dummyPath;
	}

	/**
	 * The entity that contains the text of the media asset
	 * @return The entity that contains the text of the media asset.
	 */
	public String getTextEntity() {
		return this.textEntity;
	}

	public void setTextEntity(String textEntity) {
		if (textEntity == null) {
			throw new NullArgumentException("textEntity");
		}
		this.textEntity = textEntity;
	}

	/**
	 * Stores only the identifier of the given entity, not the entity itself, so later changes to
	 * that entity's identifier are not reflected here.
	 */
	public void setTextEntity(final Entity textEntity) {
		if (textEntity == null) {
			throw new NullArgumentException("Entity textEntity");
		}
		// The identifier is read once at call time; the field holds the same kind of value as the
		// String overload.
		this.textEntity = textEntity.getIdentifier();
	}

}

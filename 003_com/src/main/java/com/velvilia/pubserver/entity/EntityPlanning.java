/*
 * Planning entity type that adds no fields to Entity and only declares the plugin configuration
 * tags it accepts, both as a deprecated enum and as an array of PluginConfigTag constants.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The EntityPlanning is the external representation of an EntityModel of the type Planning .
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityPlanning extends Entity {
	private static final long serialVersionUID = -2723737760311700904L;

	@XmlTransient
	@Deprecated
	public enum AllowedTags {
		METADATA_MODEL_ENTITIES,
		METADATA_PLANNING,
		METADATA_ALLOW_DUPLICATION,
		METADATA_REAL_GRID_ELEMENT,
		METADATA_PAGE_TEMPLATE,
		METADATA_PAGE_TEMPLATE_ELEMENT
	}
	/**
	 * Lists the same six tags, in the same order, as the deprecated enum above, so the two lists
	 * should change together.
	 */
	@XmlTransient
	public static final PluginConfigTag[] allowedTags = new PluginConfigTag[]{
		PluginConfigTag.METADATA_MODEL_ENTITIES,
		PluginConfigTag.METADATA_PLANNING,
		PluginConfigTag.METADATA_ALLOW_DUPLICATION,
		PluginConfigTag.METADATA_REAL_GRID_ELEMENT,
		PluginConfigTag.METADATA_PAGE_TEMPLATE,
		PluginConfigTag.METADATA_PAGE_TEMPLATE_ELEMENT
	};

}

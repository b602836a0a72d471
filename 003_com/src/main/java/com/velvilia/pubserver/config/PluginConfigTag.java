/*
 * Enumerates plugin config tags, each pairing the exact string stored in a config with a
 * human-readable description, and maps a tag string back to its constant. A static map from tag
 * string to constant is filled once when the class initializes, so findByTag and existsTag are
 * plain hash lookups.
 */
package com.velvilia.pubserver.config;

import java.util.HashMap;
import java.util.Map;

public enum PluginConfigTag {

	EM_CRUD_DELETE_YES("em.crud:DELETE_YES", "Allow to delete Entity"),
	EM_CRUD_DELETE_CASCADE_YES("em.crud:DELETE_CASCADE_YES", "Allow to cascade delete Entity"),
	EM_CRUD_DELETE_NO("em.crud:DELETE_NO", "Do not allow to delete Entity"),
	EM_CRUD_DELETE_PLANNING_DATA_YES("em.crud:DELETE_PLANNING_DATA_YES", "Delete planning data"),
	EM_CRUD_DELETE_PLANNING_DATA_NO("em.crud:DELETE_PLANNING_DATA_NO", "Delete planning data"),
	EM_CHECK_INTEGRITY_OF_DATA_YES("em.crud:CHECK INTEGRITY OF DATA_YES", "Check Integrity of data"),
	EM_CHECK_INTEGRITY_OF_DATA_NO("em.crud:CHECK INTEGRITY OF DATA_NO", "Do not check  Integrity of data"),
	UI_EM_CRUD_DELETE_YES("ui.em.crud:DELETE_YES", "Enable delete Entity button in GUI"),
	UI_EM_CRUD_DELETE_NO("ui.em.crud:DELETE_NO", "Enable delete Entity button in GUI"),

	@Deprecated
	ENTITY_IS_USED_IN_PARAMETER("ENTITY_IS_USED_IN_PARAMETER", "Enity is used in parameters"),
	@Deprecated
	ERROR("ERROR", "Error"),

	METADATA_MODEL_ENTITIES("METADATA_MODEL_ENTITIES", "ContentMetaData as an entity in the model"),
	METADATA_PLANNING("METADATA_PLANNING", "ContentMetaData used for plannings"),
	METADATA_ALLOW_DUPLICATION("METADATA_ALLOW_DUPLICATION", "ContentMetaData are duplicated during duplication of documents (plannings)"),
	METADATA_REAL_GRID_ELEMENT("METADATA_REAL_GRID_ELEMENT", "ContentMetaData used for RealGridElement entity in planning"),
	METADATA_PAGE_TEMPLATE("METADATA_PAGE_TEMPLATE", "ContentMetaData used for PageTemplate entity in planning"),
	METADATA_PAGE_TEMPLATE_ELEMENT("METADATA_PAGE_TEMPLATE_ELEMENT", "ContentMetaData used for PageTemplateElement entity in planning"),

	CSCRIPT_EXEC_PANEL_DOCUMENTDELETE("_plCScriptExecPanelDocumentDelete", "Enable deleting document from cscript panel"),
	
	CSCRIPT_JOB_PRIORITY("CSCRIPT_JOB_PRIORITY_", "Set priority of cscript job"), 
	
	ALLOW_TO_CHANGE_CSCRIPT_JOB_PRIORITY("ALLOW_TO_CHANGE_CSCRIPT_JOB_PRIORITY", "Allow to change job priority from cscript panel");
	
	
	/**
	 * Keyed by the exact tag string, including case and spaces; every constant's tag is distinct,
	 * so no entry overwrites another.
	 */
	private static final Map<String, PluginConfigTag> tagCache = new HashMap<String, PluginConfigTag>();

	private String tag;
	private String description;

	static {
		// Filled here rather than in the constructor because enum constants are built before this
		// static field is assigned, so the map would still be null inside the constructor.
		for (PluginConfigTag t : values()) {
			tagCache.put(t.getTag(), t);
		}
	}

	private PluginConfigTag(String tag, String description) {
		this.tag = tag;
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns null for an unknown tag or for null, since the map holds no null key; existsTag
	 * gives the same answer as a boolean.
	 */
	public static PluginConfigTag findByTag(String tag) {
		return tagCache.get(tag);
	}

	public static boolean existsTag(String tag) {
		return tagCache.containsKey(tag);
	}

}

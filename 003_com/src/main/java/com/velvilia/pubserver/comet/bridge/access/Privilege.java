/*
 * Defines the fixed set of access privileges as enum constants. Each constant bundles a display
 * label, a cscript constant name, a Domain and an integer class id, and exposes them through
 * read-only getters. The constants are grouped by domain: 11 in COMET and 14 in ADMIN. Each of the
 * 25 constants has a distinct class id, but the ids are neither ordered nor contiguous; for
 * example, PREVIEW is 6 and COMET_NOTE is 415.
 */
package com.velvilia.pubserver.comet.bridge.access;

public enum Privilege {
	/**
	 * Constants in the COMET domain; the third constructor argument is what getDomain returns.
	 */
	COMET_NOTE("Comet Notes", "kPanelNotes", Domain.COMET, 415),
	FRONT_ROW("Front Row", "kPanelFrontRow", Domain.COMET, 414),
	PREVIEW("Previews", "kPanelPreviews", Domain.COMET, 6),
	PREVIEW_DETAIL("Preview Details", "kPanelPreviewDetails", Domain.COMET, 416),
	PRODUCT_POOL("Product Pool", "kPanelProducts", Domain.COMET, 3),
	PRODUCTS_OF_DOCUMENT("Products of Document", "kPanelProductsOfDocument", Domain.COMET, 417),
	PUBLICATION("Publications", "kPanelPublications", Domain.COMET, 9),
	PUBLICATION_INFO("Publication Information", "kPanelPublicationInfo", Domain.COMET, 418),
	SETTING("Settings", "kPanelSettings", Domain.COMET, 419),
	TODO("ToDos", "kPanelToDoList", Domain.COMET, 10),
	URL_LINK("URL Link", "kPanelUrlLink", Domain.COMET, 421),
	
	/**
	 * Constants in the ADMIN domain, whose class ids mix low values (8, 125) with the 401 to 420
	 * range.
	 */
	AREA_BUILD("Area build", "kPanelAreaBuild", Domain.ADMIN, 410),
	COMET("Comet", "kPanelCometAdmin", Domain.ADMIN, 405),
	COMET_TEST("Comet Tests", "kPanelCometTests", Domain.ADMIN, 420),
	FRAME_TAG("Frame Tags", "kPanelFrameTags", Domain.ADMIN, 409),
	LAYOUT_RULE("Layout Rules", "kPanelLayoutRules", Domain.ADMIN, 408),
	PAGE_ELEMENTS("Page Elements", "kPanelPageElements", Domain.ADMIN, 404),
	PAGE_TEMPLATES("Page Templates", "kPanelPageTemplates", Domain.ADMIN, 403),
	PLACEHOLDER_VALUES("Placeholder Values", "kPanelPlaceholderValues", Domain.ADMIN, 401),
	PLACEHOLDER_VALUES_INFO("Placeholder Values Info", "kPanelPlaceholderValuesInfo", Domain.ADMIN, 413),
	PLACEHOLDER("Placeholder", "kPanelPlaceholder", Domain.ADMIN, 125),
	TABLE_COMPOSITION("Table Composition", "kPanelTableModule", Domain.ADMIN, 406),
	TEMPLATE_BEHAVIOUR("Template Behaviour", "kPanelPageitemsBehavior", Domain.ADMIN, 402),
	TEMPPLATE("Templates", "kPanelPageitems", Domain.ADMIN, 8),
	TRANSLATIONS("Translations", "kPanelTranslations", Domain.ADMIN, 407);
	
	/**
	 * Two-valued grouping that every constant must name in its constructor call.
	 */
	public static enum Domain {
		COMET, ADMIN;
	}
	
	private String label;
	private String cscriptConstant;
	private Domain domain;
	/**
	 * Unlike the other fields this one has package access, so code in the same package can read it
	 * without getClassId.
	 */
	int classId;
	
	/**
	 * Enum constructors are implicitly private, so the argument order here must match every
	 * constant declaration above: label, cscript constant, domain, class id.
	 */
	private Privilege(String label, String cscriptConstant, Domain domain, int classId) {
		this.label = label;
		this.cscriptConstant = cscriptConstant;
		this.domain = domain;
		this.classId = classId;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getCscriptConstant() {
		return cscriptConstant;
	}
	
	public Domain getDomain() {
		return domain;
	}
	
	public int getClassId() {
		return classId;
	}
	
	
}

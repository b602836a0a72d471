/*
 * Keeps a fixed catalogue of Comet statement kinds in the StatementDescriptor enum: each constant
 * ties a script id and a class id to a StatementType, the CometStatement subclass that implements
 * it, a label and a default statement, which may be an XML file query, a data-provider call or a
 * whole embedded script program. Static helpers search that catalogue by ids or by implementation
 * class, split ACTION descriptors into current and @Obsolete lists through reflection, and sort
 * ACTION ids and labels for the listing that main prints. getHTMLFragment loads event script
 * entities and each DEFAULTACTION descriptor through ConfigUtils and renders their versions,
 * repository paths and HTML-escaped default scripts. All searches walk values() in declaration
 * order, so where ids or classes repeat, the constant declared first wins.
 */
package com.velvilia.pubserver.comet.entity.statement;

import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.entity.adjust.CometAdjustScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentEventScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentPersonalizationScript;
import com.velvilia.pubserver.comet.entity.element.CometRepeatingElementsScript;
import com.velvilia.pubserver.comet.entity.event.CometDropUrlScript;
import com.velvilia.pubserver.comet.entity.event.CometLoginScript;
import com.velvilia.pubserver.comet.entity.event.CometUrlLinkScript;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutRule;
import com.velvilia.pubserver.comet.entity.library.CometLibraryExportScript;
import com.velvilia.pubserver.comet.entity.library.CometLibraryImportScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateInsertScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderCompareScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderPrePostFixScript;
import com.velvilia.pubserver.comet.entity.planner.CometBookScript;
import com.velvilia.pubserver.comet.entity.planner.CometDocumentPlanningScript;
import com.velvilia.pubserver.comet.entity.planner.CometPublishingManagementScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewEventScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometBuildPreScript;
import com.velvilia.pubserver.comet.entity.product.CometProductEventScript;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometProductSelectionScript;
import com.velvilia.pubserver.comet.entity.product.CometProductsOfDocumentScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationPanelScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationTree;
import com.velvilia.pubserver.comet.entity.server.CometBatchScript;
import com.velvilia.pubserver.comet.entity.setting.CometSettingPanelScript;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.entity.table.CometTableLayoutRule;
import com.velvilia.pubserver.comet.entity.template.CometBuildSupportScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIdScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePanelScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateTextPrefixScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardDocumentScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardPreviewSnippetScript;
import com.velvilia.pubserver.comet.entity.xdraft.CometFindStatement;
import com.velvilia.pubserver.comet.entity.xdraft.CometPreviewStatement;
import com.velvilia.pubserver.comet.entity.xdraft.CometProductCondition;
import com.velvilia.pubserver.comet.entity.xdraft.CometPublicationCondition;
import com.velvilia.pubserver.comet.entity.xdraft.CometPublicationConditionMenue;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.config.PluginConfigDataHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Declares no instance fields and no constructor of its own, so the implicit no-argument
 * constructor creates an object with no state; all behaviour is reached through the nested enums
 * and the static helpers via the class name.
 */
public class Statement implements Serializable {
	/**
	 * Pinned explicitly so that Java serialization does not derive a different id from the class
	 * structure whenever the class body changes; keep it stable as long as previously serialized
	 * forms must still be readable.
	 */
	private static final long serialVersionUID = -5375977889342240294L;
	
	/**
	 * Public constant for callers; the descriptors below that have no identifier pass a literal
	 * empty string rather than this constant, so a usage search on NO_IDENTIFIER will not find
	 * them.
	 */
	public static final String NO_IDENTIFIER = "";
	
	/**
	 * Both strings are constant expressions, so CONFIGURATION_VERSION is folded at compile time:
	 * "4.1.5" followed directly by "9065" gives "4.1.59065", with no separator added. Every
	 * default script header that concatenates CONFIGURATION_VERSION is therefore also a
	 * compile-time constant, and changing the qualifier changes the text of all those scripts,
	 * while the per-descriptor configVersion strings stay as they are.
	 */
	public static final String CONFIGURATION_QUALIFIER = "9065";
	public static final String CONFIGURATION_VERSION = "4.1.5"+CONFIGURATION_QUALIFIER;
	
	/**
	 * DISABLED (-1) and UNUSED (0) fill the scriptId slot, and through the short constructors also
	 * the classId slot, of descriptors that have no usable script id. The class-id search in
	 * getStatementDescriptorByTypeIdOrClassId accepts only a positive scriptId, so no descriptor
	 * carrying either value is ever returned by that number search.
	 */
	private static final int DISABLED = -1;
	private static final int UNUSED = 0;
		
	/**
	 * Kind of each descriptor. The static helpers select ACTION entries for the action lists and
	 * the id lookup, getHTMLFragment renders DEFAULTACTION entries as standard scripts, and
	 * UNKNOWN marks UNKNOWN, ABSTRACT_STATEMENT and ILLEGAL_STATEMENT; CONDITION, CONDITIONMENUE,
	 * FINDSTATEMENT and PREVIEWSTATEMENT occur only on descriptors whose ids are DISABLED.
	 */
	public enum StatementType {
		UNKNOWN, ACTION, DEFAULTACTION, PANELSTATEMENT, CONDITION, CONDITIONMENUE, FINDSTATEMENT, PREVIEWSTATEMENT
	}

	public enum ClassId {
		/**
		 * Declaration order is not numeric order, since PLACEHOLDER with 125 comes before SETTING
		 * with 13, so values() and ordinal() do not yield the constants sorted by id.
		 */
		PRODUCT(3), ELEMENT(4), PREVIEW(6), TEMPLATE(8), PUBLICATION(9), TODO(10), PLACEHOLDER(125), SETTING(13);
		int id; // used as action class id
		ClassId(int id) {
			this.id = id;
		}
		/**
		 * No reverse lookup from a number to a constant is declared in this enum; code that holds
		 * only the number has to scan values() and compare getId.
		 */
		public int getId() {
			return id;
		}
	}

	/**
	 * Stored per descriptor and exposed through getUpdatePolicy. The six- and seven-argument
	 * constructors default to UPDATE_UNMODIFIED_MUST_EXIST; the drop-url and three double-click
	 * defaults pass that value explicitly, the planner, table-of-contents, trace, master-document
	 * and metadata defaults pass UPDATE_UNMODIFIED_IF_EXISTS, and PUBLICATION_FUNCTIONS gets the
	 * constructor default.
	 */
	public enum UpdatePolicy {
		UPDATE_UNMODIFIED_IF_EXISTS, UPDATE_IF_EXISTS, UPDATE_UNMODIFIED_MUST_EXIST, UPDATE_MUST_EXIST
	}

	
	
	static String[] NO_OLD_VERSIONS = new String[] {
	};

	/**
	 * Each constant is built through one of four constructors: six arguments (no default
	 * statement) or seven (default statement plus identifier), both copying scriptId into classId
	 * and setting UPDATE_UNMODIFIED_MUST_EXIST, a null front-row link and empty shortcut and
	 * hierarchy; twelve arguments when a default action needs its own classId, policy, link,
	 * shortcut and hierarchy; thirteen to add a sort value. Constants are constructed in
	 * declaration order, which the whiteboard trees and every first-match lookup depend on.
	 */
	public enum StatementDescriptor {
		/**
		 * Returned by getStatementDescriptorByTypeIdOrClassId when neither id matches, so that
		 * lookup never yields null. As the first constant built with CometStatement.class it is
		 * also what getStatementDescriptorByClass returns for that class, even though dozens of
		 * panel statements below share the same class.
		 */
		UNKNOWN ("4.0.5.8456", UNUSED, StatementType.UNKNOWN, CometStatement.class, "unknown", "", ""),
		/**
		 * ABSTRACT_STATEMENT and ILLEGAL_STATEMENT have type UNKNOWN and scriptId DISABLED, and
		 * UNKNOWN above already claims CometStatement.class, so none of the lookup or listing
		 * helpers in this class ever returns them; they are reachable only by naming the constant.
		 */
		ABSTRACT_STATEMENT ("4.0.5.8456", DISABLED, StatementType.UNKNOWN, CometStatement.class, "abstract", "", ""),
		ILLEGAL_STATEMENT ("4.0.5.8456", DISABLED, StatementType.UNKNOWN, CometStatement.class, "illegal", "", ""),
		//
		// Actions
		//
		PANEL_PRODUCT ("4.0.5.8456", 3, StatementType.ACTION, CometProductPanelScript.class, "product::panel", ""),
		/**
		 * scriptId 18 equals the classId of the PRODUCT_DOUBLECLICK default action further down,
		 * which uses the same CometProductEventScript class; because this ACTION is declared
		 * first, getStatementDescriptorByClass for that class returns this constant and never the
		 * default action. The six-argument constructor leaves the default statement empty and
		 * copies 18 into classId.
		 */
		PANEL_PRODUCT_DOUBLECLICK ("4.0.5.8456", 18, StatementType.ACTION, CometProductEventScript.class, "product::double click", ""),
		/**
		 * Numbers are reused across types: 37 is also the id of the PUBLICATION_ITEM panel
		 * statement. An id alone does not identify a descriptor, which is why the class-id search
		 * additionally requires the ACTION type, and even within ACTION the number 6 occurs twice.
		 */
		PRODUCT_SELECTION ("4.0.5.8456", 37, StatementType.ACTION, CometProductSelectionScript.class, "product::selection script", ""),
		/**
		 * scriptId 1 is the smallest positive id among ACTION entries, so in the sorted
		 * getActionInfos list this entry follows directly after SCRIPT_LIBRARY with its 0.
		 */
		PREVIEW_LINKSCRIPT ("4.0.5.8456", 1, StatementType.ACTION, CometPreviewLinkScript.class, "preview::link script", ""),
		PRODUCTS_OF_DOCUMENT_SCRIPT ("4.0.5.8456", 39, StatementType.ACTION, CometProductsOfDocumentScript.class, "product::document script", ""),
		@Obsolete(reason="Currently unused")
		ELEMENTS_SCRIPT ("4.0.5.8456", 4, StatementType.ACTION, CometScript.class, "elements", "", ""),
		/**
		 * REPEATING_ELEMENTS and PANEL_PREVIEW below share scriptId and classId 6.
		 * getStatementDescriptorByTypeIdOrClassId tests typeId 6 against REPEATING_ELEMENTS by
		 * name, and its class-id scan reaches REPEATING_ELEMENTS first, so a 6 in either argument
		 * resolves to REPEATING_ELEMENTS; swapping these two lines would change what classId 6
		 * resolves to.
		 */
		REPEATING_ELEMENTS ("4.0.5.8456", 6, StatementType.ACTION, CometRepeatingElementsScript.class, "repeating elements", ""),
		/**
		 * Because of the shared 6, neither id argument of getStatementDescriptorByTypeIdOrClassId
		 * ever yields PANEL_PREVIEW; it is found through
		 * getStatementDescriptorByClass(CometPreviewPanelScript.class) or by name. In
		 * getActionInfos both entries appear with id 6, and the stable sort keeps
		 * REPEATING_ELEMENTS ahead of this one.
		 */
		PANEL_PREVIEW ("4.0.5.8456", 6, StatementType.ACTION, CometPreviewPanelScript.class, "preview::panel", ""),
		/**
		 * scriptId 20 equals the classId of the PREVIEW_DOUBLECLICK default action, which shares
		 * CometPreviewEventScript; since this ACTION is declared earlier, a lookup by that class
		 * returns it.
		 */
		PANEL_PREVIEWS_DOUBLECLICK ("4.0.5.8456", 20, StatementType.ACTION, CometPreviewEventScript.class, "preview::double click", ""),
		@Obsolete(reason="Not supported in any project currently known")
		WORKPRESET_SCRIPT ("4.0.5.8456", 7, StatementType.ACTION, CometScript.class, "workpreset::panel script", ""),
		/**
		 * 8 matches ClassId.TEMPLATE. The obsolete PRODUCT_ITEM panel statement also carries 8,
		 * but only ACTION entries take part in the id search, so it cannot collide there.
		 */
		PANEL_TEMPLATES ("4.0.5.8456", 8, StatementType.ACTION, CometTemplatePanelScript.class, "template::panel script", ""),
		/**
		 * 9 matches ClassId.PUBLICATION and is the classId of the
		 * PUBLICATION_CREATE_MASTER_DOCUMENT and PUBLICATION_EXPORT_METADATA default actions,
		 * which use the same CometPublicationPanelScript class; a lookup by that class returns
		 * this constant because it comes first.
		 */
		PANEL_PUBLICATION ("4.0.5.8456", 9, StatementType.ACTION, CometPublicationPanelScript.class, "publication::panel script", ""),
		/**
		 * 19 is the classId of the PUBLICATION_DOUBLECLICK default action.
		 * CometPublicationEventScript is also the implementation of the publication event panel
		 * statements from PUBLICATION_CHECKOUT on; since this ACTION is declared before all of
		 * them, getStatementDescriptorByClass returns it for that class.
		 */
		PANEL_PUBLICATION_DOUBLECLICK ("4.0.5.8456", 19, StatementType.ACTION, CometPublicationEventScript.class, "publication::double click", ""),
		@Obsolete(reason="Currently unused")
		TODO_SCRIPT ("4.0.5.8456", 10, StatementType.ACTION, CometScript.class, "todo::script", ""),
		/**
		 * 125 matches ClassId.PLACEHOLDER and is also the id of the PUBLICATION_AFTER_CHECKOUT
		 * panel statement; the ACTION type keeps the two apart in the id search.
		 */
		@Obsolete(reason="Currently unused")
		PLACEHOLDER_SCRIPT ("4.0.5.8456", 125, StatementType.ACTION, CometScript.class, "placeholder::panel script", ""),
		@Obsolete(reason="Currently unused")
		SERIAL_LETTER_SCRIPT ("4.0.5.8456", 11, StatementType.ACTION, CometScript.class, "serialletter::script", ""),
		@Obsolete(reason="Grids are not supported from Comet version 4")
		PANEL_GRIDS ("4.0.5.8456", 12, StatementType.ACTION, CometScript.class, "grids::panel script", ""),
		/**
		 * 13 matches ClassId.SETTING; the six-argument constructor gives this entry an empty
		 * default statement, so getDefaultStatement returns an empty string for it.
		 */
		PANEL_SETTINGS ("4.0.5.8456", 13, StatementType.ACTION, CometSettingPanelScript.class, "settings::panel script", ""),
		BUILD_PRESCRIPT ("4.0.5.8456", 14, StatementType.ACTION, CometBuildPreScript.class, "build::pre script", ""),
		TEMPLATE_ID ("4.0.5.8456", 15, StatementType.ACTION, CometTemplateIdScript.class, "template id", ""),
		@Obsolete(reason="Currently unused")
		POST_INSERT ("4.0.5.8456", 16, StatementType.ACTION, CometScript.class, "post insert", ""),
		BATCH ("4.0.5.8456", 22, StatementType.ACTION, CometBatchScript.class, "batch script", ""),
		/**
		 * 23 is one of the four type ids that getStatementDescriptorByTypeIdOrClassId tests by
		 * name before its class-id scan, so typeId 23 returns this constant whatever classId is
		 * passed.
		 */
		TABLE_INSERT_METHOD ("4.0.5.8456", 23, StatementType.ACTION, CometTableInsertMethod.class, "table insert method", ""),
		/**
		 * 24 is tested by name as well; the TEMPLATE_DOMAIN_POPUP panel statement also uses 24 but
		 * is never considered by that lookup.
		 */
		TABLE_LAYOUT_RULE ("4.0.5.8456", 24, StatementType.ACTION, CometTableLayoutRule.class, "table layout rule", ""),
		/**
		 * 35 is the fourth explicitly tested type id; TEMPLATE_DOMAIN reuses 35 as a panel
		 * statement id without affecting that test.
		 */
		PAGE_ADAPTION ("4.0.5.8456", 35, StatementType.ACTION, CometAdjustScript.class, "page adaption script", ""),
		LAYOUT_RULE ("4.0.5.8456", 36, StatementType.ACTION, CometFrameLayoutRule.class, "layout rule", ""),
		/**
		 * Not obsolete, so unlike the other CometScript entries it is kept by getActionTypes; a
		 * lookup by CometScript.class still returns ELEMENTS_SCRIPT, which is declared first.
		 */
		LAYOUT_RULE_PARAMETER ("4.0.5.8456", 44, StatementType.ACTION, CometScript.class, "layout rule parameter", ""),
		LAYOUT_RULE_CONDITION ("4.0.5.8456", 45, StatementType.ACTION, CometFrameLayoutCondition.class, "layout rule condition", ""),
		/**
		 * 42 and 43 recur as the DOCUMENT_AFTER_NEW and DOCUMENT_BEFORE_OPEN panel statement ids;
		 * only the ACTION type decides which of them the id search can return.
		 */
		LIBRARY_EXPORT ("4.0.5.8456", 42, StatementType.ACTION, CometLibraryExportScript.class, "library export", ""),
		LIBRARY_IMPORT ("4.0.5.8456", 43, StatementType.ACTION, CometLibraryImportScript.class, "library import", ""),
		TEMPLATE_TEXT_PREFIX ("4.0.5.8456", 46, StatementType.ACTION, CometTemplateTextPrefixScript.class, "textflow prefix script", ""),
		BUILD_SUPPORT_SCRIPT ("4.0.5.8456", 48, StatementType.ACTION, CometBuildSupportScript.class, "build support script", ""),
		PLACEHOLDER_PRE_POST_FIX ("4.0.5.8456", 50, StatementType.ACTION, CometPlaceholderPrePostFixScript.class, "placeholder pre / postfix", ""),
		/**
		 * Its configVersion is newer than the 4.0.5.8456 most entries carry, and its default
		 * statement is a full script whose header embeds CONFIGURATION_VERSION. The script returns
		 * strcmp(gDocumentValue, gDataPoolValue): 0 when document value and pool value are equal,
		 * otherwise a negative or positive number by their ordering, so "abc" against "abd" gives
		 * a negative result. 33 is also the TEMPLATE_CLIENT panel statement id.
		 */
		PLACEHOLDER_COMPARE ("4.1.5.34467", 33, StatementType.ACTION, CometPlaceholderCompareScript.class, "custom compare script", "/**\n" + 
			" * Custom String Compare Script " + "\n" +
			" * Configuration version: " + CONFIGURATION_VERSION + "\n" +
			" * Variables defined in this script: \n" +
			" *  int     gRecordID, gRecordID2, gRecordID2\t\n" + 
			" *  char *  gRecordStringID\n" +
			" *           + all other record string ID constants\n" +
			" *  int     gPlaceholderID\n" +
			" *  char *  gDocumentValue\n" +
			" *  char *  gDataPoolValue\n" +
			" *  char *  gDocumentID\n" +
			" *\n" +
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" +
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" +
			" */\n" +
			"\n" +
			"int main() {\n" +
			"  return strcmp(gDocumentValue, gDataPoolValue);\n" +
			"}", ""),
		/**
		 * TEXTRULE and TEXTRULE_CONDITION each use a class that no other descriptor names, so
		 * getStatementDescriptorByClass maps those classes back to exactly these constants.
		 */
		TEXTRULE ("4.0.5.8456", 51, StatementType.ACTION, CometTextLayoutRule.class, "text rule", ""),
		TEXTRULE_CONDITION ("4.0.5.8456", 52, StatementType.ACTION, CometTextLayoutCondition.class, "text rule condition", ""),
		DOCUMENT_PERSONALIZATION("4.0.5.8456", 53, StatementType.ACTION, CometDocumentPersonalizationScript.class, "document personalization", ""),
		WHITEBOARD_DOCUMENT_SCRIPT ("4.0.5.8456", 41, StatementType.ACTION, CometWhiteboardDocumentScript.class, "whiteboard::document script", ""),
		/**
		 * Built with the seven-argument constructor but with an empty default statement, so its
		 * fields end up the same as a six-argument entry would give: classId 38,
		 * UPDATE_UNMODIFIED_MUST_EXIST, no link and empty identifier.
		 */
		PUBLISHING_MANAGEMENT_SCRIPT ("4.0.5.8456", 38, StatementType.ACTION, CometPublishingManagementScript.class, "publishing management script", "", ""),
		/**
		 * 47 is also the classId of PUBLICATION_PLANNER_BUILD_PRODUCT_SELECTION, which uses the
		 * same CometDocumentPlanningScript class, so a lookup by that class returns this ACTION.
		 * The default script only returns 0; its header points to the build script that actually
		 * calls productlist::establish.
		 */
		DOCUMENT_PLANNING_SCRIPT ("4.0.5.8456", 47, StatementType.ACTION, CometDocumentPlanningScript.class, "publication planner script", "/**\n" + 
			" * Script for the publication management planner.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed in the CometServer4 environment. The target\n" + 
			" * document is opened and closed by the server, so you don't have to\n" + 
			" * bother about that.\n" + 
			" * Typically you will set up a list of products to build, set some\n" + 
			" * environment variables and finally call productlist::establish in\n" + 
			" * this script. Refer to the \"Build Product Selection\" script (created\n" +
			" * with each comet project) for an example.\n" +
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" +
			"  return 0;\n" +
			"}", ""),
		/**
		 * Carries configVersion 4.1.5.14735; the default script only returns 0. The number 60 is
		 * also used by the obsolete GRID_LIST panel statement.
		 */
		BOOK_SCRIPT("4.1.5.14735", 60, StatementType.ACTION, CometBookScript.class, "book script", "/**\n" + 
				" * Script for the books in the publication management planner.\n" + 
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is executed in the CometServer4 environment.\n" + 
				" * No target document is opened or closed by the server, but\n" +
				" * a list of documents (gPublications) provided instead, which\n" +
				" * are allowed to be opened and processed by the renderer instance.\n" +
				" *\n" + 
				" * For usage examples see the Comet Plugins Online documentation.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */\n" +
				"int main() {\n" +
				"  return 0;\n" +
				"}", ""),
		/**
		 * 49 is also the DOCUMENT_BEFORE_SAVE_A_COPY panel statement id; only the ACTION type
		 * decides which one the id search can return.
		 */
		WHITEBOARD_PREVIEW_SNIPPET ("4.0.5.8456", 49, StatementType.ACTION, CometWhiteboardPreviewSnippetScript.class, "whiteboard::preview snippet script", ""),
		//
		// Panel Statements
		//
		PRODUCT_TREE ("4.0.5.8456", 555, StatementType.PANELSTATEMENT, CometStatement.class, "product::tree", "getlist productlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.ProductDataProvider',methodName='getProductList')[COMPILED-PARAMETERS]:findstatement#bucket", ""),
		/**
		 * PRODUCT_TREE just above and PLANNING_TREE name the same ProductDataProvider class in
		 * their getlist text, differing only in method name and in the suffix after
		 * findstatement#; the bracketed [COMPILED-PARAMETERS] is part of the literal text and this
		 * class does not alter it.
		 */
		PLANNING_TREE("4.1.5.15114", 556, StatementType.PANELSTATEMENT, CometStatement.class, "planning::tree", "getlist productlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.ProductDataProvider',methodName='getPlanningList')[COMPILED-PARAMETERS]:findstatement#planning", ""),

		/**
		 * The three whiteboard trees copy PRODUCT_TREE's default statement, passing on the same
		 * String object. PRODUCT_TREE must stay declared above them, since it has to be
		 * constructed before its getDefaultStatement can be read in these constant arguments.
		 */
		PRODUCT_TREE_WHITEBOARD ("4.0.5.8456", 155, StatementType.PANELSTATEMENT, CometStatement.class, "product::tree whiteboard (1)", PRODUCT_TREE.getDefaultStatement(), ""), 
		PRODUCT_TREE_WHITEBOARD2 ("4.0.5.8456", 255, StatementType.PANELSTATEMENT, CometStatement.class, "product::tree whiteboard (2)", PRODUCT_TREE.getDefaultStatement(), ""), 
		PRODUCT_TREE_WHITEBOARD3 ("4.0.5.8456", 355, StatementType.PANELSTATEMENT, CometStatement.class, "product::tree whiteboard (3)", PRODUCT_TREE.getDefaultStatement(), ""), 
		@Obsolete(reason="Only required in ODBC environment")
		PRODUCT_ITEM ("4.0.5.8456", 8, StatementType.PANELSTATEMENT, CometStatement.class, "product::item", "", ""), 
		/**
		 * The number after xmlget, 1007, equals the scriptId of the PRODUCT_DOUBLECLICK default
		 * action; the quoted file name and the xmlget line are separated by a newline inside the
		 * string.
		 */
		PRODUCT_DOUBLECLICK_ID ("4.0.5.8456", 95, StatementType.PANELSTATEMENT, CometStatement.class, "product::double click id", "\"actions.xml\"\nxmlget 1007", ""),
		@Obsolete(reason="Currently unused")
		ELEMENT_LIST ("4.0.5.8456", 9, StatementType.PANELSTATEMENT, CometStatement.class, "element::list", "", ""), 
		@Obsolete(reason="Currently unused")
		ELEMENT_ITEM ("4.0.5.8456", 10, StatementType.PANELSTATEMENT, CometStatement.class, "element::item", "", ""),
		/**
		 * Reads colors.xml with one ? parameter, a lower bound on id, and orders by id; the
		 * selected columns are name, id, red, green and blue in that order.
		 */
		PLACEHOLDER_COLORS ("4.0.5.8456", 11, StatementType.PANELSTATEMENT, CometStatement.class, "placeholder::colors", "\"colors.xml\" select name, id, red, green, blue node colors.color where id > ? orderby id", ""), 
		PREVIEWS_RESERVED1 ("4.0.5.8456", 17, StatementType.PANELSTATEMENT, CometStatement.class, "preview::reserved (1)", "", ""), 
		/**
		 * xmlget 1008 equals the scriptId of the PREVIEW_DOUBLECLICK default action.
		 */
		PREVIEW_DOUBLECLICK_ID ("4.0.5.8456", 97, StatementType.PANELSTATEMENT, CometStatement.class, "preview::double click Id", "\"actions.xml\"\nxmlget 1008", ""),
		PREVIEWS_RESERVED2 ("4.0.5.8456", 18, StatementType.PANELSTATEMENT, CometStatement.class, "preview::reserved (2)", "", ""),
		@Obsolete(reason="Not used in any known Comet 4 project")
		WORKPRESET_LIST ("4.0.5.8456", 19, StatementType.PANELSTATEMENT, CometStatement.class,	"workpreset::list", "", ""), 
		@Obsolete(reason="Not used in any known Comet 4 project")
		WORKPRESET_ITEM ("4.0.5.8456", 20, StatementType.PANELSTATEMENT, CometStatement.class,	"workpreset::item", "", ""),
		@Obsolete(reason="Not used in any known Comet 4 project")
		WORKPRESET_POPUP ("4.0.5.8456", 21, StatementType.PANELSTATEMENT, CometStatement.class,	"workpreset::popup", "", ""),
		/**
		 * Selects 20 columns from pageitems.xml and takes four ? parameters, bound by position: an
		 * id lower bound, a name pattern for upper (name) like ?, then two domain values for the
		 * clause (? = "" or upper (domain.name) = ?). TEMPLATE_ITEM below selects the same columns
		 * without the leading id and takes a single id parameter.
		 */
		TEMPLATE_LIST ("4.0.5.8456", 22, StatementType.PANELSTATEMENT, CometStatement.class, "template::list", "\"pageitems.xml\" select id, name, description, type.name, state.value, domain.name, preview.src, leftpos, toppos, rightpos, bottompos, type.id, domain.id, state.id, placeholder.id, placeholder.name,spread.position, spread.leftitem, spread.middleitem, spread.rightitem node pageitems.pageitem where id > ? and upper (name) like ? and (? = \"\" or upper (domain.name) = ?) orderby id", ""), 
		TEMPLATE_ITEM ("4.0.5.8456", 23, StatementType.PANELSTATEMENT, CometStatement.class, "template::item", "\"pageitems.xml\" select name, description, type.name, state.value, domain.name, preview.src, leftpos, toppos, rightpos, bottompos, type.id, domain.id, state.id, placeholder.id, placeholder.name, spread.position, spread.leftitem, spread.middleitem, spread.rightitem node pageitems.pageitem where id = ?", ""), 
		/**
		 * TEMPLATE_DOMAIN_POPUP takes one name pattern parameter, while TEMPLATE_TYPE and
		 * TEMPLATE_STATE take no parameters and order by name.
		 */
		TEMPLATE_DOMAIN_POPUP ("4.0.5.8456", 24, StatementType.PANELSTATEMENT, CometStatement.class, "template::domain popup", "\"domain.xml\" select id, name node domains.domain where id > 0 and upper (name) like ?", ""),
		TEMPLATE_TYPE ("4.0.5.8456", 25, StatementType.PANELSTATEMENT, CometStatement.class, "template::types", "\"pageitemtypes.xml\" select id, name node pageitemtypes.pageitemtype where id > 0 orderby name", ""),
		TEMPLATE_STATE ("4.0.5.8456", 26, StatementType.PANELSTATEMENT, CometStatement.class, "template::states", "\"pageitemstates.xml\" select id, name node pageitemtypes.pageitemtype where id > 0 orderby name", ""),
		/**
		 * The statement is joined from pieces that each end in ", " except the final
		 * spread.rightitem assignment, which runs straight into the node clause; adding a field
		 * means keeping that comma pattern. It binds 15 parameters: 14 assigned fields from name
		 * to spread.rightitem, then the id in the where clause. TEMPLATE_UPDATE below carries the
		 * same label, so labels cannot serve as unique keys.
		 */
		TEMPLATE_UPDATE_METADATA ("4.0.5.8456", 28, StatementType.PANELSTATEMENT, CometStatement.class, "template::updatemetadata", "\"pageitems.xml\" update name       = ?, " 
		         + "description       = ?, " + "type.name         = ?, " + "type.id           = ?, " + "domain.name       = ?, "
		         + "domain.id         = ?, " + "state.value       = ?, " + "state.id          = ?, " + "placeholder.id    = ?, "
		         + "placeholder.name  = ?, " + "spread.position   = ?, " + "spread.leftitem   = ?, " + "spread.middleitem = ?, "
		         + "spread.rightitem   = ? node  pageitems.pageitem where id = ?", ""), 
		/**
		 * Seven parameters in order: preview.src, data.src, leftpos, toppos, rightpos, bottompos,
		 * then the id of the pageitem to update.
		 */
		TEMPLATE_UPDATE ("4.0.5.8456", 29, StatementType.PANELSTATEMENT, CometStatement.class, "template::updatemetadata", "\"pageitems.xml\" update preview.src = ?, " 
				        + "data.src           = ?, " + "leftpos            = ?, " + "toppos             = ?, "
				        + "rightpos           = ?, " + "bottompos          = ? node pageitems.pageitem where id = ?", ""), 
		/**
		 * A single id parameter selects the pageitem node removed from pageitems.xml.
		 */
		TEMPLATE_DELETE ("4.0.5.8456", 30, StatementType.PANELSTATEMENT, CometStatement.class, "template::delete",
				"\"pageitems.xml\" delete node pageitems.pageitem where id = ?", ""), 
		/**
		 * Unlike its neighbours, this statement has no quoted XML file name in front of the
		 * select.
		 */
		TEMPLATE_LOAD ("4.0.5.8456", 31, StatementType.PANELSTATEMENT, CometStatement.class, "template::load", "select data from pageitems where id = ?", ""),
		/**
		 * TEMPLATE_CLIENT_TYPE takes no parameter and orders by name; TEMPLATE_CLIENT takes one
		 * id.
		 */
		TEMPLATE_CLIENT_TYPE ("4.0.5.8456", 32, StatementType.PANELSTATEMENT, CometStatement.class, "template::client types", "\"domain.xml\" select id, name node domains.domain where id > 0 orderby name", ""), 
		TEMPLATE_CLIENT ("4.0.5.8456", 33, StatementType.PANELSTATEMENT, CometStatement.class, "template::clients", "\"domain.xml\" select id, name node domains.domain where id = ?", ""), 
		/**
		 * Filters actions.xml on type = 6, the scriptId shared by REPEATING_ELEMENTS and
		 * PANEL_PREVIEW.
		 */
		TEMPLATE_ELEMENTS_ACTION ("4.0.5.8456", 34, StatementType.PANELSTATEMENT, CometStatement.class, "template::repeating elements action", "\"actions.xml\" select id, name node actions.action where type = 6", ""), 
		TEMPLATE_DOMAIN ("4.0.5.8456", 35, StatementType.PANELSTATEMENT, CometStatement.class, "template::domains", "\"domain.xml\" select id, name node domains.domain where id > 0", ""),
		/**
		 * Four ? parameters, bound by position: a domain id, an item id, a spread position, and
		 * the item id again; because each condition is or-ed with id = ?, the item with that id
		 * passes both the domain and the spread test. Results are ordered by name.
		 */
		TEMPLATE_PAGETYPE ("4.0.5.8456", 56, StatementType.PANELSTATEMENT, CometStatement.class, "template::pagetype", "\"pageitems.xml\" select id, name node pageitems.pageitem where id > 0  and (domain.id = ? or domain.id = 0 or id = ?)  and (spread.position = ? or spread.position = '' or id = ?) orderby name", ""), 
		/**
		 * One parameter, the pageitem id whose preview.src is read.
		 */
		TEMPLATE_PREVIEW ("4.0.5.8456", 57, StatementType.PANELSTATEMENT, CometStatement.class, "template::preview", "\"pageitems.xml\" select preview.src node pageitems.pageitem where  id = ?", ""),
		//
		// Script Id/Name Helper
		//
		TEMPLATE_SCRIPTID ("4.0.5.8456", 93, StatementType.PANELSTATEMENT, CometStatement.class, "template::script id", "", ""),
		/**
		 * TEMPLATE_SCRIPTID above and the helpers down to TEMPLATE_BEFORE_DELETE carry no default
		 * statement, so getDefaultStatement returns an empty string for them.
		 */
		TEMPLATE_SCRIPTNAME ("4.0.5.8456", 94, StatementType.PANELSTATEMENT, CometStatement.class, "template::script name", "", ""),
		TEMPLATE_UPDATE_IDML ("4.0.5.8456", 121, StatementType.PANELSTATEMENT, CometStatement.class, "template::update idml", "", ""),
		TEMPLATE_UPDATE_XML ("4.0.5.8456", 137, StatementType.PANELSTATEMENT, CometStatement.class, "template::update xml", "", ""),
		TEMPLATE_BEFORE_DELETE ("4.0.5.8456", 118, StatementType.PANELSTATEMENT, CometStatement.class, "template::before delete", "", ""),
		/**
		 * Uses CometPublicationTree rather than CometStatement; the getlist text names
		 * PublicationDataProvider.getRootPublications with an empty parameter list, and
		 * PUBLICATION_MASTERDOCS below calls getMasterDocuments the same way.
		 */
		PUBLICATION_ROOTTREE ("4.0.5.8456", 36, StatementType.PANELSTATEMENT, CometPublicationTree.class, "publication::tree", "getlist publicationlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider',methodName='getRootPublications')[]", ""),
		/**
		 * The bracketed <parent.StringID> is literal text in this string. The label has a single
		 * colon, which identifier() strips together with the space, giving the anchor name
		 * publicationsubtree.
		 */
		PUBLICATION_SUBTREE ("4.0.5.8456", 20004, StatementType.PANELSTATEMENT, CometPublicationTree.class, "publication:subtree", "getlist publicationlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider',methodName='getSubPublications')[<parent.StringID>]", ""),
		PUBLICATION_ITEM ("4.0.5.8456", 37, StatementType.PANELSTATEMENT, CometStatement.class, "publication::item (UNUSED)", "", ""),
		PUBLICATION_MASTERDOCS ("4.0.5.8456", 130, StatementType.PANELSTATEMENT, CometPublicationTree.class, "publication::master documents", "getlist publicationlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider',methodName='getMasterDocuments')[]", ""),
		/**
		 * Same domain.xml query text as TEMPLATE_DOMAIN, under panel statement id 38 instead of
		 * 35.
		 */
		PUBLICATION_DOMAIN ("4.0.5.8456", 38, StatementType.PANELSTATEMENT, CometStatement.class, "publication::domains", "\"domain.xml\" select id, name node domains.domain where id > 0", ""), 		
		
		/**
		 * xmlget 1002 equals the scriptId of the PUBLICATION_DOUBLECLICK default action.
		 */
		PUBLICATION_DOUBLECLICK_ID ("4.0.5.8456", 96, StatementType.PANELSTATEMENT, CometStatement.class, "publication::double click id", "\"actions.xml\"\nxmlget 1002", ""),
		/**
		 * The publication info statements with ids 100 to 105 carry no default statement.
		 */
		PUBLICATION_INFO_PREVIEW_COUNT ("4.0.5.8456", 100, StatementType.PANELSTATEMENT, CometStatement.class, "publication::preview count", "", ""), 
		PUBLICATION_INFO_PREVIEW ("4.0.5.8456", 101, StatementType.PANELSTATEMENT, CometStatement.class, "publicationinfo::preview", "", ""), 
		PUBLICATION_INFO_PREVIEW_ID ("4.0.5.8456", 102, StatementType.PANELSTATEMENT, CometStatement.class, "publication::max id", "", ""),
		PUBLICATION_INFO_CREATE_PREVIEW ("4.0.5.8456", 103, StatementType.PANELSTATEMENT, CometStatement.class, "publicationinfo::create preview", "", ""), 
		PUBLICATION_INFO_DELETE_PREVIEWS ("4.0.5.8456", 104, StatementType.PANELSTATEMENT, CometStatement.class, "publicationinfo::delete previews", "", ""), 
		PUBLICATION_INFO_DESCRIPTION ("4.0.5.8456", 105, StatementType.PANELSTATEMENT, CometStatement.class, "publicationinfo::description", "", ""),
		/**
		 * The default statement is a getList call whose quoted arguments are angle-bracket tags
		 * written as literal text; as a panel statement it is never selected by the action
		 * helpers, obsolete or not.
		 */
		@Obsolete(reason="In PubServer environment we don't use a second connection")
		PUBLICATION_CONNECTION_DATA ("4.0.5.8456", 110, StatementType.PANELSTATEMENT, CometStatement.class, "publication::connection data", "getList getVelviliaConnectionData '<server>','','<user>','<password>','<client>','<language>'", ""),
		/**
		 * The script first asks for the document status and returns -1, after logging and a user
		 * message, unless it is kAvailable or kOpenedInSession; only then does it call the
		 * checkout into a 4096-byte path buffer. On result 0 the local path is copied into
		 * gDocumentPath, any other code is shown to the user, and main returns the checkout
		 * result.
		 */
		PUBLICATION_CHECKOUT ("4.0.5.8456", 111, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::checkout", "/**\n" + 
			" * Script to handle CHECKOUT events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"internal/types.h\"\n" + 
			"int main () { \n" +
			"  char * path   = alloc (4096);\n" + 
			"  int status = 0;\n" + 
			"  int result = 0;\n" + 
			"  // get the recent status (maybe the information in the panel is outdated?)\n" + 
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: getDocumentStatus documentID: '%s'\\n\", \"<Content_StringID>\");\n" +
			"  status = velvilia::document_status (\"<Content_StringID>\");\n" + 
			"  if (status != kAvailable  && status != kOpenedInSession) {\n" + 
			"    wlog (\"\", \"* FAILED with status %d\\n***************************************\\n\", status);\n" + 
			"    showmessage (\"The document you requested isn't available any more. Maybe another user started editing in the meantime? Please update the publication panel to review the document status.\");\n" + 
			"    return -1;\n" + 
			"  }\n" +
			"  wtlog (\"\", \"* SUCCEEDED with status %d\\n***************************************\\n\", status);\n" + 
			"\n" +
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: checkout documentID: '%s'\\n* NOTE: DEPENDING ON THE FILESIZE AND CONNECTION THIS MAY TAKE A VERY _LONG_ TIME...\\n\", \"<Content_StringID>\");\n" + 
			"  result = velvilia::checkout (\"<Content_StringID>\", path);\n" + 
			"  if (result == 0) {\n" + 
			"    wlog (\"\", \"* SUCCEEDED. local path: '%s'\\n***************************************\\n\", path);\n" + 
			"    strcpy (gDocumentPath, path);\n" + 
			"  }\n" +
			"  else {\n" + 
			"    wtlog (\"\", \"* FAILED with result code %d\\n***************************************\\n\", result);\n" + 
			"    showmessage (\"Document checkout finished with result code %d. You cannot use this document at the moment.\", result);\n" + 
			"  }\n" +
			"  if (path) release (path);\n" + 
			"  return result;\n" + 
			"}", ""),
		/**
		 * Logs the document id and path and returns 0; the log text itself names panel statement
		 * 112, this constant's id.
		 */
		PUBLICATION_AFTER_SAVE ("4.0.5.8456", 112, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::after save", "/**\n" + 
			" * Script to handle AFTER SAVE events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: document '%s' ('%s') has been saved.\\n*    You may want to configure panelstatement 112 to handle\\n*    <SAVE> events of publication documents\\n***************************************\\n\", gDocumentID, gDocumentPath);\n" + 
			"  return 0;\n" + 
			"}", ""),
		PUBLICATION_BEFORE_CLOSE ("4.0.5.8456", 113, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::before close", "/**\n" + 
			" * Script to handle BEFORE CLOSE events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: document '%s' ('%s') will be closed.\\n*    You may want to configure panelstatement 113 to handle\\n*    <BEFORE CLOSE> events of publication documents\\n***************************************\\n\", gDocumentID, gDocumentPath);\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * The for (;;) loop runs once and ends at break, a pattern the embedded scripts use to get
		 * a single exit. A non-negative status is written to *gDocumentStatus, with kOpenedByUser
		 * reported as kOpenedOnClient; a negative status becomes kNotRegistered. main returns 0 in
		 * both cases.
		 */
		PUBLICATION_STATUS ("4.0.5.8456", 114, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::status", "/**\n" + 
			" * Script to handle STATUS events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"internal/types.h\"\n" + 
			"int main () {\n" + 
			"  int result = 0;\n" + 
			"  int status = 0;\n" + 
			"  for (;;) {\n" + 
			"    wtlog (\"\", \"\\n***************************************\\n* Publication: documentStatus documentID: '%s' (Masterdoc: '%s')\", \"<Content_StringID>\", gMasterDoc);\n" + 
			"    status = velvilia::document_status (\"<Content_StringID>\");\n" + 
			"    if (status >= 0) {\n" + 
			"      wtlog (\"\", \"* DONE with status %d\\n***************************************\\n\", status);\n" + 
			"      if (status == kOpenedByUser) {\n" + 
			"        status = kOpenedOnClient;\n" + 
			"      }\n" + 
			"      *gDocumentStatus = status;\n" + 
			"    }\n" +
			"    else {\n" + 
			"      wtlog (\"\", \"* FAILED with status %d\\n***************************************\\n\", status);\n" + 
			"      *gDocumentStatus = kNotRegistered;\n" + 
			"    }\n" +
			"    break; // !!!\n" + 
			"  }\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * Calls the checkin with gDocumentID and gDocumentPath inside the same single-pass loop
		 * and returns its result code unchanged.
		 */
		PUBLICATION_CHECKIN ("4.0.5.8456", 115, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::checkin", "/**\n" + 
			" * Script to handle CHECKIN events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"internal/types.h\"\n" + 
			"int main () {\n" + 
			"  int result = 0;\n" + 
			"  for (;;) {\n" + 
			"    wtlog (\"\", \"\\n***************************************\\n* Publication: checkin documentID: '%s', local path: '%s'\\n* NOTE: DEPENDING ON THE FILESIZE THIS MAY TAKE A VERY VERY _LONG_ TIME...\\n\", gDocumentID, gDocumentPath);\n" + 
			"    result = velvilia::checkin (gDocumentID, gDocumentPath);\n" + 
			"    wlog (\"\", \"* DONE with result code %d\\n***************************************\\n\", result);\n" + 
			"    break; // !!!\n" + 
			"  }\n" + 
			"  return result;\n" + 
			"}", ""),
		/**
		 * The AFTER SAVE, BEFORE CLOSE and AFTER CLOSE publication scripts only log and return 0;
		 * each log text names its own panel statement id, 112, 113 and 116.
		 */
		PUBLICATION_AFTER_CLOSE ("4.0.5.8456", 116, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::after close", "/**\n" + 
			" * Script to handle AFTER CLOSE events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: document '%s' ('%s') has been closed.\\n*    You may want to configure panelstatement 116 to handle\\n*    <AFTER CLOSE> events of publication documents\\n***************************************\\n\", gDocumentID, gDocumentPath);\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * Passes the <Content_StringID> tag text as document id, together with gDocumentPath, and
		 * returns the revert result from its single-pass loop.
		 */
		PUBLICATION_REVERT ("4.0.5.8456", 117, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::revert", "/**\n" + 
			" * Script to handle REVERT events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"internal/types.h\"\n" + 
			"int main () {\n" + 
			"  int result = 0;\n" + 
			"  for (;;) {\n" + 
			"    wtlog (\"\", \"\\n***************************************\\n* Publication: revert documentID: '%s', local path: '%s'\\n* NOTE: DEPENDING ON THE FILESIZE THIS MAY TAKE A VERY VERY _LONG_ TIME...\\n\", \"<Content_StringID>\", gDocumentPath);\n" + 
			"    result = velvilia::revert (\"<Content_StringID>\", gDocumentPath);\n" + 
			"    wlog (\"\", \"* DONE with result code %d\\n***************************************\\n\", result);\n" + 
			"    break; // !!!\n" + 
			"  }\n" + 
			"  return result;\n" + 
			"}", ""),
		/**
		 * Writes gDocumentID into the document's documentId XML attribute, saves when
		 * document::get_modified reports changes, then sets the publication attribute to the root
		 * publication id, applies the publication parameters and sets the display name from the
		 * publication label. Each call overwrites result, so main returns only the display-name
		 * result.
		 */
		PUBLICATION_AFTER_CHECKOUT ("4.0.5.8456", 125, StatementType.PANELSTATEMENT, CometPublicationEventScript.class, "publication::after checkout", "/**\n" + 
			" * Script to handle AFTER CHECKOUT events for publication documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed AFTER checkout when the document has just\n" +
			" * been opened.\n" + 
			" * The script won't be executed, if opening the document fails for any\n" + 
			" * reason.\n" +
			" * The following variables are available in this script:\n" + 
			" *     gDocument      ItemRef    the actual document\n" + 
			" *     gDocumentID    char *     the (pubklication) ID of this document\n" + 
			" *     gDocumentPath  char *     (local)path of the document\n" + 
			" *  + all other variables defined in publication panel scripts.\n" +
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  int result = 0;\n" + 
			"  wtlog (\"\", \"\\n***************************************\\n* Publication: store publication / documentId '%s' in document xml structure, local path: '%s'\\n\", gDocumentID, gDocumentPath);\n" + 
			"  result = xml::set_document_attribute(gDocument, \"documentId\", gDocumentID);\n" +
			"  if (document::get_modified()) {\n" + 
			"    document::save();\n" + 
			"  }\n" +
			"  result = xml::set_document_attribute(gDocument, \"publication\", publication::get_rootpublication_id (gDocumentID));\n" + 
			"  result = publication::apply_parameters (gDocument, gDocumentID);\n" + 
			"  result = document::set_display_name (gDocument, publication::get_label (gDocumentID));\n" + 
			"  return result;\n" + 
			"}", ""),
		/**
		 * Both metadata statements call a CometBridge method through getlist stringlist with an
		 * empty parameter list.
		 */
		METADATA_OPTIONS ("4.0.5.8456", 135, StatementType.PANELSTATEMENT, CometStatement.class, "publication::metadata options", "getlist stringlist plugin(globalName='com.velvilia.pubserver.comet.bridge.CometBridge',methodName='getMetadataOptions')[]", ""),
		METADATA_TYPES ("4.0.5.8456", 136, StatementType.PANELSTATEMENT, CometStatement.class, "publication::metadata types", "getlist stringlist plugin(globalName='com.velvilia.pubserver.comet.bridge.CometBridge',methodName='getAllowedMetadataTypes')[]", ""),
		/**
		 * DOCUMENT_AFTER_CLOSE is the first CometDocumentEventScript entry, so
		 * getStatementDescriptorByClass returns it for that class. Its id 54 equals the
		 * PAGETEMPLATE_INSERT_SCRIPT ACTION id, and the 53 of DOCUMENT_BEFORE_CLOSE equals
		 * DOCUMENT_PERSONALIZATION's.
		 */
		DOCUMENT_AFTER_CLOSE ("4.0.5.8456", 54, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after close", "/**\n" + 
			" * Script to handle AFTER CLOSE events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" *    THIS SCRIPT IS CURRENTLY UNUSED\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * From here to DOCUMENT_CHANGE_FRONT_DOCUMENT, the document event defaults other than
		 * AFTER OPEN and AFTER SAVE hold only a header and a main that returns 0.
		 */
		DOCUMENT_AFTER_NEW ("4.0.5.8456", 42, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after new", "/**\n" + 
			" * Script to handle AFTER NEW events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * On the server it copies gDocumentID into a 4096-byte buffer and stores it as the
		 * documentId attribute; on a client it reads that attribute back instead. Only when the id
		 * is non-empty and isPublicationDocument, from the included add-on file, accepts it are
		 * the publication attribute, parameters and display name applied. The buffer is released
		 * before main returns the last call's result.
		 */
		DOCUMENT_AFTER_OPEN ("4.0.5.8456", 44, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after open", "/**\n" + 
			" * Script to handle AFTER OPEN events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"[pubserver]/plugin/com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns.c\"\n"+
			"int main() {\n" +
			"\tint \tresult = 0;\n" +
			"\tchar * \tdocumentId = alloc(4096);\n" +
			"\tif (system::is_server()) {\n" +
			"\t\tstrcpy(documentId, gDocumentID);\n" + 
			"       result = xml::set_document_attribute(gDocument, \"documentId\", documentId);\n" + 
			"\t}\n" +
			"\telse {\n" + 
			"\t    xml::get_document_attribute(gDocument, \"documentId\", documentId);\n" + 
			"\t}\n" + 
			"\n" + 
			"\tif (strlen(documentId) && isPublicationDocument(documentId)) {\n" +
			"\t\tresult = xml::set_document_attribute(gDocument, \"publication\", publication::get_rootpublication_id (documentId));\n" + 
			"  \t\tresult = publication::apply_parameters (gDocument, documentId);\n" + 
			"  \t\tresult = document::set_display_name (gDocument, publication::get_label (documentId));\n" +
			"\t}\n" +
			"\n" +
			"\trelease(documentId);\n" +
			"\treturn result;\n" +
			"}", ""),
		DOCUMENT_AFTER_REVERT ("4.0.5.8456", 52, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after revert", "/**\n" + 
			" * Script to handle AFTER REVERT events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_AFTER_SAVE_A_COPY ("4.0.5.8456", 50, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after save a copy", "/**\n" + 
			" * Script to handle AFTER SAVE A COPY events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" +
			"  return 0;\n" +
			"}", ""),
		DOCUMENT_AFTER_SAVE_AS ("4.0.5.8456", 48, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after save as", "/**\n" + 
			" * Script to handle AFTER SAVE AS events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * Does work only on the server: for a publication document it calls publication::aftersave
		 * and then publication::checkin with gDocumentID and gDocumentPath, in that order. On a
		 * client the script returns 0 without doing anything.
		 */
		DOCUMENT_AFTER_SAVE ("4.0.5.8456", 46, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after save", "/**\n" + 
			" * Script to handle AFTER SAVE events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"#include \"[pubserver]/plugin/com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns.c\"\n" + 
			"int main() {\n" + 
			"  if (system::is_server()) {\n" + 
			"    if (isPublicationDocument(gDocumentID)) {\n" + 
			"      publication::aftersave (gDocumentID, gDocumentPath);\n" + 
			"      publication::checkin (gDocumentID, gDocumentPath);\n" + 
			"    }\n" +
			"  }\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_AFTER_SHOWN ("4.0.5.8456", 59, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::after shown", "/**\n" + 
			" * Script to handle AFTER SHOWN events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_CLOSE ("4.0.5.8456", 53, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before close", "/**\n" + 
			" * Script to handle BEFORE CLOSE events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_NEW ("4.0.5.8456", 41, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before new", "/**\n" + 
			" * Script to handle BEFORE NEW events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" *    THIS SCRIPT IS CURRENTLY UNUSED\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_OPEN ("4.0.5.8456", 43, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before open", "/**\n" + 
			" * Script to handle BEFORE OPEN events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_REVERT ("4.0.5.8456", 51, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before revert", "/**\n" + 
			" * Script to handle BEFORE REVERT events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_SAVE_A_COPY ("4.0.5.8456", 49, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before save as", "/**\n" + 
			" * Script to handle BEFORE SAVE AS events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_SAVE_AS ("4.0.5.8456", 47, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before save as", "/**\n" + 
			" * Script to handle BEFORE SAVE AS events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_BEFORE_SAVE ("4.0.5.8456", 45, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::before save", "/**\n" + 
			" * Script to handle BEFORE SAVE events for documents.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		DOCUMENT_CHANGE_FRONT_DOCUMENT ("4.0.5.8456", 58, StatementType.PANELSTATEMENT, CometDocumentEventScript.class, "document::change front document", "/**\n" + 
			" * Script to handle CHANGE FRONT DOCUMENT events.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * The following global variables are defined:\n" + 
			" *  gDocument ItemRef : the actual document\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  return 0;\n" + 
			"}", ""),
		/**
		 * The obsolete grid panel statements use ids 60 to 84 and 119, all with CometStatement and
		 * no default statement. Being PANELSTATEMENT entries, they are skipped by the action
		 * helpers before the annotation is checked.
		 */
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_LIST ("4.0.5.8456", 60, StatementType.PANELSTATEMENT, CometStatement.class, "grid::list", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ITEM ("4.0.5.8456", 61, StatementType.PANELSTATEMENT, CometStatement.class, "grid::item", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_TYPE_DOMAIN ("4.0.5.8456", 62, StatementType.PANELSTATEMENT, CometStatement.class, "grid::type and domain (UNUSED)", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_UPDATE_METADATA ("4.0.5.8456", 63, StatementType.PANELSTATEMENT, CometStatement.class, "grid::update metadata", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_UPDATE_PREVIEW ("4.0.5.8456", 64, StatementType.PANELSTATEMENT, CometStatement.class, "grid::update preview", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_DELETE ("4.0.5.8456", 65, StatementType.PANELSTATEMENT, CometStatement.class, "grid::delete", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_RESERVED ("4.0.5.8456", 66, StatementType.PANELSTATEMENT, CometStatement.class, "grid::reserved (1)", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_CLIENT_POPUP ("4.0.5.8456", 67, StatementType.PANELSTATEMENT, CometStatement.class, "grid::client popup", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_PREVIEW_PATH ("4.0.5.8456", 68, StatementType.PANELSTATEMENT, CometStatement.class, "grid::preview path", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_PAGETYPE ("4.0.5.8456", 69, StatementType.PANELSTATEMENT, CometStatement.class, "grid::page type", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_TYPES ("4.0.5.8456", 70, StatementType.PANELSTATEMENT, CometStatement.class, "grid::grid type", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_RESERVED2 ("4.0.5.8456", 71, StatementType.PANELSTATEMENT, CometStatement.class, "grid::reserved (2)", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_CLIENT_TYPE ("4.0.5.8456", 72, StatementType.PANELSTATEMENT, CometStatement.class, "grid::client types", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_CLIENT ("4.0.5.8456", 73, StatementType.PANELSTATEMENT, CometStatement.class, "grid::clients", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_RESERVED3 ("4.0.5.8456", 74, StatementType.PANELSTATEMENT, CometStatement.class, "grid::reserved (3)", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_DOMAIN ("4.0.5.8456", 75, StatementType.PANELSTATEMENT, CometStatement.class, "grid::domains", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_DELETE_ELEMENTS ("4.0.5.8456", 76, StatementType.PANELSTATEMENT, CometStatement.class, "grid::delete all elements", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ADD_ELEMENT ("4.0.5.8456", 77, StatementType.PANELSTATEMENT, CometStatement.class, "grid::add element", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_LOAD_ELEMENTS ("4.0.5.8456", 78, StatementType.PANELSTATEMENT, CometStatement.class, "grid::load elements", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_SORTED_LIST ("4.0.5.8456", 79, StatementType.PANELSTATEMENT, CometStatement.class, "grid::sorted list", "", ""), 
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ADD ("4.0.5.8456", 80, StatementType.PANELSTATEMENT, CometStatement.class, "grid::add", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_SIZE_AND_PAGETYPE ("4.0.5.8456", 81, StatementType.PANELSTATEMENT, CometStatement.class, "grid::size and page type", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ELEMENT_BY_NAME ("4.0.5.8456", 82, StatementType.PANELSTATEMENT, CometStatement.class, "grid::elment by name", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ELEMENT ("4.0.5.8456", 83, StatementType.PANELSTATEMENT, CometStatement.class, "grid::element", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_ELEMENTS_SIZE_AND_PAGETYPE ("4.0.5.8456", 84, StatementType.PANELSTATEMENT, CometStatement.class, "grid::element size and page type", "", ""),
		@Obsolete(reason="Grids are no longer supported or required in a Comet 4 / Publishing Server environment. Use page templates instead.")
		GRID_BEFORE_DELETE ("4.0.5.8456", 119, StatementType.PANELSTATEMENT, CometStatement.class, "grid::before delete", "", ""),
		/**
		 * Three parameters in order: id lower bound, path pattern and alias pattern; the selected
		 * columns are id, path, alias, description and enabled.
		 */
		SETTINGS_LIST ("4.0.5.8456", 85, StatementType.PANELSTATEMENT, CometStatement.class,  "setting::list", "\"datafiles.xml\" select id, path, alias, description, enabled node datafiles.datafile where id > ? and path like ? and alias like ?", ""), 
		/**
		 * Selects all ids above 0 ordered by id; the statement itself does not compute a new id.
		 */
		SETTINGS_NEW_ID ("4.0.5.8456", 86, StatementType.PANELSTATEMENT, CometStatement.class, "setting::new id", "\"datafiles.xml\" select id node datafiles.datafile where id > 0 orderby id", ""), 
		/**
		 * Insert with five parameters: id, path, alias and description, then the id again in the
		 * where clause.
		 */
		SETTINGS_ADD ("4.0.5.8456", 87, StatementType.PANELSTATEMENT, CometStatement.class, "setting::add item", "\"datafiles.xml\" insert id   = ?, path        = ?, alias       = ?, description = ? node datafiles.datafile where id = ?", ""), 
		SETTINGS_CHANGE_ALIAS ("4.0.5.8456", 88, StatementType.PANELSTATEMENT, CometStatement.class, "setting::change alias", "\"datafiles.xml\" update alias = ?, description = ? node datafiles.datafile where id = ?", ""),
		SETTINGS_CHANGE_PATH ("4.0.5.8456", 89, StatementType.PANELSTATEMENT, CometStatement.class, "setting::change path", "\"datafiles.xml\" update path = ? node datafiles.datafile where id = ?", ""), 
		SETTINGS_DELETE ("4.0.5.8456", 90, StatementType.PANELSTATEMENT, CometStatement.class, "setting::delete", "\"datafiles.xml\" delete node datafiles.datafile where id = ?", ""), 
		/**
		 * Two parameters: the new enabled value, then the id of the datafile entry.
		 */
		SETTINGS_ACTIVATE ("4.0.5.8456", 91, StatementType.PANELSTATEMENT, CometStatement.class, "setting::activate or deactivate", "\"datafiles.xml\" update enabled = ? node datafiles.datafile where id = ?", ""),
		/**
		 * The default login script turns document watching on with system::set_docwatch (1), sets
		 * the download preference, makes the preferences non-editable, disables the soap proxy,
		 * sets the template and tag options to 0 and the script buffer to 8192, and returns 0.
		 */
		LOGIN_SCRIPT ("4.0.5.8456", 92, StatementType.PANELSTATEMENT, CometLoginScript.class, "session::after login", "/** \n" + 
				" * After Login.\n" +
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is executed after login to the PublishingServer.\n" +
				" *\n" + 
				" * For usage examples see the Comet Plugins Online documentation.\n" +
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" +
				" */\n" +
				"#include \"internal/types.h\"\n" +
				"  int main () {\n" +
				"  // activate docwatch\n" +
				"  // if you need to handle document events\n" +
				"  // uncomment the following line\n" +
				"  system::set_docwatch (1); \n" +
				"  \n" +
				"  // set velvilia:cometserver preferences\n" +
				"  // see the PlugIn documentation for further information\n" +
				"  // if you have not installed the publication module\n" +
				"  // there is no need to adapt the following lines\n" +
				"  velvilia::set_pref (kVelviliaDownloadPolicy, kVelviliaAlwaysDownload);\n" +
				"  \n" +
				"  // do not allow users to change these settings\n" +
				"  velvilia::set_prefs_editable (0);\n" + 
				"  \n" +
				"  // do NOT use soap proxy\n" +
				"  velvilia::use_soap_proxy (0);\n" +
				"  \n" +
				"  // we save w2ml alongside with templates:\n" +
				"  prefs::add_w2ml_to_templates (0);\n" +
				"  \n" +
				"  // uncomment the following lines to enable\n" +
				"  // the new taggedtext import and export behaviour\n" +
				"  prefs::set_tags_readable (0);\n" +
				"  prefs::set_tags_writeable (0);\n" +
				"  prefs::set_script_buffer (8192);\n" +
				"  return 0;\n" +
				"}", ""),
		/**
		 * The default returns 0; per its own text, a non-zero return refuses the login. It shares
		 * CometLoginScript with LOGIN_SCRIPT, so a lookup by that class returns LOGIN_SCRIPT,
		 * which is declared first.
		 */
		ALLOW_LOGIN ("4.0.5.8456", 139, StatementType.PANELSTATEMENT, CometLoginScript.class, "session::allow login", "/** \n" + 
				" * Allow Login.\n" +
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is executed after login to the PublishingServer and \n" +
				" * BEFORE executing any login action or initialization.\n" +
				" *\n" + 
				" * For usage examples see the Comet Plugins Online documentation.\n" +
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" +
				" */\n" +
				"  int main () {\n" +
				"  // return 0 to allow or any non zero value to disallow\n" +
				"  // login. In the latter case you should show an alert \n" +
				"  // why login is denied\n" +
				"  return 0;\n" +
				"}", ""),
		PAGETEMPLATE_BEFORE_DELETE ("4.0.5.8456", 120, StatementType.PANELSTATEMENT, CometStatement.class, "pagetemplate::before delete", "", ""),
		/**
		 * An ACTION placed among the panel statements; only its type counts, not its position, so
		 * it appears in getActionTypes, getActionClasses and getActionInfos like any other action.
		 */
		PAGETEMPLATE_INSERT_SCRIPT ("4.0.5.8456", 54, StatementType.ACTION, CometPageTemplateInsertScript.class, "pagetemplate::insert", ""),
		/**
		 * The script writes 1001 into *gActionID, which is the scriptId of DROP_URL_SCRIPT, the
		 * default action declared further down.
		 */
		DROP_URL_ID ("4.0.5.8456", 122, StatementType.PANELSTATEMENT, CometStatement.class, "ui::drop url id", "int main() {\n" + 
				"  *gActionID = 1001;\n" + 
				"  return 0;\n" + 
				"}", ""),
		/**
		 * Carries configVersion 4.1.5.15820 and its own CometUrlLinkScript class; the default
		 * script sets gDestFolder to an empty string and returns 0.
		 */
		URL_LINK ("4.1.5.15820", 141, StatementType.PANELSTATEMENT, CometUrlLinkScript.class, "url::link", 
				"/**\n" + 
				" * Script to handle URL LINK events.\n" +
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * The following global variables are defined:\n" + 
				" *  - gDestFolder String: output variable for destination folder\n" + 
				" *  - gDestName char *: name for local image file\n" + 
				" *  - gURL char *: url being linked\n" + 
				" *  - gDocumentID char *: ID of the document\n" +
				" *\n" + 
				" * For usage examples see the Comet Plugins Online documentation.\n" +
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" +
				" */\n" +
				"int main() {\n" + 
				"  string::set (gDestFolder, \"\");\n" + 
				"  return 0;\n" + 
				"}", ""),
		LIBRARY_EXPORT_ID ("4.0.5.8456", 123, StatementType.PANELSTATEMENT, CometStatement.class, "library::export id", "", ""),
		LIBRARY_IMPORT_ID ("4.0.5.8456", 124, StatementType.PANELSTATEMENT, CometStatement.class, "library::import id", "", ""),
		@Obsolete(reason="Currently unused")
		TODO_RESERVED1 ("4.0.5.8456", 200001, StatementType.PANELSTATEMENT, CometStatement.class, "todo::reserved (1)", "", ""),
		@Obsolete(reason="Currently unused")
		TODO_RESERVED2 ("4.0.5.8456", 200002, StatementType.PANELSTATEMENT, CometStatement.class, "todo::reserved (2)", "", ""),
		//
		// Conditions, find statements, preview statements and condition menues
		//
		PRODUCT_CONDITION ("4.0.5.8456", DISABLED, StatementType.CONDITION, CometProductCondition.class, "product::condition", "", ""),
		/**
		 * PRODUCT_CONDITION above and the entries down to PUBLICATION_CONDITIONMENUE use DISABLED
		 * for scriptId and classId and are not ACTION, so no id lookup, action list or action info
		 * includes them; getStatementDescriptorByClass can still find each through its own class.
		 */
		PRODUCT_FINDSTATEMENT ("4.0.5.8456", DISABLED, StatementType.FINDSTATEMENT, CometFindStatement.class, "product::find statement", "", ""),
		PREVIEW_PREVIEWSTATEMENT ("4.0.5.8456", DISABLED, StatementType.PREVIEWSTATEMENT, CometPreviewStatement.class, "preview::preview statement", "", ""),
		PUBLICATION_CONDITION ("4.0.5.8456", DISABLED, StatementType.CONDITION, CometPublicationCondition.class, "publication::condition", "", ""),
		PUBLICATION_CONDITIONMENUE ("4.0.5.8456", DISABLED, StatementType.CONDITIONMENUE, CometPublicationConditionMenue.class, "publication::condition menue", "", ""),
		/**
		 * An ACTION with scriptId and classId 0. The class-id search needs a positive scriptId and
		 * is skipped entirely for classId 0, so it never returns this entry, yet it is listed by
		 * getActionTypes and sorts first in getActionInfos.
		 */
		SCRIPT_LIBRARY ("4.0.5.8456", 0, StatementType.ACTION, CometScriptLibrary.class, "library", ""),
		//
		// Default scripts
		//
		DROP_URL_SCRIPT ("4.0.5.8456", 1001, 40, StatementType.DEFAULTACTION, CometDropUrlScript.class, "ui::drop url script", "/** \n" + 
			" * Drop Url Script.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed when an URL is dropped in the document.\n" + 
			" * The following variables are available:\n" + 
			" *       gURL      char *  url\n" + 
			" *       gPage     int     page index\n" + 
			" *       gDropX    float   x coordinate on page\n" + 
			" *       gDropY    float   y coordinate on page\n" + 
			" *       gLayer    char *  target layer name\n" + 
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main() {\n" + 
			"  int resultCode = 0;\n" + 
			"  // your code goes here\n" + 
			"  return resultCode;\n" + 
			"}", UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", ""),
		/**
		 * Like DROP_URL_SCRIPT above, it uses the twelve-argument constructor, so scriptId 1002
		 * and classId 19 differ: 1002 is the number in PUBLICATION_DOUBLECLICK_ID and 19 is
		 * PANEL_PUBLICATION_DOUBLECLICK's id. The script logs the clicked row as gClicked+1,
		 * turning the 0-based index into a 1-based one (index 0 logs row 1), and returns at once
		 * when gDocument is not a valid document.
		 */
		PUBLICATION_DOUBLECLICK ("4.0.5.8456", 1002, 19, StatementType.DEFAULTACTION, CometPublicationEventScript.class, "publication::double click", "/** \n" + 
			" * Publication Double Click.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed when a publication entry is double clicked OR\n" +
			" after checkout.\n" +
			" * The following variables are available:\n" + 
			" *       gDocument ItemRef 0 or valid document ref\n" + 
			" *       gClicked  0-based index of the row clicked\n" + 
			" *  + several tags replaced with the publication context, see example\n" +
			" *    script below or Comet Plugins Online documentation.\n" +
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wlog(\"\", \"# Publication doubleclick or checkout: row %d : %d (%s of %s of %s)\\n\\nEdit the event/publication/doubleclick.xml script to get rid of this message.\",\n" + 
			"       gClicked+1,\n" + 
			"       gRecordID,\n" + 
			"       \"<Name>\",\n" + 
			"       \"<DokumentInfo>\",\n" + 
			"       \"<parent.DokumentInfo>\");\n" + 
			"  // Finish script in case of a double click\n" + 
			"  if (!document::is_valid (gDocument)) return 0;\n" + 
			"\n" +
			"  // if gDocument refers a valid document, this script is \n" + 
			"  // executed in a checkout / open context. We can operate on\n" + 
			"  // that document below, if required.\n" + 
			"  return 0;\n" + 
			"}", UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", ""),
		/**
		 * scriptId 1007 is the number in PRODUCT_DOUBLECLICK_ID and classId 18 is
		 * PANEL_PRODUCT_DOUBLECLICK's id. The script only logs the 1-based row and gRecordStringID
		 * and returns 0.
		 */
		PRODUCT_DOUBLECLICK ("4.0.5.8456", 1007, 18, StatementType.DEFAULTACTION, CometProductEventScript.class, "product::double click", "/** \n" + 
			" * Product Double Click.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed when a product entry is double clicked.\n" +
			" * The following variables are available:\n" + 
			" *       gClicked  0-based index of the row clicked\n" + 
			" *  + several tags replaced with the product context, see example\n" +
			" *    script below or Comet Plugins Online documentation.\n" +
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wlog(\"\", \"# Product doubleclick: row %d : %s\\n\\nEdit the event/productpool/doubleclick.xml script to get rid of this message.\",\n" + 
			"       gClicked+1,\n" + 
			"       gRecordStringID);\n" + 
			"  return 0;\n" + 
			"}", UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", ""),
		/**
		 * scriptId 1008 is the number in PREVIEW_DOUBLECLICK_ID and classId 20 is
		 * PANEL_PREVIEWS_DOUBLECLICK's id; the body follows the product double click, including
		 * its log text.
		 */
		PREVIEW_DOUBLECLICK ("4.0.5.8456", 1008, 20, StatementType.DEFAULTACTION, CometPreviewEventScript.class, "preview::double click", "/** \n" + 
			" * Preview Double Click.\n" + 
			" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" * This script is executed when a preview entry is double clicked.\n" +
			" * The following variables are available:\n" + 
			" *       gClicked  0-based index of the row clicked\n" + 
			" *  + several tags replaced with the preview context, see example\n" +
			" *    script below or Comet Plugins Online documentation.\n" +
			" *\n" + 
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */\n" +
			"int main () {\n" + 
			"  wlog(\"\", \"# Preview doubleclick: row %d : %s\\n\\nEdit the event/productpool/doubleclick.xml script to get rid of this message.\",\n" + 
			"       gClicked+1,\n" + 
			"       gRecordStringID);\n" + 
			"  return 0;\n" + 
			"}", UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", ""),
		/**
		 * The first default action with UPDATE_UNMODIFIED_IF_EXISTS. The script fetches the
		 * document's product selection, allocates two 10000-byte buffers, calls
		 * productlist::establish over the document's page count with the template ids and flags
		 * set at its top, then logs the collected messages as errors when msg is non-empty and
		 * success otherwise; both buffers are released before main returns 0.
		 */
		PUBLICATION_PLANNER_BUILD_PRODUCT_SELECTION ("4.0.5.8456", 1003, 47, StatementType.DEFAULTACTION, CometDocumentPlanningScript.class, "Build Product Selection", 
			"/*\n" + 
			" *   Script Name      : Build Product Selection (Publication Planner)  \n" + 
			" *   Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
			" *\n" + 
			" *   File             : \n" + 
			" *   Author           : Alex Example  \n" + 
			" *   Creation Date    : Fri Feb 23 12:30:00 CET 2012  \n" + 
			" *   Description      : Known Problems   :  \n" + 
			" *   History          : \n" + 
			" *         Mon Aug 24 12:49:00 CET 2015: Sam Sample\n" + 
			" *           Adaptions for Publishing Server integration\n" + 
			" *         Tue Dec 08 14:07:00 CET 2015: Sam Sample\n" + 
			" *           use publication module functions to fetch document\n" + 
			" *           product selection\n" +
			" * For usage examples see the Comet Plugins Online documentation.\n" + 
			" *\n" + 
			" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
			" */ \n" +
			"#include \"internal/text.h\" \n" +
			"#include \"internal/products.h\" \n" +
			"#include \"internal/types.h\" \n" + 
			"\n" +
			"int main() {\n" +
			"  //\n" +
			"  // TODO:\n" +
			"  //    Set to valid ID of a existing page template.\n" +
			"  //    This page template must exist in your comet repository.\n" +
			"  //    If a page template has already been set in the target\n" + 
			"  //    document, you can also set 'flags' to kPreferExistingPages.\n" +
			"  //\n" +
			"  int         pageTemplateId = 12345;\n" +
			"  //\n" +
			"  // OPTIONALLY: \n" +
			"  //    Build flags. Refer to the Comet InDesign Plugin documentation for\n" + 
			"  //    possible values.\n" +
			"  //    Examples:\n" +
			"  //       int flags = kPreferExistingPages;\n" +
			"  //       int flags = kAutoDetectType + kLoadMasterItems;\n" +
			"  //       ...\n" +
			"  //\n" +
			"  int         flags = 0; // = no build flags\n" + 
			"\n" +
			"  //\n" +
			"  // OPTIONALLY:\n" +
			"  //    we use the templates defined in the planning system.\n" +
			"  //    To override this, set defaultTemplateId to the ID of a valid\n" +
			"  //    template in your comet repository.\n" +
			"  //    This template will then be used for products with no template\n" +
			"  //    definition, or - depending on flags - for just all products.\n" +
			"  //\n" +
			"  int         defaultTemplateId = 0;\n" + 
			"\n" + 
			"  //\n" +
			"  // OPTIONALLY:\n" +
			"  //    Use a prescript to filter the product list loaded from the\n" + 
			"  //    planning system.\n" + 
			"  //\n" +
			"  int preScript = 0;\n" +
			"\n" +
			"  ProductList prds = publication::get_document_product_selection();  \n" +
			"  char *      msg  = alloc(10000);\n" + 
			"  char *      tmp  = alloc(10000);\n" + 
			"  wlog(\"\", \"BUILD PRODUCT SELECTION START BUILD PRODUCTS page =%d\\n\", document::pages(gDocument));\n" + 
			"  //Start build pages  \n" + 
			"  productlist::establish(prds, 0, document::pages(gDocument), \"de\", pageTemplateId, defaultTemplateId, flags, preScript, 0, \"\", msg);\n" + 
			"  if (strlen(msg)) {   \n" + 
			"    wtlog(\"\", \"ERRORS:\\n%s\\nBUILD DONE WITH ERRORS IN DOCUMENT %s\\n\", msg, document::path(tmp, gDocument));\n" + 
			"  } \n" + 
			"  else {\n" + 
			"    wtlog(\"\", \"BUILD DONE SUCCESSFULLY IN DOCUMENT %s\\n\", document::path(tmp, gDocument));\n" + 
			"  }\n" + 
			"  release(msg);\n" + 
			"  release(tmp);\n" + 
			"  wlog(\"\", \"END BUILD PRODUCT SELECTION\\n\");\n" + 
			"  return 0;\n" +
			"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, null, "", "", ""),
		/**
		 * Uses the thirteen-argument constructor with hierarchy "Table Of Contents" and sort 10,
		 * so DELETE_TOC_ENTRY, in the same hierarchy with sort 20, follows it. classId 3 ties it
		 * to PANEL_PRODUCT, whose class CometProductPanelScript it shares. As shipped, the script
		 * shows a message asking for adaption and keeps the insert call commented out.
		 */
		WRITE_TOC_ENTRY("4.1.0.9065", 1009, 3, StatementType.DEFAULTACTION, CometProductPanelScript.class, 
				"Write for current document",
				"/*\n" + 
				" *   Script Name      : Write table of content entries  \n" + 
				" *   Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" *   File             : \n" + 
				" *   Author           : Sam Sample  \n" + 
				" *   Creation Date    : Tue Jun 21 10:00:00 CET 2016  \n" + 
				" *   Description      : Example script to generate table of content\n" + 
				" *                      entries for a document\n" + 
				" *   Known Problems   :  \n" + 
				" *   History          : \n" +
				" * For usage examples see the Comet Plugins Online documentation.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */ \n" +
				"#include \"internal/types.h\"\n" +
				"int main () {\n" + 
				"  // to define, which placeholders should be used to generate\n" + 
				"  // table of content records, we need a LinkList of type\n" + 
				"  // \"placeholder\"\n" + 
				"  LinkList placeholders = linklist::alloc(1);\n" +
				"\n" +
				"  int result;\n" +
				"\n" +
				"  // placeholder IDs are project specific, so the following lines \n" + 
				"  // most probably have to be adapted\n" + 
				"  linklist::insert(placeholders, 268435763);\n" + 
				"  linklist::insert(placeholders, 268435795);\n" + 
				"  // etc.\n" + 
				"\n" + 
				"  // the linklist::insert_toc_entry function takes 4 parameters:\n" + 
				"  //  - list of placeholders (mandatory)\n" + 
				"  //  - scope (optional), one of \n" + 
				"  //         kDesignateDocument,\n" + 
				"  //         kVisibleLayers or \n" + 
				"  //         kActiveLayer\n" + 
				"  //  - publication (optional) name or ID of the publication\n" + 
				"  //  - documentId (optional) ID of the document\n" + 
				"  // If publication or documentId are empty, these values are read from\n" +
				"  // from document XML attributes, if available.\n" + 
				"  // \n" +
				"  // NOTE: when writing toc entries, existing entries for the same \n" + 
				"  //       document, scope and placeholders are deleted before.\n" + 
				"  showmessage(\"This script requires adaption before it can be used in your project. Please edit the script content in ISON, Comet Explorer > [ project ] > InDesign Desktop Panel > Product Pool\");\n" +
				"  // after adaption, remove the comment marks below:\n" +
				"  // result = linklist::insert_toc_entry(placeholders, kDesignateDocument);\n" +
				"\n" +
				"  return result;\n" +
				"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, null, "", "Table Of Contents", 10, ""),
		/**
		 * Same hierarchy as WRITE_TOC_ENTRY with sort 20; its script likewise shows the adaption
		 * message and keeps linklist::delete_toc_entry commented out.
		 */
		DELETE_TOC_ENTRY("4.1.0.9065", 1010, 3, StatementType.DEFAULTACTION, CometProductPanelScript.class, 
				"Delete for current document",
				"/*\n" + 
				" *   Script Name      : Delete table of content entries\n" +
				" *   Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" *   File             : \n" + 
				" *   Author           : Sam Sample  \n" + 
				" *   Creation Date    : Tue Jun 21 10:00:00 CET 2016  \n" + 
				" *   Description      : Example script to generate table of content\n" + 
				" *                      entries for a document\n" + 
				" *   Known Problems   :  \n" + 
				" *   History          : \n" +
				" * For usage examples see the Comet Plugins Online documentation.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */ \n" +
				"#include \"internal/types.h\"\n" +
				"int main () {\n" + 
				"  // to define, which table of content records should be deleted\n" + 
				"  // we need a LinkList of type \"placeholder\"\n" + 
				"  LinkList placeholders = linklist::alloc(1);\n" +
				"\n" +
				"  int result;\n" +
				"\n" +
				"  // placeholder IDs are project specific, so the following lines \n" + 
				"  // most probably have to be adapted\n" + 
				"  linklist::insert(placeholders, 268435763);\n" + 
				"  linklist::insert(placeholders, 268435795);\n" + 
				"  // etc.\n" + 
				"\n" + 
				"  // the linklist::delete_toc_entry function takes 4 parameters:\n" + 
				"  //  - list of placeholders (mandatory)\n" + 
				"  //  - scope (optional), one of \n" + 
				"  //         kDesignateDocument,\n" + 
				"  //         kVisibleLayers or \n" + 
				"  //         kActiveLayer\n" + 
				"  //  - publication (optional) name or ID of the publication\n" + 
				"  //  - documentId (optional) ID of the document\n" + 
				"  // If publication or documentId are empty, these values are read from\n" +
				"  // from document XML attributes, if available.\n" + 
				"  // \n" +
				"  // NOTE: only entries for the same document, scope and placeholders are deleted\n" +
				"  showmessage(\"This script requires adaption before it can be used in your project. Please edit the script content in ISON, Comet Explorer > [ project ] > InDesign Desktop Panel > Product Pool\");\n" +
				"  // after adaption, remove the comment marks below:\n" +
				"  // result = linklist::delete_toc_entry(placeholders, kDesignateDocument);\n" +
				"\n" +
				"  return result;\n" +
				"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, null, "", "Table Of Contents", 20, ""),
		/**
		 * The three trace actions are the only descriptors with a front-row link, each built by
		 * createFronRowLink; this one has the EYE icon, shortcut Cmd+Ctrl+T, hierarchy Trace and
		 * sort 10. The script queries ::getTraceStatus into a 4096-byte buffer; when the answer
		 * starts with "1" it reports trace as already active, otherwise it sends ::activateTrace.
		 * A failed query is closed before returning -1.
		 */
		ACTIVATE_TRACE_PRODUCTPANEL("4.0.5.8456", 1004, 3, StatementType.DEFAULTACTION, CometProductPanelScript.class, "Activate trace", "/** \n" + 
				" * Activate trace for this session\n" + 
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is part of the standard installation of the CometBridge\n" +
				" * application. It will be created automatically for all projects.\n" +
				" * You can edit this script if required. If you delete it, it will be\n" + 
				" * recreated, when the PublishingServer or the CometConfiguration application\n" +
				" * is restarted.\n" + 
				" * Unmodified scripts will be updated automatically, if an updated server version\n" + 
				" * provides modified versions of this script.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */\n" +
				"#include \"internal/types.h\"\n" + 
				"\n" + 
				"int main() {\n" + 
				"\tSOAP conn = soap::connection();\n" + 
				"\tQuery qu = 0;\n" + 
				"\tchar  buffer[4096];\n" + 
				"\tif (conn == 0) {\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\tqu = soap::call(conn, \"pcs\");\n" + 
				"\tquery::send(qu, \"::getTraceStatus\");\n" + 
				"\tquery::output(qu, kString, buffer, 4096);\n" + 
				"\tif (!query::exec(qu)) {\n" + 
				"\t\tquery::close(qu);\n" + 
				"\t\tshowerror(\"Activating trace failed:\\nCouldn't query current trace status.\");\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\twhile (query::fetch(qu));\n" + 
				"\tquery::close(qu);\n" + 
				"\tif (strstr(buffer, \"1\") == buffer) {\n" + 
				"\t\tshowmessage(\"Trace has already been activated for this session.\\n\\nYou can use the velvilia:ison trace viewer to examine log messages.\\nTracing is deactivated automatically, as soon as you logout or quit InDesign.\");\n" + 
				"\t\treturn 0;\n" + 
				"\t}\n" +
				"\tqu = soap::call(conn, \"pcs\");\n" + 
				"\tquery::send(qu, \"::activateTrace\");\n" + 
				"\tif (!query::exec(qu)) {\n" + 
				"\t\tquery::close(qu);\n" + 
				"\t\tshowerror(\"Activating trace failed:\\nCouldn't set trace status.\");\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\tquery::close(qu);\n" + 
				"\tshowmessage(\"Trace is now activated for this session.\\n\\nYou can now use the velvilia:ison trace viewer to examine log messages.\\n\\nPlease note, that activating trace can significantly decrease performance. Tracing is deactivated automatically, as soon as you logout or quit InDesign.\");\n" + 
				"\treturn 0;\n" + 
				"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, createFronRowLink("Activate Trace", CometScript.FrontRowLink.ResourceIcon.EYE, "Activate trace for this session"), "Cmd+Ctrl+T", "Trace", 10, ""),
		/**
		 * Sort 20 places it after activation in the Trace hierarchy, and its shortcut adds Shift
		 * to the activation shortcut. The status test is inverted: a buffer starting with "0"
		 * means nothing is to be done, otherwise ::deactivateTrace is sent.
		 */
		DEACTIVATE_TRACE_PRODUCTPANEL("4.0.5.8456", 1005, 3, StatementType.DEFAULTACTION, CometProductPanelScript.class, "Deactivate trace", "/** \n" + 
				" * Deactivate trace for this session\n" + 
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is part of the standard installation of the CometBridge\n" +
				" * application. It will be created automatically for all projects.\n" +
				" * You can edit this script if required. If you delete it, it will be\n" + 
				" * recreated, when the PublishingServer or the CometConfiguration application\n" +
				" * is restarted.\n" + 
				" * Unmodified scripts will be updated automatically, if an updated server version\n" + 
				" * provides modified versions of this script.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */\n" +
				"#include \"internal/types.h\"\n" + 
				"\n" + 
				"int main() {\n" + 
				"\tSOAP conn = soap::connection();\n" + 
				"\tQuery qu = 0;\n" + 
				"\tchar  buffer[4096];\n" + 
				"\tif (conn == 0) {\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\tqu = soap::call(conn, \"pcs\");\n" + 
				"\tquery::send(qu, \"::getTraceStatus\");\n" + 
				"\tquery::output(qu, kString, buffer, 4096);\n" + 
				"\tif (!query::exec(qu)) {\n" + 
				"\t\tquery::close(qu);\n" + 
				"\t\tshowerror(\"Deactivating trace failed:\\nCouldn't query current trace status.\");\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\twhile (query::fetch(qu));\n" + 
				"\tquery::close(qu);\n" + 
				"\tif (strstr(buffer, \"0\") == buffer) {\n" + 
				"\t\tshowmessage(\"Trace has not been activated for this session.\");\n" + 
				"\t\treturn 0;\n" + 
				"\t}\n" +
				"\tqu = soap::call(conn, \"pcs\");\n" + 
				"\tquery::send(qu, \"::deactivateTrace\");\n" + 
				"\tif (!query::exec(qu)) {\n" + 
				"\t\tquery::close(qu);\n" + 
				"\t\tshowerror(\"Deactivating trace failed:\\nCouldn't set trace status.\");\n" + 
				"\t\treturn -1;\n" + 
				"\t}\n" +
				"\tquery::close(qu);\n" + 
				"\tshowmessage(\"Trace is now deactivated for this session.\");\n" + 
				"\treturn 0;\n" + 
				"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, createFronRowLink("Deactivate Trace", CometScript.FrontRowLink.ResourceIcon.DELETE, "Deactivate trace for this session"), "Shift+Cmd+Ctrl+T", "Trace", 20, ""),
		/**
		 * Sort 30 and an empty shortcut. The script asks for a folder, writes and removes a probe
		 * file to read its creation date, builds the path folder/trace_<user>_<date>.csv, runs the
		 * getSessionTracerMessages stringtable query for the session and writes one line per row.
		 * Output buffers are bound with sizes one below their allocations, 4095 for 4096 and 65535
		 * for 65536, and the single-pass for (;;) lets each failure break to the common release
		 * code.
		 */
		EXPORT_TRACE_PRODUCTPANEL("4.0.5.8456", 1006, 3, StatementType.DEFAULTACTION, CometProductPanelScript.class, "Export trace", "/** \n" + 
				" * Export trace for this session\n" + 
				" * Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" * This script is part of the standard installation of the CometBridge\n" +
				" * application. It will be created automatically for all projects.\n" +
				" * You can edit this script if required. If you delete it, it will be\n" + 
				" * recreated, when the PublishingServer or the CometConfiguration application\n" +
				" * is restarted.\n" + 
				" * Unmodified scripts will be updated automatically, if an updated server version\n" + 
				" * provides modified versions of this script.\n" + 
				" *\n" + 
				" * (c) 2003 - 2018 Example Vendor, 1 Sample Road, Sampletown\n" + 
				" */\n" +
				"#include \"internal/types.h\"\n" + 
				"\n" + 
				"int main() {\n" + 
				"  \n" + 
				"  char tmp1[4096];\n" + 
				"  char tmp2[4096];\n" + 
				"  \n" + 
				"  char filepath[4096];\n" + 
				"  \n" + 
				"  char * outId = alloc(4096);\n" + 
				"  char * outTimestamp = alloc(4096);\n" + 
				"  char * outSessionId = alloc(4096);\n" + 
				"  char * outUser = alloc(4096);\n" + 
				"  char * outType = alloc(4096);\n" + 
				"  char * outSource = alloc(4096);\n" + 
				"  char * outHint = alloc(65536);\n" + 
				"  char * outMessage = alloc(65536);\n" + 
				"  \n" + 
				"  int result = 0;\n" + 
				"  int file = 0;\n" + 
				"  SOAP connection = soap::connection();\n" + 
				"  Query qu = 0;\n" + 
				"  \n" + 
				"  for (;;) {\n" + 
				"    result = file::select_folder(filepath, \"Please select output folder\");\n" + 
				"    if (result != 0) {\n" + 
				"      break;\n" + 
				"    }\n" +
				"    strcpy(tmp1, filepath);\n" + 
				"    strcat(tmp1, \"/export_trace_test\");\n" + 
				"    file = file::open(tmp1, \"w\");\n" + 
				"    if (file == 0) {\n" + 
				"      showmessage(\"Cannot write in folder \'%s\'\", filepath);\n" + 
				"    }\n" +
				"    file::close(file); \n" + 
				"    file::get_date(tmp1, kDateCreated, 104, tmp2);\n" + 
				"    file::remove(tmp1);\n" + 
				"  \n" + 
				"    strcat(filepath, \"/trace_\");\n" + 
				"    strcat(filepath, soap::user(connection, tmp1));\n" + 
				"    strcat(filepath, \"_\");\n" + 
				"    strcat(filepath, tmp2);\n" + 
				"    strcat(filepath, \".csv\");\n" + 
				"    showmessage(\"Exporting tracer messages for the current session to file %s\", filepath);\n" + 
				"  \n" + 
				"    file = file::open(filepath, \"w\");\n" + 
				"    if (file == 0) {\n" + 
				"      showmessage(\"Error: could not open \'%s\' for writing.\", filepath);\n" + 
				"      break;\n" + 
				"    }\n" +
				"    file::write(file,\"Id,SessionId,User,Type,Source,Hint,Message,\\n\");\n" + 
				"    qu = soap::getlist(connection, \"stringtable plugin(globalName=\'com.velvilia.pubserver.comet.bridge.CometBridge\',methodName=\'getSessionTracerMessages\')[<Session.Id>]\");\n" + 
				"    if (!qu) {\n" + 
				"      file::close(file);\n" + 
				"      showmessage(\"Memory error, cannot allocate query\");\n" + 
				"      break;\n" + 
				"    }\n" +
				"    query::output(qu, kString, outId, 4095);\n" + 
				"    query::output(qu, kString, outTimestamp, 4095);\n" + 
				"    query::output(qu, kString, outSessionId, 4095);\n" + 
				"    query::output(qu, kString, outUser, 4095);\n" + 
				"    query::output(qu, kString, outType, 4095);\n" + 
				"    query::output(qu, kString, outSource, 4095);\n" + 
				"    query::output(qu, kString, outMessage, 65535);\n" + 
				"    query::output(qu, kString, outHint, 65535);\n" + 
				"    \n" + 
				"    if (!query::exec(qu)) {\n" + 
				"      query::close(qu);\n" + 
				"      file::close(file);\n" + 
				"      showmessage(\"Error when executing request.\");\n" + 
				"      break;\n" + 
				"    }\n" +
				"    while (query::fetch(qu)) {\n" + 
				"      file::write(file, outId); file::write(file, \";\");\n" + 
				"      file::write(file, outTimestamp); file::write(file, \";\");\n" + 
				"      file::write(file, outSessionId); file::write(file, \";\");\n" + 
				"      file::write(file, outUser); file::write(file, \";\");\n" + 
				"      file::write(file, outType); file::write(file, \";\");\n" + 
				"      file::write(file, outSource); file::write(file, \";\");\n" + 
				"      file::write(file, outMessage); file::write(file, \";\");\n" + 
				"      file::write(file, outHint); file::write(file, \";\\n\");\n" + 
				"    }\n" +
				"    query::close(qu);\n" + 
				"    file::close(file);\n" + 
				"    break;\n" + 
				"  }\n" +
				"  release(outId);\n" + 
				"  release(outTimestamp);\n" + 
				"  release(outSessionId);\n" + 
				"  release(outUser);\n" + 
				"  release(outType);\n" + 
				"  release(outSource);\n" + 
				"  release(outMessage);\n" + 
				"  release(outHint);\n" + 
				"  \n" + 
				"  return result;\n" + 
				"}", UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, createFronRowLink("Export Trace", CometScript.FrontRowLink.ResourceIcon.DOWN_THICK, "Export trace messages of the current session"), "", "Trace", 30, ""),
		/**
		 * A script library built with the seven-argument constructor, so scriptId and classId are
		 * both 1011, with identifier publicationfunctions. checkinWithDialog derives its wait from
		 * the two settings: 1000 / 500 = 2 polls per second, times 60 seconds, gives 120
		 * iterations with a 500 ms sleep between them; the last run, index 119, sets 8 without
		 * sleeping and reports 119 * 500 / 1000 = 59.5 seconds. __showmessage always logs, never
		 * shows UI on the server, and otherwise shows only when uiLevel >= errorLevel, using
		 * showerror for level 1.
		 */
		PUBLICATION_FUNCTIONS ("4.1.0.11174", 1011, StatementType.DEFAULTACTION, CometScriptLibrary.class, "publication functions", "#include \"internal/types.h\"\n" + 
				"#include \"internal/publications.h\"\n" + 
				"\n" + 
				"/**\n" + 
				" * String resources for dialogs and messages.\n" + 
				" *\n" + 
				" * TODO: support translations, currently dialog title and labels are all\n" +
				" *       English\n" +
				" */\n" +
				"char * dialogTitle         = \"Set workflow status\";\n" + 
				"char * dialogPopup1Label   = \"Status\";\n" + 
				"char * dialogPopup2Label   = \"New status\";\n" + 
				"char * dialogPopup1Default = \"Do not change\";\n" + 
				"char * dialogPopup1Change  = \"Change\";\n" + 
				"\n" + 
				"// CAUTION: when changing these messages, please preserve the order and type of\n" + 
				"//          format placeholders - or also change code below, where the messages\n" + 
				"//          are refered\n" + 
				"char * documentIdMustNotBeEmptyMsg    = \"Document ID must not be empty.\";\n" + 
				"char * noWorkflowStatesAvailableMsg   = \"No workflow states available for document \'%s\' (\'%s\')\";\n" + 
				"char * userCanceledDialogMsg          = \"Workflow status not changed, operation canceled by user.\";\n" + 
				"char * dontChangeWorkflowStatusMsg    = \"Status of document \'%s\' will remain unchanged as requested\";\n" + 
				"char * invalidNewWorkflowStatusMsg    = \"Workflow status \'%d\' isn\'t a valid status, please select a different one.\";\n" + 
				"char * errorSettingWorkflowStateMsg   = \"Error \'%d\' when setting new workflow state \'%s\' to document \'%s\' (\'%s\')\";\n" + 
				"char * successfullyDoneMsg            = \"Workflow status \'%s\' has successfully been applied to document \'%s\' (\'%s\')\";\n" + 
				"char * documentCheckinFailedMsg       = \"Checkin document \'%s\' (\'%s\') failed with error code \'%d\'\";\n" + 
				"char * checkinDocumentMsg             = \"\\n***************************************\\n* Publication: checkin documentId: \'%s\', local path: \'%s\'\\n* NOTE: DEPENDING ON THE FILESIZE THIS MAY TAKE A VERY VERY _LONG_ TIME...\\n\";\n" + 
				"char * checkDocumentStatusMsg         = \"Check status of document \'%s\' (\'%s\'), run=%d / %d\";\n" + 
				"char * serverCheckinTimeoutMsg        = \"Server checkin processing for document \'%s\' (\'%s\') not finished in time. Tried %d times, operation took approx %.2f seconds\";\n" + 
				"char * documentStatusSucceededMsg     = \"Status for document \'%s\' (\'%s\') is available after %d runs, operation took approx %.2f seconds\";\n" + 
				"\n" + 
				"/**\n" + 
				" * Various settings.\n" + 
				" */\n" +
				"  // depending on the system environment, document size and workflow\n" + 
				"  // configuration, the following values may have to be adapted:\n" + 
				"  //\n" +
				"  int waitForServerSeconds            = 60;     // wait maximum 1 minute\n" + 
				"  int pollingIntervalMilliseconds     = 500;    // poll every 500ms\n" + 
				"\n" + 
				"/**\n" + 
				" * <p>\n" + 
				" *  Shows a dialog to change a document workflow status\n" + 
				" * </p>\n" + 
				" * <p>\n" + 
				" *  Shows up a dialog with 2 popups (using the cscript standard function\n" + 
				" *  \"askpopup2\") and let the user choose, whether to change the document\n" + 
				" *  workflow status or not.<br/>\n" + 
				" *  <strong>Note:</strong>\n" + 
				" *  depending on the workflow configuration, it may or may not be possible\n" + 
				" *  to change the workflow status for documents, which are currently checked\n" + 
				" *  out. To checkin a document and changing the workflow step respecting the\n" + 
				" *  document status use the checkinWithDialog function also defined in this\n" + 
				" *  library.\n" + 
				" * </p>\n" + 
				" *\n" + 
				" * @param documentId ID of the document, if executed in a document or\n" + 
				" *                   publication event script context usually \"gDocumentID\".\n" + 
				" *                   Must not be zero.\n" + 
				" * @param documentLabel label (ui name) for this document. If 0, the documentId\n" + 
				" *                   will be used in dialogs and alerts\n" + 
				" * @param uiLevel <ul>\n" + 
				" *                <li>0 = only dialog, no errors and hints</li>\n" + 
				" *                <li>1 = show warnings / errors only</li>\n" + 
				" *                <li>2 = show hints</li>\n" + 
				" *                <li>3 = show everything</li>\n" + 
				" *                <li>4 = \"debug level\"</li>\n" + 
				" *               </ul>\n" + 
				" * @param newWorkflowStatus if non-zero, this will be set to the status of the\n" + 
				" *                   document <em>after</em> running the dialog.\n" + 
				" * @return error code <ul>\n" + 
				" *                <li>0 = set workflow status was successfull</li>\n" + 
				" *                <li>1 = error (other than described below)</li>\n" + 
				" *                <li>2 = user canceled dialog or operation</li>\n" + 
				" *                <li>3 = no (next) document workflow states available</li>\n" + 
				" *                <li>4 = error when setting new workflow status</li>\n" + 
				" *               </ul>\n" + 
				" *\n" + 
				" * TODO: support translations, currently dialog title and labels are all\n" +
				" *       English\n" +
				" *\n" + 
				" */\n" +
				"int workflowStatusDialog (char * documentId, char * documentLabel, int uiLevel, WorkflowStatus newWorkflowStatus) {\n" + 
				"  int    resultCode = 0;\n" + 
				"  int    i          = 0;\n" + 
				"  char * buffer     = alloc(4096);\n" + 
				"\n" + 
				"  int dialogResult = 0,\n" + 
				"      dialogOut1   = 0,\n" + 
				"      dialogOut2   = 0;\n" + 
				"\n" + 
				"  WorkflowStatusList nextWorkflowStates = 0;\n" +
				"  WorkflowStatus     tmpWorkflowStatus  = 0;\n" + 
				"\n" + 
				"  IDTypeList   popup1Values   = 0;\n" + 
				"  IDTypeList   popup2Values   = 0;\n" + 
				"  IDType      idTypeTmp     = 0;\n" + 
				"\n" + 
				"  for (;;) {\n" + 
				"    // input validation\n" + 
				"    if (!documentLabel) documentLabel = documentId;\n" + 
				"\n" +
				"    if (!documentId || strlen(documentId) == 0) {\n" + 
				"      __showmessage(documentIdMustNotBeEmptyMsg, 1, uiLevel);\n" + 
				"      resultCode = 1;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // query next available workflow states for document\n" + 
				"    nextWorkflowStates = publication::get_next_workflow_states(documentId);\n" + 
				"    if (nextWorkflowStates == 0 || publication::workflowstatuslist::length(nextWorkflowStates) == 0) {\n" + 
				"      __showmessage (sprintf(buffer, noWorkflowStatesAvailableMsg, documentLabel, documentId), 2, uiLevel);\n" + 
				"      resultCode = 4;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // values for the first popup\n" + 
				"    popup1Values = idtypelist::alloc();\n" + 
				"\n" + 
				"    idTypeTmp =idtype::alloc();\n" + 
				"    idtype::set_id(idTypeTmp, 0);\n" + 
				"    idtype::set_stringid(idTypeTmp, dialogPopup1Default);\n" + 
				"    idtypelist::append(popup1Values, idTypeTmp);\n" + 
				"\n" + 
				"    idTypeTmp =idtype::alloc();\n" + 
				"    idtype::set_id(idTypeTmp, 1);\n" + 
				"    idtype::set_stringid(idTypeTmp, dialogPopup1Change);\n" + 
				"    idtypelist::append(popup1Values, idTypeTmp);\n" + 
				"\n" + 
				"    // values for the 2nd popup\n" + 
				"    popup2Values = idtypelist::alloc();\n" + 
				"    for (i = 0; i < publication::workflowstatuslist::length(nextWorkflowStates); ++i) {\n" + 
				"      tmpWorkflowStatus = publication::workflowstatuslist::get(nextWorkflowStates, i);\n" + 
				"      idTypeTmp = idtype::alloc();\n" + 
				"      idtype::set_id(idTypeTmp, val(publication::workflowstatus::gets(tmpWorkflowStatus, kActionId)));\n" + 
				"      idtype::set_stringid(idTypeTmp, publication::workflowstatus::gets(tmpWorkflowStatus, kLabel));\n" + 
				"      idtypelist::append(popup2Values, idTypeTmp);\n" + 
				"    }\n" +
				"\n" + 
				"    // show dialog\n" + 
				"    dialogResult = askpopup2(dialogTitle, \"\", \"\", 0,\n" + 
				"    dialogPopup1Label, &dialogOut1, \"\", \"\", popup1Values,\n" + 
				"    dialogPopup2Label, &dialogOut2, \"\", \"\", popup2Values);\n" + 
				"\n" + 
				"    // dialog canceled:\n" + 
				"    if (dialogResult == 0) {\n" + 
				"      __showmessage(userCanceledDialogMsg, 3, uiLevel);\n" + 
				"      resultCode = 2;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // in first popup \"Do not change\" was selected:\n" + 
				"    if (dialogOut1 == 0) {\n" + 
				"      __showmessage(sprintf(buffer, dontChangeWorkflowStatusMsg, documentLabel), 3, uiLevel);\n" + 
				"      resultCode = 2;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // no valid selection in 2nd popup:\n" + 
				"    if (dialogOut2 == 0) {\n" + 
				"      __showmessage(sprintf(buffer, invalidNewWorkflowStatusMsg, dialogOut2), 2, uiLevel);\n" + 
				"      resultCode = 3;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // everything ok, try to change the document workflow status:\n" + 
				"    sprintf(buffer, \"%d\", dialogOut2);\n" + 
				"    resultCode = publication::set_document_workflow_status(documentId, buffer, \"\");\n" + 
				"\n" + 
				"    if (resultCode != 0) {\n" + 
				"      __showmessage(sprintf(buffer, errorSettingWorkflowStateMsg, resultCode, buffer, documentLabel, documentId), 1, uiLevel);\n" + 
				"      resultCode = 4;\n" + 
				"      break;\n" + 
				"    }\n" +
				"    __showmessage(sprintf(buffer, successfullyDoneMsg, buffer, documentLabel, documentId), 3, uiLevel);\n" + 
				"\n" + 
				"    // apply values of the new workflow status to out parameter:\n" + 
				"    if (newWorkflowStatus) {\n" + 
				"      for (i = 0; i < publication::workflowstatuslist::length(nextWorkflowStates); ++i) {\n" + 
				"        tmpWorkflowStatus = publication::workflowstatuslist::get(nextWorkflowStates, i);\n" + 
				"        if (strcmp(publication::workflowstatus::gets(tmpWorkflowStatus, kActionId),buffer) == 0) {\n" + 
				"          break;\n" + 
				"        }\n" +
				"        tmpWorkflowStatus = 0;\n" + 
				"      }\n" +
				"      if (tmpWorkflowStatus) {\n" + 
				"        publication::workflowstatus::copy(newWorkflowStatus, tmpWorkflowStatus);\n" + 
				"      }\n" +
				"    }\n" +
				"    break;\n" + 
				"  }\n" +
				"\n" + 
				"  // cleanup\n" + 
				"  if (popup1Values != 0) {\n" + 
				"    idtypelist::clear(popup1Values);\n" + 
				"    idtypelist::release(popup1Values);\n" + 
				"  }\n" +
				"  if (popup2Values != 0) {\n" + 
				"    idtypelist::clear(popup2Values);\n" + 
				"    idtypelist::release(popup2Values);\n" + 
				"  }\n" +
				"\n" + 
				"  if (nextWorkflowStates != 0) {\n" + 
				"    publication::workflowstatuslist::release(nextWorkflowStates);\n" + 
				"  }\n" +
				"  if (buffer) release(buffer);\n" + 
				"\n" + 
				"  return resultCode;\n" + 
				"}\n" + 
				"\n" + 
				"\n" + 
				"/**\n" + 
				" * <p>\n" + 
				" *  Checks in a document and shows workflow dialog\n" + 
				" * </p>\n" + 
				" * <p>\n" + 
				" *  Checks in a document, blocks, until the checkin has been fully processed\n" + 
				" *  and then show a dialog to set a new workflow status.\n" + 
				" * </p>\n" + 
				" * <p><strong>CAUTION!</strong> if used in the publication::checkin event\n" + 
				" *    script, the result code of this function must <strong>not</strong>\n" + 
				" *    be returned directly by the calling main function.<br/>\n" + 
				" *    If the document actually <em>has</em> been checked in (i.e.: result\n" + 
				" *    code is other than 7 or 1), the main function <strong>must</strong>\n" + 
				" *    return <strong>0</strong><br/>\n" + 
				" *    Otherwise the client status of the document will remain \"checked out\"\n" + 
				" *    and thus be out of sync with the server status.<br/>\n" + 
				" *  Example:\n" + 
				" *  <pre>\n" + 
				" *    // publication::checkin script\n" + 
				" *\n" + 
				" *    int main() {\n" + 
				" *      WorflowStatus newStatus = publication::workflowstatus::alloc();\n" + 
				" *      int resultCode =\n" + 
				" *           checkinWithDialog(gDocumentID, 0, gDocumentPath,\n" + 
				" *                             3,         // get detailed ui messages\n" + 
				" *                             newStatus  // retrieve newly set status\n" + 
				" *                             );\n" + 
				" *      if (resultCode == 0) {\n" + 
				" *          showmessage(\"Status has been successfully set to \'%s\'\",\n" + 
				" *            publication::workflowstatus::gets(newStatus, kLabel));\n" + 
				" *      }\n" + 
				" *      if (resultCode == 7 || resultCode == 1) {\n" + 
				" *        return 0;\n" + 
				" *      }\n" + 
				" *      // NEVER return resultCode other than 0 in other cases!\n" + 
				" *      return 0;\n" + 
				" *    }\n" + 
				" *  </pre>\n" + 
				" *  </p>\n" + 
				" *\n" + 
				" * @param documentId ID of the document, if executed in a document or\n" + 
				" *                   publication event script context usually \"gDocumentID\".\n" + 
				" *                   Must not be zero.\n" + 
				" * @param documentLabel label (ui name) for this document. If 0, the documentId\n" + 
				" *                   will be used in dialogs and alerts\n" + 
				" * @param documentPath path of the document, usually gDocumentPath\n" + 
				" * @param uiLevel <ul>\n" + 
				" *                <li>0 = only dialog, no errors and hints</li>\n" + 
				" *                <li>1 = show warnings / errors only</li>\n" + 
				" *                <li>2 = show hints</li>\n" + 
				" *                <li>3 = show everything</li>\n" + 
				" *                <li>4 = \"debug level\"</li>\n" + 
				" *               </ul>\n" + 
				" * @param newWorkflowStatus if non-zero, this will be set to the status of the\n" + 
				" *                   document <em>after</em> running the dialog.\n" + 
				" * @return error code <ul>\n" + 
				" *                <li>0 = set workflow status was successfull</li>\n" + 
				" *                <li>1 = error (other than described below)</li>\n" + 
				" *                <li>2 = user canceled dialog or operation</li>\n" + 
				" *                <li>3 = no (next) document workflow states available</li>\n" + 
				" *                <li>4 = error when setting new workflow status</li>\n" + 
				" *                <li>7 = checkin document failed</li>\n" + 
				" *                <li>8 = server checkin process didn\'t finish in time</li>\n" + 
				" *               </ul>\n" + 
				" *\n" + 
				" * TODO: support translations, currently dialog title and labels are all\n" +
				" *       English\n" +
				" */\n" +
				"int checkinWithDialog (char * documentId, char * documentLabel, char * documentPath, int uiLevel, WorkflowStatus newWorkflowStatus) {\n" + 
				"  int resultCode = 0,\n" + 
				"      run        = 0,\n" + 
				"      status     = 0;\n" + 
				"\n" + 
				"  int iterations = 0;\n" + 
				"  float f1, f2;\n" + 
				"\n" + 
				"  char * buffer = alloc(4096);\n" + 
				"\n" + 
				"  for (;;) {\n" + 
				"    // input validation\n" + 
				"    if (!documentLabel) documentLabel = documentId;\n" + 
				"\n" +
				"    if (!documentId || strlen(documentId) == 0) {\n" + 
				"      __showmessage(documentIdMustNotBeEmptyMsg, 1, uiLevel);\n" + 
				"      resultCode = 1;\n" + 
				"      break;\n" + 
				"    }\n" +
				"    if (!documentPath || strlen(documentPath) == 0) {\n" + 
				"      __showmessage(documentIdMustNotBeEmptyMsg, 1, uiLevel);\n" + 
				"      resultCode = 1;\n" + 
				"      break;\n" + 
				"    }\n" +
				"    __showmessage(sprintf(buffer, checkinDocumentMsg, documentId, documentPath), 4, uiLevel);\n" + 
				"\n" + 
				"    resultCode = velvilia::checkin(documentId, documentPath);\n" + 
				"\n" + 
				"    if (resultCode != 0) {\n" + 
				"      __showmessage(sprintf(buffer, documentCheckinFailedMsg, documentLabel, documentId, resultCode), 1, uiLevel);\n" + 
				"      resultCode = 7;\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    // with InDesignServer: just checkin, do not show dialog\n" + 
				"    if(system::is_server()) {\n" + 
				"      break;\n" + 
				"    }\n" +
				"\n" + 
				"    f1 = 1000.0 / pollingIntervalMilliseconds;\n" + 
				"    f2 = f1 * waitForServerSeconds;\n" + 
				"    iterations = 1 * f2;\n" + 
				"\n" + 
				"    // lacy waiting for server to finish checkin processes:\n" + 
				"    for (run = 0; run < iterations; ++run) {\n" + 
				"      status = velvilia::document_status(documentId);\n" + 
				"      __showmessage(sprintf(buffer, checkDocumentStatusMsg, documentLabel, documentId, (run + 1), status), 4, uiLevel);\n" + 
				"\n" + 
				"      if (status == kAvailable) {\n" + 
				"        __showmessage(sprintf(buffer, documentStatusSucceededMsg, documentLabel, documentId, (run + 1),  ((float)run * pollingIntervalMilliseconds / 1000.0)), 4, uiLevel);\n" + 
				"        break;\n" + 
				"      }\n" + 
				"      if (run == iterations - 1) {\n" + 
				"        __showmessage(sprintf(buffer, serverCheckinTimeoutMsg, documentId, documentLabel, (run + 1), ((float)run * pollingIntervalMilliseconds / 1000.0)), 1, uiLevel);\n" + 
				"        resultCode = 8;\n" + 
				"        break;\n" + 
				"      }\n" + 
				"      system::sleep(pollingIntervalMilliseconds);\n" + 
				"    }\n" +
				"\n" + 
				"    if (resultCode == 8) break;\n" +
				"    resultCode = workflowStatusDialog (documentId, documentLabel, uiLevel, newWorkflowStatus);\n" + 
				"    break;\n" + 
				"  }\n" +
				"\n" + 
				"  // cleanup\n" + 
				"  if (buffer) release(buffer);\n" + 
				"  return resultCode;\n" + 
				"}\n" + 
				"\n" + 
				"/**\n" + 
				" * helper function to show alerts depending on a user defined log level\n" + 
				" */\n" +
				"int __showmessage (char * msg, int errorLevel, int uiLevel) {\n" + 
				"  wtlog (\"\", \"%s\\n\", msg);\n" + 
				"  if (system::is_server()) {\n" + 
				"    return 0;\n" + 
				"  }\n" +
				"  if (uiLevel >= errorLevel) {\n" + 
				"    if (errorLevel == 1) {\n" + 
				"      showerror(\"%s\", msg);\n" + 
				"    }\n" +
				"    else {\n" + 
				"      showmessage(\"%s\", msg);\n" + 
				"    }\n" +
				"  }\n" +
				"  return 0;\n" + 
				"}", "publicationfunctions"),
		/**
		 * Stops early when the document is modified or has no path. After the name dialog, where
		 * an empty answer falls back to the document name, it creates the master document, builds
		 * a temporary path under $CACHE/publication/<client>, and either writes a W2ML export when
		 * the renderer file type starts with .w2ml or duplicates the document file; it then marks
		 * the id checked out, checks it in, closes the document and removes the temporary file.
		 * progress::start announces 4 steps, matching PREPARING, UPLOADING, CLEANING_UP and
		 * REFRESHING, and on success it waits 1000 ms before reloading the publications panel.
		 */
		PUBLICATION_CREATE_MASTER_DOCUMENT("4.1.5.15574", 1013, 9, StatementType.DEFAULTACTION, CometPublicationPanelScript.class, "Create Master Document", 
				"/**\n" + 
				" *   Script Name      : Create Master Document  \n" + 
				" *   Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" *   File             : \n" + 
				" *   Author           : Sam Sample  \n" + 
				" *   Creation Date    : Thu Jun 21 10:00:00 CET 2018  \n" + 
				" *   Description      : Script to upload master documents from InDesign Desktop.\n" + 
				" *                      Depending on the server configuration, the document will\n\t\t\t\t\t\t"+
				" first be exported to W2ML format.\n" + 
				" *   Known Problems   :  \n" + 
				" *   History          : \n" + 
				" */\n" +
				"#include \"internal/panels.h\"\n" +
				"#include \"[pubserver]/plugin/com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns.c\"\n" +
				"\n" +
				"int main() {\n" +
				"\tchar * documentPath = alloc (4096);\n" +
				"\tchar * documentId   = 0;\n" +
				"\tint    result = -1;\n" +
				"\tint    test = 0;\n" +
				"\tchar * pathTmp  = alloc (4096);\n" +
				"\tchar * nameTmp  = alloc (4096);\n" +
				"\tchar * extender = alloc (4096);\n" +
				"\tchar * buffer   = alloc (4096);\n" +
				"\tchar * s1 \t\t= alloc (4096);\n" +
				"\tchar * s2 \t\t= alloc (4096);\n" +
				"\tint    dialogResult = 0;\n" +
				"\tXMLTree tree;\n" +
				"\n" +
				"\tfor (;;) {\n" +
				"\t\tif (document::get_modified(gDocument) != 0) {\n" +
				"\t\t\tshowmessage (\"DOCUMENT_IS_MODIFIED\");\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\ttest = document::path (documentPath, gDocument);\n" +
				"\t\tif (test == 0) {\n" +
				"\t\t\tshowmessage (\"DOCUMENT_HAS_NO_PATH\");\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tdocument::name (buffer, gDocument);\n" +
				"\t\tstrcpy (s1, translate(\"INPUT_MASTERDOCUMENT_NAME\"));\n" +
				"\t\tstrcpy (s2, translate(\"TITLE_MASTERDOCUMENT_NAME\"));\n" +
				"\n" +
				"\t\tdialogResult = askstring (buffer, \n" +
				"\t\t\t\t\t\t\ts1, \n" +
				"\t\t\t\t\t\t\ts2, 0, 0, 0);\n" +
				"\n" +
				"\t\tif (dialogResult == 0) {\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tprogress::start(translate(\"UPLOADING_MASTER_DOCUMENT\"), 4);\n" +
				"\n" +
				"\t\tif (strlen (buffer) == 0) {\n" +
				"\t\t\tdocument::name (buffer, gDocument);\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tdocumentId = createMasterDocument(buffer);\n" +
				"\t\t\n" +
				"\t\tif (!documentId || strlen(documentId) == 0) {\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\t\tprogress::step(translate(\"PREPARING\"), 1);\n" +
				"\t\tstrcat(pathTmp, \"$CACHE/publication/\");\n" +
				"\t\tstrcat(pathTmp, soap::client(soap::connection(), buffer));\n" +
				"\t\textender  = getRendererFileType();\n" +
				"\t\tsprintf (nameTmp, \"%s%s\", documentId, extender);\n" +
				"\n" +
				"\t\t// W2ML export mode\n" +
				"\t\tif (strstr(extender, \".w2ml\") == extender) {\n" +
				"\t\t\tstrcat (pathTmp, \"/\");\n" +
				"\t\t\tstrcat (pathTmp, nameTmp); \n" +
				"\t\t\ttree = server::get_elements (gDocument, kScopeDocument, 0, \"xmlversion:3.1;content:tagged,properties;\");\n" +
				"\t\t\tdocument::set_modified(gDocument, 0);\n" +
				"\t\t\txmlquery::write (tree, pathTmp);\n" +
				"\t\t\txmlquery::close (tree, 1);\n" +
				"\t\t}\n" +
				"\t\telse {\n" +
				"\t\t\tfile::duplicate (documentPath, pathTmp, nameTmp); \n" +
				"\t\t\tstrcat (pathTmp, \"/\");\n" +
				"\t\t\tstrcat (pathTmp, nameTmp);\n" +
				"\t\t} \n" +
				"\t\tmarkDocumentCheckedOut(documentId);\n" +
				"\t\tprogress::step(translate(\"UPLOADING\"), 1);\n" +
				"\t\tvelvilia::checkin (documentId, pathTmp);\n" +
				"\t\tdocument::close (gDocument, 0);\n" +
				"\t\tprogress::step(translate(\"CLEANING_UP\"), 1);\n" +
				"\t\tfile::remove (pathTmp);\n" +
				"\t\t\n" +
				"\t\tresult = 0;\n" +
				"\t\tbreak;\t\n" +
				"\t}\n" +
				"\tprogress::step(translate(\"REFRESHING\"), 1);\n" +
				"\tif (result == 0) {\n" +
				"\t\tsystem::sleep (1000);\n" +
				"\t\tplaceholder::reload_panel (kPanelPublications, 1);\n" +
				"\t}\n" +
				"\tprogress::stop();\n" +
				"\tif (documentId) \trelease(documentId);\n" +
				"\tif (documentPath) \trelease(documentPath);\n" +
				"\tif (pathTmp)\t\trelease(pathTmp);\n" +
				"\tif (nameTmp)\t\trelease(nameTmp);\n" +
				"\tif (extender)\t\trelease(extender);\n" +
				"\tif (buffer)\t\t\trelease(buffer);\n" +
				"\tif (s1)\t\t\t\trelease(s1);\n" +
				"\tif (s2)\t\t\t\trelease(s2);\n" +
				"\treturn result;\n" +
				"}"
			, UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, null, "", "", ""),
		/**
		 * Refuses modified or unsaved documents, lets the user edit the options returned by
		 * getMetadataOptions, then writes spreads.xml, elements.xml, groups.xml, placeholders.xml,
		 * notes.xml and finally document.w2ml into the folder <documentPath>.meta/.
		 * progress::start announces 6 steps, one per file. The W2ML pass appends
		 * ";xmlversion:3.1;content:tagged,properties;" to the options in place, so it has to stay
		 * last or the earlier files would be written with those extra options.
		 */
		PUBLICATION_EXPORT_METADATA("4.1.5.15574", 1014, 9, StatementType.DEFAULTACTION, CometPublicationPanelScript.class, "Export Metadata", 
				"/**\n" + 
				" *   Script Name      : Export Metadata  \n" + 
				" *   Configuration version: "+ CONFIGURATION_VERSION +"\n" + 
				" *\n" + 
				" *   File             : \n" + 
				" *   Author           : Sam Sample  \n" + 
				" *   Creation Date    : Thu Jun 21 10:00:00 CET 2018  \n" + 
				" *   Description      : Script export metadata as generated upon checkin\n" + 
				" *                      to the local file system. Metadata will be saved\n" + 
				" *                      next to the document in \"<documentname>.meta\".\n" + 
				" *   Known Problems   :  \n" + 
				" *   History          : \n" + 
				" */\n" +
				"#include \"[pubserver]/plugin/com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns.c\"\n" +
				"\n" +
				"char * targetFilePath (char * result, char * parentFolder, char * fileName) {\n" +
				"\tstrcpy(result, parentFolder);\n" +
				"\tstrcat(result, \"/\");\n" +
				"\tstrcat(result, fileName);\n" +
				"\treturn result;\n" +
				"}\n" +
				"\n" +
				"int main() {\n" +
				"\tchar * documentPath = alloc(4096);\n" +
				"\tint    result = -1;\n" +
				"\tint    test = 0;\n" +
				"\tchar * targetFolder = alloc(4096);\n" +
				"\tchar * targetFile   = alloc(4096);\n" +
				"\tchar * metadataOptions = alloc(4096);\n" +
				"\tchar * buffer   = 0;\n" +
				"\tchar * s1 = alloc(4096);\n" +
				"\tchar * s2 = alloc(4096);\n" +
				"\tint dialogResult = 0;\n" +
				"\n" +
				"\tXMLTree tree = 0;\n" +
				"\t\n" +
				"\tfor (;;) {\n" +
				"\t\tif (document::get_modified(gDocument) != 0) {\n" +
				"\t\t\tshowmessage (\"DOCUMENT_IS_MODIFIED\");\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\t\ttest = document::path (documentPath, gDocument);\n" +
				"\t\tif (test == 0) {\n" +
				"\t\t\tshowmessage (\"DOCUMENT_HAS_NO_PATH\");\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\t\tprogress::start(translate (\"GENERATING_METADATA\"), 6);\n" +
				"\n" +
				"\t\tbuffer = getMetadataOptions();\t\n" +
				"\t\tstrcpy(metadataOptions, buffer);\n" +
				"\n" +
				"\t\tstrcpy (s1, translate(\"INPUT_METADATA_OPTIONS\"));\n" +
				"\t\tstrcpy (s2, translate(\"TITLE_METADATA_OPTIONS\"));\n" +
				"\n" +
				"\t\tdialogResult = askstring (metadataOptions, \n" +
				"\t\t\t\t\t\t\ts1, \n" +
				"\t\t\t\t\t\t\ts2, 0, 0, 0);\n" +
				"\n" +
				"\t\tif (dialogResult == 0) {\n" +
				"\t\t\tbreak;\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tstrcpy(targetFolder, documentPath);\n" +
				"\t\tstrcat(targetFolder, \".meta/\");\n" +
				"\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"spreads.xml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_spreads(gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"elements.xml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_elements(gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"groups.xml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_cometgroups(gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\t\t\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"placeholders.xml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_placeholders(gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"notes.xml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_notes (gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\n" +
				"\t\t// finally the w2ml file\n" +
				"\t\tstrcat(metadataOptions, \";xmlversion:3.1;content:tagged,properties;\");\n" +
				"\t\ttargetFile = targetFilePath(targetFile, targetFolder, \"document.w2ml\");\n" +
				"\t\tprogress::step(translate(\"GENERATING\", targetFile), 1);\n" +
				"\t\ttree = server::get_elements (gDocument, kScopeDocument, 0, metadataOptions);\n" +
				"\t\txmlquery::write (tree, targetFile);\n" +
				"\t\txmlquery::close (tree);\n" +
				"\n" +
				"\t\tdocument::set_modified(gDocument, 0);\n" +
				"\n" +
				"\t\tresult = 0;\n" +
				"\t\tbreak;\t\n" +
				"\t}\n" +
				"\tprogress::stop();\n" +
				"\tif (documentPath) \trelease(documentPath);\n" +
				"\tif (targetFolder)\trelease(targetFolder);\n" +
				"\tif (targetFile)\t\trelease(targetFile);\n" +
				"\tif (buffer)\t\t\trelease(buffer);\n" +
				"\tif (s1)\t\t\t\trelease(s1);\n" +
				"\tif (s2)\t\t\t\trelease(s2);\n" +
				"\treturn result;\n" +
				"}" 
			, UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS, null, "", "", "");
		
		/**
		 * The number the class-id search compares and the number the default-action id statements
		 * refer to. For descriptors built by the six- or seven-argument constructor classId holds
		 * the same value; only the twelve- and thirteen-argument forms can set them apart.
		 */
		private int scriptId;
		private int classId;
		private StatementType type;
		/**
		 * Several descriptors share one class, so this is no unique key;
		 * getStatementDescriptorByClass returns the first declared match.
		 */
		private Class<? extends CometStatement> implementationClass;
		private String label;
		/**
		 * Either an empty string, a file query or provider call, or a full script body; the
		 * whiteboard trees hold the very same String object as PRODUCT_TREE.
		 */
		private String defaultStatement;
		private UpdatePolicy updatePolicy;
		/**
		 * null for every descriptor except the three trace default actions.
		 */
		private CometScript.FrontRowLink frontRowLink;
		private String shortcut;
		private String hierarchy;
		/**
		 * Per-descriptor version shown as "last update" in getHTMLFragment; it is independent of
		 * CONFIGURATION_VERSION, which only appears inside the script texts.
		 */
		private String configVersion;
		/**
		 * 0 unless a thirteen-argument constant passes a value; the table-of-contents pair uses 10
		 * and 20 and the trace trio 10, 20 and 30 within their hierarchies.
		 */
		private int sort;

		/**
		 * Empty for every descriptor except PUBLICATION_FUNCTIONS, which passes
		 * publicationfunctions.
		 */
		private String identifier;

		/**
		 * Twelve-argument form for default actions that need no sort value; it forwards to the
		 * full constructor with sort 0.
		 */
		StatementDescriptor(String configVersion, int scriptId, int classId, StatementType type,
				Class<? extends CometStatement> implementationClass, String label, String defaultStatement,
				UpdatePolicy updatePolicy, CometScript.FrontRowLink frontRowLink, String shortcut, String hierarchy, String identifier) {
			this(configVersion, scriptId,  classId, type, implementationClass, label, defaultStatement, updatePolicy, frontRowLink, shortcut, hierarchy,
					0, identifier);
		}

		/**
		 * Stores every argument as given, without null checks or copies. Taking scriptId and
		 * classId separately is what lets a default action carry two different numbers, as
		 * PRODUCT_DOUBLECLICK does with 1007 and 18.
		 */
		StatementDescriptor(String configVersion, int scriptId, int classId, StatementType type,
				Class<? extends CometStatement> implementationClass, String label, String defaultStatement,
				UpdatePolicy updatePolicy, CometScript.FrontRowLink frontRowLink, String shortcut, String hierarchy, int sort, String identifier) {
			this.configVersion = configVersion;
			this.classId = classId;
			this.scriptId = scriptId;
			this.type = type;
			this.implementationClass = implementationClass;
			this.label = label;
			this.defaultStatement = defaultStatement;
			this.updatePolicy = updatePolicy;
			this.frontRowLink = frontRowLink;
			this.shortcut = shortcut;
			this.hierarchy = hierarchy;
			this.sort = sort;
			this.identifier = identifier;
		}

		/**
		 * Seven-argument form: classId is set to scriptId, the policy to
		 * UPDATE_UNMODIFIED_MUST_EXIST, the link to null, and shortcut and hierarchy to empty
		 * strings.
		 */
		StatementDescriptor(String configVersion, int scriptId, StatementType type,
				Class<? extends CometStatement> implementationClass, String label, String defaultStatement,
				String identifier) {
			this(configVersion, scriptId, scriptId, type, implementationClass, label, defaultStatement, UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", identifier);
		}
		
		/**
		 * Six-argument form, the seven-argument one with an empty default statement. Both end in
		 * String parameters, so giving a six-argument constant a default statement means adding a
		 * trailing identifier too; otherwise the script text would be stored as the identifier.
		 */
		StatementDescriptor(String configVersion, int scriptId, StatementType type, Class<? extends CometStatement> clazz, String label, String identifier) {
			this(configVersion, scriptId, scriptId, type, clazz, label, "", UpdatePolicy.UPDATE_UNMODIFIED_MUST_EXIST, null, "", "", identifier);
		}
		
		

		/**
		 * Compared with the classId argument in getStatementDescriptorByTypeIdOrClassId, and with
		 * the typeId argument for the four actions tested by name.
		 */
		public int getScriptId() {
			return scriptId;
		}

		/**
		 * Equals getScriptId except on default actions built with the longer constructors;
		 * getActionInfos reports this value, not the scriptId.
		 */
		public int getClassId() {
			return classId;
		}

		public StatementType getType() {
			return type;
		}

		public Class<? extends CometStatement> getImplementationClass() {
			return implementationClass;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Returned as stored; for the constants declared here it is never null, but many panel
		 * statements hold an empty string.
		 */
		public String getDefaultStatement() {
			return defaultStatement;
		}

		public UpdatePolicy getUpdatePolicy() {
			return updatePolicy;
		}

		/**
		 * null for all but the three trace actions, so callers must check before using it.
		 */
		public CometScript.FrontRowLink getFrontRowLink() {
			return frontRowLink;
		}

		public String getShortcut() {
			return shortcut;
		}

		public String getHierarchy() {
			return hierarchy;
		}

		public String getConfigVersion() {
			return configVersion;
		}

		public int getSort() {
			return sort;
		}

		public String getIdentifier() {
			return identifier;
		}
	}

	/**
	 * Creates a new link object per call, so each trace descriptor owns its own instance; as a
	 * private static method of the outer class it can be called from the enum constant arguments.
	 */
	private static CometScript.FrontRowLink createFronRowLink(String label, CometScript.FrontRowLink.ResourceIcon icon, String tip) {
		CometScript.FrontRowLink result = new CometScript.FrontRowLink();
		result.setLabel(label);
		result.setResourceIcon(icon);
		result.setTip(tip);
		return result;
	}

	/**
	 * Resolves in three stages: four type ids are matched first, against REPEATING_ELEMENTS (6),
	 * TABLE_LAYOUT_RULE (24), TABLE_INSERT_METHOD (23) and PAGE_ADAPTION (35); otherwise a
	 * non-zero classId is compared with the scriptId of each ACTION in declaration order;
	 * otherwise UNKNOWN. Examples: (0, 23) gives TABLE_INSERT_METHOD, (9, 0) gives
	 * PANEL_PUBLICATION, (1007, 0) gives UNKNOWN because 1007 belongs to a DEFAULTACTION, and (6,
	 * 0) gives REPEATING_ELEMENTS as the first ACTION with 6.
	 */
	public static StatementDescriptor getStatementDescriptorByTypeIdOrClassId(int classId, int typeId) {
		// These type-id tests run before classId is looked at, so a matching typeId wins even when
		// classId names another action: (9, 24) returns TABLE_LAYOUT_RULE, not PANEL_PUBLICATION.
		if (typeId == StatementDescriptor.REPEATING_ELEMENTS.getScriptId()) {
			return StatementDescriptor.REPEATING_ELEMENTS;
		}
		if (typeId == StatementDescriptor.TABLE_LAYOUT_RULE.getScriptId()) {
			return StatementDescriptor.TABLE_LAYOUT_RULE;
		}
		if (typeId == StatementDescriptor.TABLE_INSERT_METHOD.getScriptId()) {
			return StatementDescriptor.TABLE_INSERT_METHOD;
		}
		if (typeId == StatementDescriptor.PAGE_ADAPTION.getScriptId()) {
			return StatementDescriptor.PAGE_ADAPTION;
		}
		// A classId of 0 skips the scan and falls through to UNKNOWN.
		if (classId != 0) {
			for (StatementDescriptor descriptor : StatementDescriptor.values()) {
				// Compares the caller's classId with each candidate's scriptId; every ACTION here
				// is built by a short constructor, so on these candidates scriptId and classId
				// hold the same number anyway.
				if (descriptor.getType() == StatementType.ACTION && descriptor.getScriptId() > 0
						&& descriptor.getScriptId() == classId)
					return descriptor;
			}
		}
		// UNKNOWN rather than null, so callers detect a miss by comparing with UNKNOWN.
		return StatementDescriptor.UNKNOWN;
	}

	/**
	 * Matches by class identity with ==, so a subclass of a listed class is not found and yields
	 * null; when several descriptors share a class the first declared wins, so
	 * CometDocumentEventScript gives DOCUMENT_AFTER_CLOSE and CometProductPanelScript gives
	 * PANEL_PRODUCT.
	 */
	public static StatementDescriptor getStatementDescriptorByClass(Class<?> scriptClass) {
		for (StatementDescriptor d:StatementDescriptor.values()) {
			if (d.getImplementationClass() == scriptClass) {
				return d;
			}
		}
		// null here, unlike the UNKNOWN fallback of the id lookup, so callers must check for null.
		return null;
	}
	
	public static List<Class<?>> getActionClasses(boolean includeObsolete) {
		List<Class<?>> result = new ArrayList<>();
		for (StatementDescriptor sd:StatementDescriptor.values()) {
			if (sd.getType() == StatementType.ACTION) {
				try {
					// With includeObsolete true the || short-circuits past the reflective call, so
					// reflection errors can only drop entries when it is false.
					if (includeObsolete || !StatementDescriptor.class.getField(sd.name()).isAnnotationPresent(Obsolete.class)) {
						result.add(sd.getImplementationClass());
					}
				} catch (NoSuchFieldException | SecurityException e) {
					// OK
				}			
			}
		}
		return result;
	}
	
	public static List<StatementDescriptor> getActionTypes() {
		List<StatementDescriptor> result = new ArrayList<>();
		for (StatementDescriptor sd:StatementDescriptor.values()) {
			try {
				// The type test comes first and && short-circuits, so getField is called only for
				// ACTION constants.
				if (sd.getType() == StatementType.ACTION && !StatementDescriptor.class.getField(sd.name()).isAnnotationPresent(Obsolete.class)) {
					result.add(sd);
				}
			} catch (NoSuchFieldException | SecurityException e) {
				// OK
			}			
		}
		return result;		
	}
	
	/**
	 * Same loop as getActionTypes with the annotation test negated, returning the obsolete ACTION
	 * descriptors in declaration order.
	 */
	public static List<StatementDescriptor> getObsoleteActionTypes() {
		List<StatementDescriptor> result = new ArrayList<>();
		for (StatementDescriptor sd:StatementDescriptor.values()) {
			try {
				if (sd.getType() == StatementType.ACTION && StatementDescriptor.class.getField(sd.name()).isAnnotationPresent(Obsolete.class)) {
					result.add(sd);
				}
			} catch (NoSuchFieldException | SecurityException e) {
				// OK
			}			
		}
		return result;		
	}
	
	/**
	 * Builds a tab-separated line from the constant name (the enum's default toString), its label
	 * and Class.toString of its implementation class; for BATCH that gives "BATCH", "batch script"
	 * and "class com.velvilia.pubserver.comet.entity.server.CometBatchScript". A null argument
	 * throws at getLabel.
	 */
	public static String shortInfo(StatementDescriptor sd) {
		return sd + "\t" + sd.getLabel() + "\t" + sd.getImplementationClass();
	}
	
	/**
	 * "&" must be replaced first. Otherwise the "&" inside the entities added by the later
	 * replacements would be escaped again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
	 */
	private static String htmlstr(String in) {
		// Script text such as #include "internal/types.h" comes out with &quot; around the file
		// name, so it shows literally inside the pre elements that getHTMLFragment writes.
		return in.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Removes colons and spaces to form anchor names, so "document::after save" becomes
	 * "documentaftersave"; other characters stay, giving "producttreewhiteboard(1)" for
	 * "product::tree whiteboard (1)".
	 */
	private static String identifier(String in) {
		return in.replace(":", "").replace(" ", "");
	}

	/**
	 * Prints the sorted ACTION id and label list from getActionInfos through Utils.listToString;
	 * args is not read.
	 */
	public static void main(String[] args) {
		List<ActionInfo> actionInfos = getActionInfos();
		System.out.println(Utils.listToString(actionInfos));
	}
	
	/**
	 * Holder for one action's classId and label; toString gives, for example, "Id: 22, label:
	 * batch script".
	 */
	private static class ActionInfo {
		int id;
		String label;
		ActionInfo(final int id, final String label) {
			this.id = id;
			this.label = label;
		}
		@Override
		public String toString() {
			return "Id: " + id + ", label: " + label;
		}
	}
	
	/**
	 * Orders null before non-null and then by ascending id. Comparing with < rather than
	 * subtracting avoids int overflow: o1.id - o2.id with ids near Integer.MIN_VALUE and
	 * Integer.MAX_VALUE would wrap and flip the sign.
	 */
	private static class SortByClassId implements Comparator<ActionInfo> {

		@Override
		public int compare(ActionInfo o1, ActionInfo o2) {
			if (o1 == null) {
				if (o2 == null) {
					return 0;
				}
				return -1;
			}
			if (o2 == null) {
				return 1;
			}
			return o1.id < o2.id ? -1 : o2.id < o1.id ? 1:0;
		}
		
	}
	
	/**
	 * Places nulls last, the opposite of SortByClassId, then uses String.compareTo, which orders
	 * by UTF-16 code units, so upper-case labels sort before lower-case ones: "Export trace"
	 * precedes "batch script".
	 */
	private static class SortByLabel implements Comparator<ActionInfo> {

		@Override
		public int compare(ActionInfo o1, ActionInfo o2) {
			if (o1 == null) {
				if (o2 == null) {
					return 0;
				}
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			return o1.label.compareTo(o2.label);
		}
		
	}
	
	
	/**
	 * Lists every ACTION descriptor, obsolete ones included, as classId and label, then sorts with
	 * SortByClassId. Collections.sort is stable, so equal ids keep declaration order. The result
	 * begins with SCRIPT_LIBRARY 0, PREVIEW_LINKSCRIPT 1, PANEL_PRODUCT 3, ELEMENTS_SCRIPT 4, then
	 * REPEATING_ELEMENTS and PANEL_PREVIEW, both 6.
	 */
	public static List<ActionInfo> getActionInfos() {
		List<ActionInfo> result = new ArrayList<>();
		for (StatementDescriptor d:StatementDescriptor.values()) {
			if (d.getType() == StatementType.ACTION) {
				result.add(new ActionInfo(d.getClassId(), d.getLabel()));
			}
		}
		Collections.sort(result, new SortByClassId());
		return result;
	}
	
	/**
	 * Builds three event-script sections and one standard-script section into one StringBuilder.
	 * For each non-UNKNOWN subject of the document, publication and login script classes it
	 * creates a config handler, reads the entity, sets the subject and takes the entity's
	 * descriptor; entries whose descriptor is a DEFAULTACTION are left to the last section, which
	 * walks the DEFAULTACTION descriptors in declaration order. A RuntimeException, CometException
	 * or JAXBException is printed, and the HTML built so far is still returned.
	 */
	public static String getHTMLFragment() {
		StringBuilder result = new StringBuilder();
		try {
			result.append("<h2>Document Event Scripts</h2>");
			result.append("<p><strong>Repository path:</strong>: <em>[project]</em>/event/document</p>");
			result.append("<p><strong>Ison path:</strong>: <em>[project]</em>/Events/Document</p>");
			// A new handler and entity are created for each subject, so setSubject on one entity
			// cannot change the label or path printed for another.
			for (CometDocumentEventScript.Subject subject:CometDocumentEventScript.Subject.values()) {
				if (subject != CometDocumentEventScript.Subject.DOCUMENT_UNKNOWN) {
					PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometDocumentEventScript.class, 0, "");
					CometDocumentEventScript entity = config.readConfig().getCustomConfig(CometDocumentEventScript.class);
					entity.setSubject(subject);
					StatementDescriptor type = entity.getTypeIdentifier();
					if (type.getType() != StatementType.DEFAULTACTION) {
						result.append("<h3><a style=\"color:black;\" name=\"" + identifier(entity.getLabel()) + "\">" + entity.getLabel() + "</a></h3>");
						result.append("<p><strong>Version</strong> (last update): " + entity.getTypeIdentifier().getConfigVersion() + "</p>");
						result.append("<p><strong>Path</strong>: " + entity.getRepositoryPath() + entity.getRepositoryFilename() + "</p>");
						// What gets printed is the descriptor's default statement, not any edited
						// script content, passed through htmlstr so operators and quotes show
						// literally.
						result.append("<p><strong>Script</strong>:<pre class=\"terminal\">" + htmlstr(entity.getTypeIdentifier().getDefaultStatement()) + "</pre></p>");
					}
				}
			}
			result.append("<h2>Publication Event Scripts</h2>");
			result.append("<p><strong>Repository path:</strong>: <em>[project]</em>/event/publication</p>");
			result.append("<p><strong>Ison path:</strong>: <em>[project]</em>/Events/Publication</p>");
			for (CometPublicationEventScript.Subject subject:CometPublicationEventScript.Subject.values()) {
				if (subject != CometPublicationEventScript.Subject.PUBLICATION_UNKNOWN) {
					PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometPublicationEventScript.class, 0, "");
					CometPublicationEventScript entity = config.readConfig().getCustomConfig(CometPublicationEventScript.class);
					entity.setSubject(subject);
					StatementDescriptor type = entity.getTypeIdentifier();
					if (type.getType() != StatementType.DEFAULTACTION) {
						result.append("<h3><a style=\"color:black;\" name=\"" + identifier(entity.getLabel()) + "\">" + entity.getLabel() + "</a></h3>");
						result.append("<p><strong>Version</strong> (last update): " + entity.getTypeIdentifier().getConfigVersion() + "</p>");
						result.append("<p><strong>Path</strong>: " + entity.getRepositoryPath() + entity.getRepositoryFilename() + "</p>");
						result.append("<p><strong>Script</strong>:<pre class=\"terminal\">" + htmlstr(entity.getTypeIdentifier().getDefaultStatement()) + "</pre></p>");
					}
				}
			}
			result.append("<h2>Login Event Scripts</h2>");
			result.append("<p><strong>Repository path:</strong>: <em>[project]</em>/event/session</p>");
			result.append("<p><strong>Ison path:</strong>: <em>[project]</em>/Events/Login</p>");
			for (CometLoginScript.Subject subject:CometLoginScript.Subject.values()) {
				if (subject != CometLoginScript.Subject.LOGIN_UNKNOWN) {
					PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometLoginScript.class, 0, "");
					CometLoginScript entity = config.readConfig().getCustomConfig(CometLoginScript.class);
					entity.setSubject(subject);
					StatementDescriptor type = entity.getTypeIdentifier();
					if (type.getType() != StatementType.DEFAULTACTION) {
						result.append("<h3><a style=\"color:black;\" name=\"" + identifier(entity.getLabel()) + "\">" + entity.getLabel() + "</a></h3>");
						result.append("<p><strong>Version</strong> (last update): " + entity.getTypeIdentifier().getConfigVersion() + "</p>");
						result.append("<p><strong>Path</strong>: " + entity.getRepositoryPath() + entity.getRepositoryFilename() + "</p>");
						result.append("<p><strong>Script</strong>:<pre class=\"terminal\">" + htmlstr(entity.getTypeIdentifier().getDefaultStatement()) + "</pre></p>");
					}
				}
			}

			result.append("<h2>Standard Scripts</h2>");
			result.append("<p><strong>Repository path:</strong>: see individual scripts</p>");

			// Keeps only DEFAULTACTION descriptors, from DROP_URL_SCRIPT through
			// PUBLICATION_EXPORT_METADATA, in declaration order.
			for (StatementDescriptor type : StatementDescriptor.values()) {

				if (type.getType() == StatementType.DEFAULTACTION) {
					// The config handler is built for the descriptor's implementation class, such
					// as CometProductPanelScript for the three trace actions, and the embedded
					// entity is then read as CometScript.
					PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(type.getImplementationClass(), 0, "");
					CometScript script = ConfigUtils.getEmbeddedEntity(config, CometScript.class);
					// set the descriptor so the script reports its own default statement
					script.setTypeIdentifier(type);
					result.append("<h3><a style=\"color:black;\" name=\"" + identifier(script.getLabel()) + "\">" + script.getLabel() + "</a></h3>");
					result.append("<p><strong>Version</strong> (last update): " + script.getTypeIdentifier().getConfigVersion() + "</p>");
					result.append("<p><strong>Path</strong>: " + script.getRepositoryPath() + script.getRepositoryFilename() + "</p>");
					result.append("<p><strong>Script</strong>:<pre class=\"terminal\">" + htmlstr(script.getTypeIdentifier().getDefaultStatement()) + "</pre></p>");
				}
			}
		} catch (RuntimeException | CometException | JAXBException e) {
			// The stack trace goes to standard error; the caller receives the partial HTML and no
			// other signal of the failure.
			e.printStackTrace();
		}
		return result.toString();
	}

}

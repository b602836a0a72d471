package com.velvilia.pubserver.comet.renderer;

import java.io.File;
import java.io.Serializable;

public class Renderer {

	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.renderer.RenderingServer";

	/**
	 * A null profile stands for the default PDF profile.
	 */
	public static final String DEFAULT_PDF_PROFILE = null;
	public static final String NO_SCRIPT_ARGUMENTS = "";
	/**
	 * A script that writes the operating system name and the host into gOutput; note that there is
	 * no newline after the alloc line.
	 */
	public static final String INITSCRIPT = "int main() { \n" +
			"    int os = system::os ();\n" +
			"    char * host = alloc (4096);" +
			"    if (os == 1) strcpy (gOutput, \"mac@\");\n" +
			"    else if (os == 2) strcpy (gOutput, \"windows@\");\n" +
			"    else strcpy (gOutput, \"unknown@\");\n" +
			"    strcat (gOutput, system::host (host));\n" +
			"    showmessage (\"Hello %s from CometServer.\", gOutput);\n" +
			"    release (host);\n" +
			"    return 0;\n" +
			"}";

	// ////////////////////////////////////////////////// enumerations ////////
	/**
	 * The Scope element specifies the Scope of the Operation.
	 */
	public enum Scope implements Serializable {

		/**
		 * Default value.
		 */
		GLOBAL(0),

		/**
		 * The Operation is applied to a Document.
		 */
		DOCUMENT(1766936692),
		/**
		 * The Operation is applied to a Spread.
		 */
		SPREAD(1766936644),
		/**
		 * The Operation is applied to a Page.
		 */
		PAGE(1766936650),
		/**
		 * The Operation is applied to a CometGroup.
		 */
		COMETGROUP(1766936688),
		/**
		 * The Operation is applied to an Element.
		 */
		ELEMENT(1766936676);

		/**
		 * The value sent to the renderer for this scope; GLOBAL sends 0.
		 */
		private int rendererValue;

		private Scope(final int rendererValue) {
			this.rendererValue = rendererValue;
		}

		public int getRendererValue() {
			return rendererValue;
		}
	}

	public static enum ReorganizeLevel implements Serializable {
		FULL(1766937158), NONE(1766937166), PAGE(1766937155), SUBSEQUENT(
				1766937171), SPREAD(1766937203), UNKNOWN(0);

		/**
		 * The value sent to the renderer for this level; UNKNOWN sends 0.
		 */
		private int rendererValue;

		private ReorganizeLevel(int rendererValue) {
			this.rendererValue = rendererValue;
		}

		public int getRendererValue() {
			return rendererValue;
		}

	}

	/**
	 * Describes what an operation applies to: a scope plus a parent index or id, where 0 is used
	 * for global.
	 */
	public static class Target {
		protected Scope scope = Scope.GLOBAL;
		protected int parent = 0;

		private Target() {
		}

		public static final DocumentTarget document(final String documentId,
				final File file) {
			// Stores the absolute path of the file; file must not be null.
			return new DocumentTarget(documentId, file.getAbsolutePath());
		}

		public static final Target global() {
			Target result = new Target();
			result.scope = Scope.GLOBAL;
			return result;
		}

		public Scope getScope() {
			return scope;
		}

		public int getParent() {
			return parent;
		}
	}

	public static enum Subject {
		SEQUENTIAL, ONCE
	}

	/**
	 * The Type enumeration describes the supported software variants of the
	 * server
	 */
	public static enum Type {
		/**
		 * UNKNOWN
		 */
		UNKNOWN,
		/**
		 * PDF Renderer
		 */
		PDF_RENDERER,
		/**
		 * InDesign Server
		 */
		INDESIGN_SERVER,

		/**
		 * Offline
		 */
		OFFLINE
	};

	/**
	 * The operations of the rendering server.
	 */
	public static enum Operation implements Serializable {

		/**
		 * Sets environment parameters.
		 */
		SETENVIRONMENT,

		/**
		 * Shuts down the server.
		 */
		SHUTDOWN,

		/**
		 * Pings the server.
		 */
		PING,

		/**
		 * Operation to open an InDesign document.
		 */
		DOCUMENT_OPEN,

		/**
		 * Operation to close an InDesign document.
		 */
		DOCUMENT_CLOSE, DOCUMENT_GETCOUNT, DOCUMENT_GETLIST, DOCUMENT_EXECTEMPLATE, DOCUMENT_CREATE, USE,

		RELOAD_CONFIG,

		DOCUMENT_READERS, DOCUMENT_SAVE, DOCUMENT_SAVEAS, DOCUMENT_DUPLICATE, GETSPREADS, DOCUMENT_GETPAGECOUNT,

		DOCUMENT_GETSPREADCOUNT, DOCUMENT_GETPAGEIDS, DOCUMENT_GETSPREADIDS, DOCUMENT_GETLAYERS, SPREAD_GETPAGES,

		SPREAD_GETPAGEIDS, GETCOMETGROUPS,

		/**
		 * Operation for element access.
		 */
		GETELEMENTS,

		/**
		 * Operation for placeholder access.
		 */
		GETPLACEHOLDERS, GETNOTES,

		/**
		 * Operation for generating a PDF Document.
		 */
		DOCUMENT_GENERATEPDF, GENERATEPDF, GETPREVIEW, GETSWF, GETPREVIEWOFCLIPPING, COMETGROUP_GETPREVIEWS,

		GETTEMPLATEID, GETTEMPLATE,

		/**
		 * Operation for finding a position in the grid.
		 */
		GETNEXTGRIDPOSITION,

		/**
		 * Operation for generating previews of elements in a spread.
		 */
		SPREAD_ELEMENTSPREVIEW,

		/**
		 * Operation for generating previews of CometGroups in a spread.
		 */
		SPREAD_COMETGROUPSPREVIEW,

		/**
		 * Operation for generating HTML code of elements in a spread.
		 */
		SPREAD_ELEMENTSSNIPPET,

		/**
		 * Operation for generating HTML code of CometGroup in a spread.
		 */
		SPREAD_COMETGROUPSSNIPPET, GETITEMS, GETPACKAGE,

		/**
		 * Operation for receiving the information about a page.
		 */
		PAGE_GETINFO,

		/**
		 * Operation for receiving the information about a spread.
		 */
		SPREAD_GETINFO, PAGE_GETSEQUENCEFROMPAGEUID,

		/**
		 * Operation for querying the available PDF export profiles in the
		 * document.
		 */
		GET_PDF_PROFILES, MATCH_ITEMS, DOCUMENT_GETIDML, DOCUMENT_WRITERS,

		/**
		 * Operation for executing a given code passed as a C script with the
		 * Comet API.
		 */
		EXECCSCRIPTCODE,

		/**
		 * Operation for executing a given C script with the Comet API.
		 */
		EXECCSCRIPT,

		SETNOTES,

		/**
		 * Placeholder operations
		 */
		PLACEHOLDER_LOAD, PLACEHOLDER_SYNC, PLACEHOLDER_SETVALUE, PLACEHOLDER_SETIMAGE, PLACEHOLDER_SETIMAGEPATH, PLACEHOLDER_UPDATE,

		/**
		 * CometGroup operations
		 */
		COMETGROUP_DELETEGROUP, COMETGROUP_REPLACEGROUP, COMETGROUP_INSERTAFTER, COMETGROUP_INSERTBEFORE, COMETGROUP_MOVEBY, COMETGROUP_MOVETO, COMETGROUP_IMPORT,

		/**
		 * Placing templates directly onto spreads and pages.
		 */
		PLACETEMPLATE,

		/**
		 * Filling a document with content
		 */
		BUILD, APPLYGRID, DOCUMENT_REORGANIZE, DOCUMENT_SETUP,

		/**
		 * Element operations
		 */
		ELEMENT_SETIMAGE, ELEMENT_SETVALUE, ELEMENT_SETCELLVALUE, ELEMENT_SETIMAGEPATH, ELEMENT_DELETE, ELEMENT_DELETEPARA, ELEMENT_INSERTPARA_BEFORE, ELEMENT_INSERTPARA_AFTER, ELEMENT_MOVE, ELEMENT_TRANSFORM,

		SETTEMPLATEID, APPLYMASTERPAGE, SPREAD_PLACEDOCUMENT, SETITEMS, PAGE_MOVEGROUP,

		ADDSPREADORPAGE, DELETESPREADORPAGE, MODIFY_COMETGROUP, MOVE_SPREADS_OR_PAGES, OPEN;
	}

	public static enum OS implements Serializable {
		MAC, WINDOWS, UNIX, UNKNOWN
	};

	public enum FileType {
		/**
		 * InDesign Documents
		 */
		INDD(".indd", "InDesign Document (.indd)"),

		/**
		 * Comet Interchange Format
		 */
		W2ML(".w2ml", "Comet Interchange Format (.w2ml)"),

		/**
		 * Unknown Document Type
		 */
		UNKOWN(".*", "Unknown Document Type"),

		/**
		 * Omit file Type Check
		 */
		OMIT_CHECK("*", "Omit File Type Check");

		/**
		 * OMIT_CHECK uses "*" and UNKOWN uses ".*", which are patterns rather than real
		 * extensions.
		 */
		String extension;
		String uiName;

		private FileType(final String extension, final String uiName) {
			this.extension = extension;
			this.uiName = uiName;
		}

		public String getExtension() {
			return extension;
		}

		public String getUiName() {
			return uiName;
		}
	}

	public static class DocumentTarget extends Target {
		private String documentId;
		private String path;

		public String getDocumentId() {
			return documentId;
		}

		public String getPath() {
			return path;
		}

		private DocumentTarget(final String documentId, final String path) {
			super();
			this.documentId = documentId;
			this.path = path;
		}

		/**
		 * The page, spread, element and cometgroup builders change this target in place and return
		 * it, so the last call decides both scope and parent.
		 */
		public final DocumentTarget page(final int index) {
			this.scope = Scope.PAGE;
			this.parent = index;
			return this;
		}

		public final DocumentTarget spread(final int index) {
			this.scope = Scope.SPREAD;
			this.parent = index;
			return this;
		}

		public final DocumentTarget element(final int id) {
			this.scope = Scope.ELEMENT;
			this.parent = id;
			return this;
		}

		public final DocumentTarget cometgroup(final int id) {
			this.scope = Scope.COMETGROUP;
			this.parent = id;
			return this;
		}
	}
}

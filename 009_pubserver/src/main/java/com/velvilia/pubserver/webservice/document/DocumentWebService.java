/*
 * Serves REST endpoints under /documents: browse, read, write, list revisions of, remove and
 * activate repository documents, list their locks, and export or import whole repository dumps as
 * XML. Document calls go through a DocumentManagerLocal looked up by JNDI name on every request.
 * The config, session and lock managers come from the injected plugin library. GET /dump builds a
 * repository-dump element with one file child per config under a base path, recursing into
 * subfolders on request. POST /dump reads such a document back and sorts each file element into a
 * physical delete, a soft delete or a check-in according to its post-action attribute. It then
 * applies those three groups in that order.
 */
package com.velvilia.pubserver.webservice.document;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.Document.DocumentProperties;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.webservice.filter.Secured;
import com.velvilia.pubserver.webservice.ison.StartUpPluginLib;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.PatternSyntaxException;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@LocalBean
@Stateless(mappedName = DocumentWebService.MAPPED_NAME)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PubServerPlugin
@Path("/documents")
@Secured
public class DocumentWebService {

	/**
	 * Name of the attribute on a dump file element that tells postRepositoryDumpDOM how to treat
	 * that element.
	 */
	private static final String POST_ACTION = "post-action";

	/**
	 * Allowed post-action values. Each constant holds the exact attribute text, and the comparison
	 * uses String.equals, so matching is case-sensitive.
	 */
	private enum PostAction {

		DELETE("DELETE"), PHYSICAL_DELETE("PHYSICAL-DELETE"), CREATE_IF_NOT_EXIST(
				"CREATE-IF-NOT-EXIST"), UPSERT_IF_NEWER("UPSERT-IF-NEWER");

		PostAction(String value) {
			this.value = value;
		}

		private String value;
	}

	private static final Logger LOGGER = LoggerFactory
			.getLogger(DocumentWebService.class);

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.document.DocumentWebService";
	/**
	 * Global JNDI name that lookupDocumentManager resolves on every call.
	 */
	private static final String MANAGER_DOCUMENT = "java:global/PubServerKernel/"
			+ "DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal";
	/**
	 * Plugin library supplying the config, session, lock and (for the import) document managers.
	 */
	@EJB
	StartUpPluginLib stplugin;

	protected final static String BASEPATH = "/workspace";

	/**
	 * GET CONFIG SERVICE
	 * 
	 * @return Response
	 */
	@GET
	@Path("/list")
	public Response getConfigRoot() throws DocumentManagerException {
		// Lists the repository root "/".
		DocumentManagerLocal documentManager = lookupDocumentManager();
		return Response.ok(documentManager.list("/")).build();
	}

	@GET
	@Path("/exist/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response exist(final @PathParam("path") String path) {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		boolean retValue = false;
		// An empty path is only logged; the existence check still runs with it.
		if ("".equals(path)) {
			LOGGER.error("method:exist() Empty path.");
		}
		try {
			retValue = documentManager.exist(path);
			// Answers the text true or false with status 200. A DocumentManagerException becomes
			// 404 instead.
			if (retValue)
				return Response.ok("true").build();
			else
				return Response.ok("false").build();
		} catch (DocumentManagerException e) {
			LOGGER.error(
					"method:exist() DocumentManagerException caught: {} FULL Exception:{}",
					e.getMessage(), e);
			return Response.status(404).build();
		}
	}

	/**
	 * GET CONFIGFILE SERVICE
	 * 
	 * @return Response
	 */
	@GET
	@Path("/list/{path:.*}")
	public Response getConfigFile(final @PathParam("path") String path,
			final @QueryParam("version") String version)
			throws DocumentManagerException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		// A folder path gets its listing. Any other path is read as a document at the requested
		// version; JAX-RS passes null for version when the query parameter is absent.
		if (documentManager.isFolder(path)) {
			return Response.ok(documentManager.list(path)).build();
		} else {
			DocumentContent document = documentManager.get(path, version);
			if (document != null) {
				// Document content is sent as XML, overriding the class-level JSON type.
				return Response.ok(document.getContent(),
						MediaType.APPLICATION_XML).build();
			} else {
				return Response.status(404).build();
			}
		}
	}

	/**
	 * POST A CONFIGFILE (INCLUDES CHECKIN) SERVICE
	 * 
	 * @return String
	 */
	@POST
	@Path("/list/{path:.*}")
	public String setConfigFile(final @PathParam("path") String path,
			final InputStream content) throws DocumentManagerException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		// Blank paths and folder paths are rejected with an exception before anything is written.
		if (path == null || path.trim().length() == 0) {
			throw new DocumentManagerException("method:setConfigFile()",
					"Empty path");
		}
		if (documentManager.isFolder(path)) {
			throw new DocumentManagerException("method:setConfigFile()",
					"Won't checkin a folder node");
		} else {
			// The content stream is wrapped without being read here; the string returned by
			// createOrUpdate becomes the response body.
			DocumentContent newDocument = new DocumentContent(path, content);
			return documentManager.createOrUpdate(newDocument);
		}
	}

	/**
	 * GET THE REVISIONS OF A CONFIGFILE
	 * 
	 * @return List of revisions
	 */

	@GET
	@Path("/revisions/{path:.*}")
	public List<Document> versionsJSON(final @PathParam("path") String path)
			throws DocumentManagerException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		return documentManager.versions(path);
	}

	@GET
	@Path("/remove/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public int removeDocument(final @PathParam("path") String path)
			throws InvalidSessionException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		int ret = 0;
		try {
			// Errors are logged and swallowed, so the caller then receives 0 rather than an error
			// status.
			ret = documentManager.deleteNode(path);
		} catch (DocumentManagerException e) {
			LOGGER.error(
					"method:removeDocument() DocumentManagerException caught: {} FULL Exception:{}",
					e.getMessage(), e);
		}
		return ret;
	}

	@GET
	@Path("/setactive/{path:.*}")
	@Produces(MediaType.APPLICATION_JSON)
	public int setActive(final @PathParam("path") String path,
			final @QueryParam("active") boolean active)
			throws DocumentManagerException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		// active is a primitive query parameter, so JAX-RS supplies false when it is absent.
		return documentManager.setActive(path, active);
	}

	@GET
	@Path("/dump")
	@Produces(MediaType.APPLICATION_XML)
	public org.w3c.dom.Document getRepositoryDumpDOM(
			final @QueryParam("basepath") @DefaultValue(value = "/") String basepath,
			final @QueryParam("deep") @DefaultValue(value = "false") boolean deep,
			final @QueryParam("hidden") @DefaultValue(value = "false") boolean hidden,
			final @QueryParam("pattern") @DefaultValue(value = "") String pattern,
			final @Context HttpServletRequest httpServletRequest)
			throws DocumentManagerException {
		// The root element carries request metadata as attributes. The helper then appends one
		// file element for each matching config.
		org.w3c.dom.Document doc = XMLUtils
				.getXMLDocument("<repository-dump/>");
		// A base path without a leading slash returns the root holding an error text node instead
		// of failing the request.
		if (!basepath.startsWith("/")) {
			doc.getDocumentElement()
					.appendChild(
							doc.createTextNode("ERROR: basepath has to start with a slash, e.g. '/pubserver'."));
			return doc;
		}
		doc.getDocumentElement().setAttribute("created",
				PubServerUtils.formatDateTime(new Date()));
		doc.getDocumentElement().setAttribute("server",
				httpServletRequest.getServerName() + ":"
						+ httpServletRequest.getServerPort());
		doc.getDocumentElement().setAttribute("request",
				httpServletRequest.getRequestURI());
		doc.getDocumentElement().setAttribute("basepath", basepath);
		doc.getDocumentElement().setAttribute("deep", String.valueOf(deep));
		getRepositoryDumpDOMHelper(basepath, deep, pattern, doc, hidden);
		return doc;
	}

	/**
	 * Recursive worker. It appends file elements for the configs directly in basepath and then,
	 * when deep is set, calls itself for each subfolder. Managers are looked up again on every
	 * call.
	 */
	private void getRepositoryDumpDOMHelper(String basepath, boolean deep,
			String pattern, org.w3c.dom.Document doc, boolean hidden)
			throws DocumentManagerException {
		DocumentManagerLocal documentManager = lookupDocumentManager();
		ConfigManagerLocal configManager = lookupConfigManager();
		try {
			PluginConfigCollection configurations = configManager.getConfigs(
					basepath, new Class<?>[0]);

			// Copying into a TreeMap orders entries by full path, so files appear sorted within
			// each folder.
			for (Entry<String, String> entry : new TreeMap<String, String>(
					configurations.getXmlMap()).entrySet()) {
				// The filename is the text after the last slash. The pattern must match that whole
				// name, because String.matches is used. Names starting with a dot are skipped
				// unless hidden is true.
				String filename = entry.getKey().substring(
						entry.getKey().lastIndexOf("/") + 1);
				if ((pattern.isEmpty() || filename.matches(pattern))
						&& (hidden || !filename.startsWith("."))) {
					Element elm = doc.createElement("file");
					// Each document property becomes an attribute named after its enum constant.
					// postRepositoryDumpDOM reads these same names back.
					Map<DocumentProperties, String> props = documentManager
							.getProperties(entry.getKey());
					for (Entry<DocumentProperties, String> propEntry : props
							.entrySet()) {
						elm.setAttribute(propEntry.getKey().name(),
								propEntry.getValue());
					}
					doc.getDocumentElement().appendChild(elm);
					// If getXMLDocument returns a document, its root is embedded as an element
					// tree. If it returns null, the raw text is wrapped in a CDATA section.
					org.w3c.dom.Document config = XMLUtils
							.getXMLDocument(entry.getValue());
					if (config == null) {
						elm.appendChild(doc.createCDATASection(entry.getValue()));
					} else {
						elm.appendChild(doc.importNode(
								config.getDocumentElement(), true));
					}
				}
			}
			if (deep) {
				for (String folder : configManager.getSubFolders(basepath)) {
					if (!hidden && folder.startsWith("."))
						continue;
					// Adding "/" and collapsing "//" joins the paths without a doubled slash. For
					// example, "/" with "sub" gives "/sub", and "/a" with "sub" gives "/a/sub".
					getRepositoryDumpDOMHelper((basepath + "/").replace("//",
							"/") + folder, deep, pattern, doc, hidden);
				}
			}
		} catch (JAXBException e) {
			LOGGER.error(
					"method:getRepositoryDumpDOMHelper() JAXBException caught: {} Full Exception:{}",
					e.getMessage(), e);
		} catch (PatternSyntaxException e) {
			// An invalid pattern surfaces here from String.matches. Like the other caught errors,
			// it ends only this call and keeps what was already appended. A parent call's folder
			// loop carries on, and the client still gets the partial dump.
			LOGGER.warn(
					"method:removeDocument() DocumentManagerException caught: {} FullException:{}",
					e.getMessage(), e);
		} catch (DOMException e) {
			LOGGER.error(
					"getRepositoryDumpDOMHelper() DOMException caught: {} Full Exception:{}",
					e.getMessage(), e);
		} catch (ConfigManagerException e1) {
			LOGGER.error(
					"getRepositoryDumpDOMHelper() ConfigManagerException caught: {} Full exception:{}",
					e1.getMessage(), e1);
		}
	}

	@POST
	@Path("/dump")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces(MediaType.TEXT_PLAIN)
	public Response postRepositoryDumpDOM(
			final @Context HttpServletRequest httpServletRequest,
			org.w3c.dom.Document doc) {
		ConfigManagerLocal configManager = lookupConfigManager();
		SessionManagerLocal sessionManager = lookupSessionManager();
		String user = null;
		// The importing user is the authenticated principal of the current plugin session, or
		// "unknown" otherwise. That user owns the empty collection that gathers files to check in.
		Session session = sessionManager.getSimpleSession(PluginControlDefault
				.getSessionId());
		Subject requestSubject = sessionManager.getSubjectOfSession(session);
		user = requestSubject.isAuthenticated() ? (String) requestSubject
				.getPrincipal() : "unknown";
		PluginConfigCollection configurations = PluginConfigCollection
				.createEmptySet(user, new Class<?>[0]);
		// Every file element anywhere in the posted document is visited in document order.
		NodeList nodes = doc.getElementsByTagName("file");
		List<String> filesForPhysicalDeletion = new ArrayList<String>();
		List<String> filesForSoftDeletion = new ArrayList<String>();
		for (int i = 0, ni = nodes.getLength(); i < ni; i++) {
			Element fileElement = (Element) nodes.item(i);
			String path = fileElement.getAttribute("PATH");
			Element configElement = XMLUtils
					.getFirstChildElement(fileElement);
			// Elements whose PATH is empty or lacks a leading slash are skipped without any error.
			path = (path == null) ? "" : path.trim();
			if (!path.isEmpty() && path.startsWith("/")) {
				// An element with no child element is a deletion only when post-action says DELETE
				// or PHYSICAL-DELETE; with any other action it is ignored. An element with a child
				// element is an import candidate.
				if (configElement == null
						&& PostAction.DELETE.value.equals(fileElement
								.getAttribute(POST_ACTION))) {
					filesForSoftDeletion.add(path);
				} else if (configElement == null
						&& PostAction.PHYSICAL_DELETE.value.equals(fileElement
								.getAttribute(POST_ACTION))) {
					filesForPhysicalDeletion.add(path);
				} else if (configElement != null) {
					// only import files, that do not exist
					if (PostAction.CREATE_IF_NOT_EXIST.value.equals(fileElement
							.getAttribute(POST_ACTION))) {
						try {
							// An existing path skips this element. A failed existence check aborts
							// the whole import with a 500 before any delete or check-in has run.
							if (configManager.exists(path))
								continue;
						} catch (ConfigManagerException e) {
							LOGGER.error(
									"method:postRepositoryDumpDOM() ConfigManagerException caught on path '{}' when CREATE_IF_NOT_EXIST:",
									path, e);
							return Response.serverError()
									.entity("ERROR["
											+ e.getCode()
											+ "] "
											+ e.getMessage()
											+ " See server log files for more information.")
									.build();
						}
						// only import files that are newer than the file in
						// the repository
					} else if (PostAction.UPSERT_IF_NEWER.value.equals(fileElement
							.getAttribute(POST_ACTION))) {
						try {
							// A path not yet in the repository is always imported. Otherwise the
							// element's UPDATEDON must be strictly later than the repository's;
							// equal times skip the element. Any other exception here also aborts
							// with a 500 and code 0.
							if (configManager.exists(path)) {
								ConfigFileProperties props = configManager
										.getConfigProperties(path);
								Date remoteUpdatedOn = PubServerUtils
										.parseSimpleDate(props.getUpdatedOn());
								Date localUpdatedOn = PubServerUtils
										.parseSimpleDate(fileElement
												.getAttribute(DocumentProperties.UPDATEDON
														.name()));
								if (!localUpdatedOn
										.after(remoteUpdatedOn))
									continue;
							}
						} catch (ConfigManagerException e) {
							LOGGER.error(
									"method:postRepositoryDumpDOM() ConfigManagerException caught on path '{}' when UPSERT_IF_NEWER:",
									path, e);
							return Response.serverError()
									.entity("ERROR["
											+ e.getCode()
											+ "] "
											+ e.getMessage()
											+ " See server log files for more information.")
									.build();
						} catch (Exception e) {
							LOGGER.error(
									"method:postRepositoryDumpDOM() Exception caught on path '{}' when UPSERT_IF_NEWER:",
									path, e);
							return Response
									.serverError()
									.entity("ERROR[0] "
											+ e.getMessage()
											+ " See server log files for more information.")
									.build();
						}
					}
					// The first child element is serialized with a default identity transformer to
					// give the XML string that is checked in.
					StringWriter output = new StringWriter();
					try {
						TransformerFactory.newInstance()
								.newTransformer()
								.transform(new DOMSource(configElement),
										new StreamResult(output));
						String xml = output.toString();
						// Every DocumentProperties attribute is copied from the element; DOM
						// returns an empty string for a missing attribute. DESCRIPTION is then
						// added again, carrying the client's address.
						ConfigFileProperties props = new ConfigFileProperties(
								path, null);
						for (DocumentProperties prop : DocumentProperties
								.values()) {
							props.addProperty(prop,
									fileElement.getAttribute(prop.name()));
						}
						props.addProperty(DocumentProperties.DESCRIPTION,
								"restored from repository dump <"
										+ httpServletRequest.getRemoteAddr()
										+ ">");
						LOGGER.debug(
								"File imported from dump: type={}, path={}",
								props.getType(), props.getPath());
						// Entries are keyed by path. Check-in happens once, after every element
						// has been read.
						configurations.addProperties(path, props);
						configurations.addXml(path, xml, new Class<?>[0]);
					} catch (TransformerException
							| TransformerFactoryConfigurationError e) {
						PubServerUtils.logStackTrace(LOGGER, e);
						return Response
								.serverError()
								.entity("ERROR getting xml string for file "
										+ path
										+ ". See server log files for more information.")
								.build();
					}
				}
			}
		}

		// For the physical deletes the document manager comes from the plugin library, not from
		// lookupDocumentManager's JNDI lookup.
		DocumentManagerLocal docManager = stplugin.getDocumentManager();

		// Physical deletes run first. Each failure is only logged, so the remaining paths and the
		// later steps still run.
		for (String path : filesForPhysicalDeletion) {
			try {
				docManager.deleteNode(path);
				LOGGER.debug("postRepositoryDump. Removed node: {}", path);
			} catch (DocumentManagerException e) {
				LOGGER.info("postRepositoryDump failed on physical delete of '{}': {}",
						path, e.getMessage());
				LOGGER.trace("Exception Details: ", e);
			}
		}

		// Soft deletes run as one batch under the current session's id. A failure returns 500
		// after the physical deletes have already been applied.
		try {
			String sessionId = session.getId().toString();
			configManager.deleteListOfConfigFiles(sessionId,
					filesForSoftDeletion, true);
		} catch (PubServerException e) {
			LOGGER.info("postRepositoryDump failed on (soft) delete of '{}': {}",
					filesForSoftDeletion, e.getMessage());
			return Response
					.serverError()
					.entity("ERROR["
							+ e.getCode()
							+ "] "
							+ e.getMessage()
							+ " See server log files for more information.")
					.build();
		}

		// All collected files are checked in as one batch. A failure returns 500 with both kinds
		// of deletion already applied.
		try {
			String sessionId = session.getId().toString();
			configManager.checkinListOfConfigFiles(sessionId, configurations,
					false);
		} catch (PubServerException e) {
			LOGGER.error(
					"method:postRepositoryDumpDOM() ConfigManagerCheckinException caught: {} FULL exception:{}",
					e.getMessage(), e);
			return Response
					.serverError()
					.entity("ERROR["
							+ e.getCode()
							+ "] "
							+ e.getMessage()
							+ " See server log files for more information.")
					.build();
		}
		// The success body is the string form of the key set of the collected paths; it is empty
		// when nothing was imported.
		return Response.ok(configurations.getKeySet().toString()).build();
	}

	private SessionManagerLocal lookupSessionManager() {
		return stplugin.getSessionManager();
	}

	/**
	 * Opens a fresh InitialContext per call and closes it in finally. A failed lookup becomes a
	 * LifeCycleException, which must be unchecked because callers do not declare it.
	 */
	private DocumentManagerLocal lookupDocumentManager() {
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();
			// Lookup EJB component for managing Documents
			return (DocumentManagerLocal) ctx.lookup(MANAGER_DOCUMENT);
		} catch (NamingException e) {
			throw new LifeCycleException(
					MANAGER_DOCUMENT
							+ " is missing: " + e.getMessage()
							+ " Full exception:" + e);
		} finally {
			try {
				if (ctx != null) {
					ctx.close();
				}
			} catch (NamingException e) {
				LOGGER.error(
						"Could not close InitialContext: {} Full Exception:{}",
						e.getMessage(), e);
			}
		}
	}

	private ConfigManagerLocal lookupConfigManager() {
		return stplugin.getConfigManager();
	}

	@GET
	@Path("/locks/{path:.*}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getAllLocks(final @PathParam("path") String path)
			throws DocumentManagerException {
		// Locks for the given path come from the plugin library's lock manager.
		DocumentLockManagerLocal lockManager = stplugin
				.getDocumentLockManager();
		List<DocumentLock> result = lockManager.getAllLocks(path);
		// The anonymous GenericEntity subclass keeps the List<DocumentLock> element type at
		// runtime, so the JSON or XML writer can serialize the generic list.
		GenericEntity<List<DocumentLock>> entries = new GenericEntity<List<DocumentLock>>(
				result) {
		};
		return Response.ok(entries).build();
	}

}

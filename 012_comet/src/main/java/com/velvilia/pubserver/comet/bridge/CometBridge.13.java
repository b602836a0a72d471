package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfo;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoDocument;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoPluginLocal;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippet;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetDocument;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetPluginLocal;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.XMLUtils;
import java.util.List;
import java.util.Map;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Stateless local EJB exposed as a PubServer plugin. Every public operation works on the caller's
 * session and turns failures into CometException, so callers only need to handle that type and
 * InvalidSessionException.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
	
	/**
	 * One shared tracer for the class; it carries no per-call state, so sharing it across bean
	 * instances is fine.
	 */
	private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

	@Override
	public List<Product> getRootBuckets(String searchString) throws CometException, InvalidSessionException {
		// Resolves the caller's session first. The statement execution and tag replacement below
		// both need it, and an invalid session fails here before any statement work.
		Session session = initSession();

		TRACER.info("CometBridge.getRootBuckets", "", "getRootBuckets, searchString={}", new Object[] {
				searchString });
		// Cut away the leading "[pubserver].execute " keyword
		String fullStatement = Statement.StatementDescriptor.PRODUCT_TREE.getDefaultStatement().substring("[pubserver].execute ".length());
		// The default statement has its leading "[pubserver].execute " prefix (20 characters,
		// trailing space included) cut off before compiling. The cut is by length only, so the
		// default statement must really start with that prefix.
		fullStatement = compileProductTreeStatement(fullStatement);
		// A null search string becomes "" so the quoted replacement never contains a literal
		// "null".
		final String localSearchString = (searchString != null) ? searchString : "";
		Comet3Statement statement = Comet3Statement.parseStatement("productlist", fullStatement);
		// Only the search-string tag is filled in here. Root buckets have no parent, so the record
		// and entity tags that getChildBuckets fills are left to replaceUnknownTags.
		String parsedStatement = statement.getStatement().replace(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(), PluginMethod.quote(localSearchString));
		// Known tags are replaced before this call, so only the tags still left over are resolved
		// from the session.
		parsedStatement = replaceUnknownTags(session, parsedStatement);

		// The result is cast unchecked to a list of Product. A statement that yields something
		// other than a List fails at the cast or later, when the elements are read.
		Object obj = executeStatement(session, parsedStatement, List.class, null, null, null);
		TRACER.info("CometBridge.getRootBuckets", "", "Result={}, size={}", new Object[] {
				obj, (obj == null ? "NaN" : ((List<?>) obj).size() + "") });
		return (List<Product>) obj;
	}

	@Override
	public List<Product> getChildBuckets(String productStringId, String searchString) throws CometException,
			InvalidSessionException {
		Session session = initSession();

		TRACER.info("CometBridge.getChildBuckets", "", "getRootBuckets, parent productStringId={}, searchString={}",
				new Object[] { productStringId, searchString });
		// Cut away the leading "[pubserver].execute " keyword
		String fullStatement = Statement.StatementDescriptor.PRODUCT_TREE.getDefaultStatement().substring("[pubserver].execute ".length());
		// Uses the same prefix cut and compile step as getRootBuckets, so both methods run the
		// same product-tree statement.
		fullStatement = compileProductTreeStatement(fullStatement);
		Comet3Statement statement = Comet3Statement.parseStatement("productlist", fullStatement);
		String parsedStatement = statement.getStatement();
		// The string id is split into record, group, entity and class parts, for both the node
		// itself and its parent, and these fill the tags below.
		MappingUtils.PubServerId pubServerId = MappingUtils.getPubServerId(productStringId);

		final String localSearchString = (searchString != null) ? searchString : "";
		// Own tags are replaced before the parent tags. Each value goes through quoteValue, so a
		// null part turns into the quoted text "null", not an empty value.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_ID.getTag(),
				quoteValue(pubServerId.getRecordId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
				quoteValue(pubServerId.getGroupId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_ID.getTag(),
				quoteValue(pubServerId.getEntityId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_CLASS.getTag(),
				quoteValue(pubServerId.getEntityClass()));

		// Parent tags come from getParentTag and are distinct strings from the own tags, so
		// filling one set leaves the other untouched.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_ID.getParentTag(),
				quoteValue(pubServerId.getParentRecordId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag(),
				quoteValue(pubServerId.getParentGroupId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_ID.getParentTag(),
				quoteValue(pubServerId.getParentEntityId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag(),
				quoteValue(pubServerId.getParentEntityClass()));

		// The search string is filled in last, after all id tags, and only then are the remaining
		// unknown tags resolved from the session.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(),
				PluginMethod.quote(localSearchString));
		parsedStatement = replaceUnknownTags(session, parsedStatement);

		Object obj = executeStatement(session, parsedStatement, List.class, null, null, null);
		return (List<Product>) obj;
	}

	@Override
	public List<Product> findProducts(int statementId, String searchValue1, String searchValue2, String searchValue3,
			String searchValue4) throws CometException, InvalidSessionException {
		Session session = initSession();
		FindStatements statements = getFindStatements();
		FindStatement statement = null;
		// The scan does not stop at the first hit. If several statements share an id, the last one
		// in the list is used.
		for (FindStatement stmt : statements) {
			if (stmt.getId() == statementId) {
				statement = stmt;
			}
		}

		// No match usually means the client holds an outdated list of find statements, so the
		// message asks the user to reconnect.
		if (statement == null) {
			final String msg = "Unable to find statement with ID "
					+ statementId
					+ ", probably this statement is outdated and you have to reconnect to get the latest available find statements";
			throw new CometException(this, msg);
		}

		// Cut away the leading "[pubserver].execute" keyword
		String statementString = statement.getStatement().substring("[pubserver].execute".length());

		// Unlike the product-tree methods, this prefix is cut without the trailing space (19
		// characters). The interpreter therefore receives the remaining text starting with its
		// leading space, and constants are bound instead of replacing tags in the text.
		Map<String, Object> constants = createParserConstants(session, null, List.class, null);

		// The four search values are bound as given, and null values stay null. The key names
		// state that no percent wildcards are added.
		constants.put("<searchvalue1_nopercent>", searchValue1);
		constants.put("<searchvalue2_nopercent>", searchValue2);
		constants.put("<searchvalue3_nopercent>", searchValue3);
		constants.put("<searchvalue4_nopercent>", searchValue4);

		try {
			Object obj = ParameterInterpreter.interpret(statementString, constants);
			return (List<Product>) obj;
		} catch (ParameterInterpreterException e) {
			throw new CometException(this, "Unable to perform product search, reason: " + e.getMessage() + "", e);
		}
	}

	@Override
	public List<Product> findProducts(int statementId, String searchValue1, String searchValue2, String searchValue3,
			String searchValue4, String documentID) throws CometException, InvalidSessionException {
		Session session = initSession();
		FindStatements statements = getFindStatements();
		FindStatement statement = null;
		for (FindStatement stmt : statements) {
			if (stmt.getId() == statementId) {
				statement = stmt;
			}
		}

		if (statement == null) {
			final String msg = "Unable to find statement with ID "
					+ statementId
					+ ", probably this statement is outdated and you have to reconnect to get the latest available find statements";
			throw new CometException(this, msg);
		}

		// Cut away the leading "[pubserver].execute" keyword
		String statementString = statement.getStatement().substring("[pubserver].execute".length());

		Map<String, Object> constants = createParserConstants(session, null, List.class, null);

		constants.put("<searchvalue1_nopercent>", searchValue1);
		constants.put("<searchvalue2_nopercent>", searchValue2);
		constants.put("<searchvalue3_nopercent>", searchValue3);
		constants.put("<searchvalue4_nopercent>", searchValue4);

		// Same as the four-value overload, except that the document id is also made available to
		// the statement under "<xml.documentId>".
		constants.put("<xml.documentId>", documentID);

		try {
			Object obj = ParameterInterpreter.interpret(statementString, constants);
			return (List<Product>) obj;
		} catch (ParameterInterpreterException e) {
			throw new CometException(this, "Unable to perform product search, reason: " + e.getMessage() + "", e);
		}
	}

	@Override
	public byte[] getPageItemPreview(int pageItemId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageItemPreview", "", "pageItemId={}", new Object[] { pageItemId });

		// All four getters share getBinaryData and differ only in which FileID they pass.
		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGEITEM_PREVIEW;
		return getBinaryData(fileId, pageItemId);
	}

	@Override
	public byte[] getPageItemData(int pageItemId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageItemData", "", "pageItemId={}", new Object[] { pageItemId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGEITEM_DATA;
		return getBinaryData(fileId, pageItemId);
	}

	@Override
	public byte[] getPageTemplatePreview(int pageTemplateId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageTemplatePreview", "", "pageTemplateId={}",
				new Object[] { pageTemplateId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGETEMPLATE_PREVIEW;
		return getBinaryData(fileId, pageTemplateId);
	}

	@Override
	public byte[] getPageTemplateData(int pageTemplateId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageTemplateData", "", "pageTemplateId={}",
				new Object[] { pageTemplateId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGETEMPLATE_DATA;
		return getBinaryData(fileId, pageTemplateId);
	}

	@Override
	public int savePageTemplate(PageTemplate pageTemplate) throws CometException, InvalidSessionException {
		// TODO implement this method
		return 0;
	}

	@Override
	public void savePageItemPreview(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public byte[] getPageItemMarkup(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public byte[] getPageItemIDML(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public byte[] getPageItemShapes(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public void deletePageTemplate(int pageTemplateId) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void savePageTemplateData(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void savePageTemplatePreview(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void processTocUpdate(CometTocUpdate toc) throws CometException, InvalidSessionException {
		try {
			TRACER.info("CometBridge.processTocUpdate", "", "toc={}", new Object[] { toc });
			CometTableOfContentsLocal tocProvider = getTableOfContentsProvider();
			String document = toc.getDocumentName();
			String path = toc.getDocumentPath();
			String publication = toc.getPublication();
			String publicationPlannerId = toc.getPublicationPlannerDocumentId();

			// For active layers, the list holds the single active layer name. For visible layers,
			// every name is followed by a comma, so the layers a and b give "a,b,". If the
			// designate is null or any other value, the list stays empty.
			StringBuilder layerList = new StringBuilder();
			String placeholderList = "";
			if (toc.getDesignate() != null) {
				switch (toc.getDesignate()) {
					case ACTIVE_LAYERS:
						layerList.append(toc.getActiveLayer());
						break;
					case VISIBLE_LAYERS:
						for (String layer : toc.getVisibleLayers()) {
							layerList.append(layer);
							layerList.append(",");
						}
						break;
					default:
						break;
				}
			}

			// Each entry gets the session project and the document coordinates from the update, so
			// entries always match the document they are stored under.
			List<CometTocEntry> entries = toc.getEntries();
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();
			for (CometTocEntry entry : entries) {
				entry.setProject(projectIdentifier);
				entry.setDocument(document);
				entry.setPath(path);
				entry.setPublication(publication);
				entry.setPublicationPlannerDocumentId(publicationPlannerId);

				// A null value is stored as "". Values longer than 2000 characters are cut to
				// their first 2000 characters, so a value of 2500 characters keeps characters 0 to
				// 1999.
				String value = entry.getValue();
				if (value == null) {
					value = "";
				} else if (value.length() > 2000) {
					value = value.substring(0, 2000);
				}
				entry.setValue(value);
			}

			// Existing entries for this document are cleared and the new ones are added in one
			// provider call, so the stored table of contents reflects only this update.
			tocProvider.clearAndAddCometTocEntries(document, path, publication, publicationPlannerId,
					layerList.toString(), placeholderList, entries);
		} catch (Exception e) {
			TRACER.error("CometBridge.processTocUpdate", "", "Unable to process table of contents update, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process table of contents update, reason=" + e.getMessage() + "",
					e);
		}
	}

	@Override
	public byte[] getFrameInfos(String queryString) throws CometException {
		byte[] result = null;

		try {
			// parse can return null. In that case no lookup is made and the method returns null,
			// not an empty document.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/frameinfo.xml?");
			if (params != null) {
				List<CometFrameInfo> frameInfos = getFrameInfoProvider().getFrameInfos(params);

				CometFrameInfoDocument xml = new CometFrameInfoDocument();
				// The result document takes its header fields from the request parameters before
				// the entries are added.
				params.initResultDocument(xml);
				if (frameInfos != null) {
					// Each entity runs its post-load hook before it is serialised to XML.
					for (CometFrameInfo frameInfo : frameInfos) {
						frameInfo.afterReadFromJPA();
					}
					xml.setFrameInfos(frameInfos);
				}

				String xmlString = XMLUtils.objectToXML(xml, new Class[] { CometFrameInfoDocument.class });
				result = xmlString.getBytes();
			}

			return result;
		} catch (PubServerException | RuntimeException e) {
			TRACER.error("CometBridge.getFrameInfos", "", "Unable to process frame infos request, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process frame infos request, reason=" + e.getMessage() + "", e);
		}

	}

	/**
	 * String.valueOf turns null into "null" before quoting, so this never passes null to quote.
	 */
	private static String quoteValue(Object value) {
		return PluginMethod.quote(String.valueOf(value));
	}

	/**
	 * Joins the string forms of the list elements with commas.
	 */
	public static String listToCSV(List<?> in) {
		// An empty list gives "", and null elements appear as "null". No escaping is applied, so
		// commas inside an element are not told apart from separators.
		StringBuilder str = new StringBuilder();
		for (Object obj : in) {
			if (str.length() > 0) {
				str.append(',');
			}
			str.append(obj + "");
		}
		return str.toString();
	}

	@Override
	public void processFrameInfoDocument(String queryString, CometFrameInfoDocument frameInfos) throws CometException {
		try {
			// The document fields from the request and from the XML body are reconciled by
			// setOrVerifyDocumentParameters before anything is stored.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/frameinfo.xml?");
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();

			TRACER.info("CometBridge.processFrameInfoDocument", "", "frameInfos={}", new Object[] { frameInfos });
			CometFrameInfoPluginLocal provider = getFrameInfoProvider();

			String document = frameInfos.getDocumentName();
			String path = frameInfos.getDocumentPath();
			String publication = frameInfos.getPublication();
			String publicationPlannerId = frameInfos.getPublicationPlannerDocumentId();
			String publicationType = frameInfos.getPublicationType();

			params.setOrVerifyDocumentParameters(projectIdentifier, document, path, publicationPlannerId, publication,
					publicationType);

			// At least one search flag is required, because the flags decide which stored frame
			// infos the update applies to. A CometException thrown here is caught below and
			// wrapped again.
			if (params.getDeclaredSearchFlags().isEmpty()) {
				throw new CometException(
						this,
						"Cannot process frame info document without any search flag.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			// Each entry is stamped with the session project, runs its XML post-read hook, and has
			// its document fields set or checked against the parameters before the batch is
			// stored.
			List<CometFrameInfo> infos = frameInfos.getFrameInfos();
			for (CometFrameInfo entry : infos) {
				entry.setProject(projectIdentifier);
				entry.afterReadFromXML();

				entry.setOrVerifyDocumentParameters(params.getDocumentName(), params.getDocumentPath(),
						params.getPublicationPlannerDocumentId(), params.getPublication(), params.getPublication());
			}

			provider.insertUpdateFrameInfos(infos, params);
		} catch (Exception e) {
			TRACER.error("CometBridge.processFrameInfoDocument", "", "Unable to process frame info document, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process frame info document.", e);
		}
	}

	@Override
	public void deleteFrameInfos(String queryString) throws CometException {
		try {
			// Deletion uses the "~frameinfo.xml" prefix, and the project always comes from the
			// session, never from the query string.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/~frameinfo.xml?");
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();
			params.setCometProject(projectIdentifier);

			// A delete needs both a search flag and every parameter that the flag declares.
			// Without these, the selection could match more frame infos than the request names.
			if (params.getDeclaredSearchFlags().isEmpty()) {
				throw new CometException(
						this,
						"Cannot delete frame infos without any search flag.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			} else if (!params.hasParametersAsDeclared()) {
				throw new CometException(
						this,
						"Cannot delete frame infos, some or all parameters defined by frameSearchFlags are missing.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			TRACER.info("CometBridge.deleteFrameInfos", "", "parameters={}", new Object[] { params });

			CometFrameInfoPluginLocal provider = getFrameInfoProvider();
			provider.deleteFrameInfos(params);
		} catch (Exception e) {
			TRACER.error("CometBridge.deleteFrameInfos", "", "Unable to delete frame infos, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to delete frame infos, reason=" + e.getMessage() + "", e);
		}
	}

	@Override
	public byte[] getCometSnippets(String queryString) throws CometException {
		byte[] result = null;

		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/snippets.xml?");
			// A query string that does not parse gives a null result, not an error.
			if (params == null) {
				return result;
			} else {
				CometSnippetPluginLocal snippetProvider = getSnippetProvider();
				// Without a snippet plugin, an empty byte array is returned, so callers can tell
				// this case apart from the null returned for an unparsable query.
				if (snippetProvider != null) {
					List<CometSnippet> snippets = snippetProvider.getSnippets(params);

					CometSnippetDocument xml = new CometSnippetDocument();
					params.initResultDocument(xml);
					if (snippets != null) {
						xml.setSnippets(snippets);
					}

					String xmlString = XMLUtils.objectToXML(xml, new Class[] { CometFrameInfoDocument.class });
					result = xmlString.getBytes();

					return result;

				} else {
					return "".getBytes();
				}
			}
		} catch (PubServerException | RuntimeException e) {
			TRACER.error("CometBridge.getSnippets", "", "Unable to process snippets request, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process snippets request", e);
		}
	}

	@Override
	public void processSnippetDocument(String queryString, CometSnippetDocument snippetDocument)
			throws CometException {
		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/snippets.xml?");

			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();

			TRACER.info("CometBridge.processSnippetDocument", "", "snippets={}",
					new Object[] { snippetDocument });
			CometSnippetPluginLocal snippetProvider = getSnippetProvider();
			// Without a snippet plugin, the document is dropped and no error is raised.
			if (snippetProvider == null) {
				// No snippet plugin available, nothing to store
				return;
			}

			String document = snippetDocument.getDocumentName();
			String path = snippetDocument.getDocumentPath();
			String publication = snippetDocument.getPublication();
			String publicationPlannerId = snippetDocument.getPublicationPlannerDocumentId();
			String publicationType = snippetDocument.getPublicationType();

			params.setOrVerifyDocumentParameters(projectIdentifier, document, path, publicationPlannerId, publication,
					publicationType);

			List<CometSnippet> snippets = snippetDocument.getSnippets();
			for (CometSnippet entry : snippets) {
				entry.setProject(projectIdentifier);
				entry.afterReadFromXML();

				entry.setOrVerifyDocumentParameters(params.getDocumentName(), params.getDocumentPath(),
						params.getPublicationPlannerDocumentId(), params.getPublication(), params.getPublication());
			}

			snippetProvider.insertUpdateSnippets(snippets, params);
		} catch (Exception e) {
			TRACER.error("CometBridge.processSnippets", "", "Unable to process snippets document, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process snippets document, reason=" + e.getMessage() + "", e);
		}
	}

	@Override
	public void setSessionAttribute(String key, Object object) throws CometException, InvalidSessionException {
		// Session attributes always belong to the current call's session id, not to an id chosen
		// by the caller.
		getSessionManager().setSessionAttribute(PluginControlDefault.getSessionId(), key, object);
	}

	@Override
	public Object getSessionAttribute(String key) throws CometException, InvalidSessionException {
		return getSessionManager().getSessionAttribute(PluginControlDefault.getSessionId(), key);
	}

	@Override
	public Subject getShiroSubject(String sessionID) throws CometException, InvalidSessionException {
		return getSessionManager().getShiroSubject(sessionID);
	}

	@Override
	public String createAnonymousSession(String name, long maxIdleTimeInMillis) throws CometException {
		String result = "";
		// Any failure, including a runtime exception from the session manager, comes back as a
		// CometException, so a failed call never returns the initial "".
		try {
			result = getSessionManager().createAnonymousSession(name, maxIdleTimeInMillis);
		} catch (Exception e) {
			throw new CometException(this, "Unable to create anonymous session, reason=" + e.getMessage() + "", e);
		}
		return result;
	}

}

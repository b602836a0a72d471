package com.velvilia.pubserver.document;

import static com.velvilia.pubserver.document.Document.DocumentProperties.*;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder.PlaceholderType;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.Document.DocumentProperties;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.exception.JCRException;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerRemote;
import com.velvilia.pubserver.session.SessionManager;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ejb.DependsOn;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.Workspace;
import javax.jcr.nodetype.NodeType;
import javax.jcr.query.Query;
import javax.jcr.query.QueryResult;
import javax.jcr.query.RowIterator;
import javax.jcr.version.Version;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionIterator;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Manages documents, using JCR
 */
@Singleton
@LocalBean
@DependsOn("DocumentLockManager")
public class DocumentManager implements DocumentManagerLocal, DocumentManagerRemote {
	private static final String MSG_INVALID_JCR_SESSION = "Invalid JCR Session";
	private static final String MSG_REPOSITORY_ERROR = "Repository Error";
	public static final int INVALID_JCR_SESSION = 311;
	public static final int REPOSITORY_ERROR = 312;

	private Logger logger = LoggerFactory.getLogger(DocumentManager.class);
	@EJB
	private Repository repository;
	@EJB
	private DocumentLockManagerLocal lockManager;
	@EJB
	private SessionManager sessionManager;

	/**
	 * Creates or updates a file document in the repository from the given document
	 * content.
	 * 
	 * @param document the document content to create or update
	 * @return the path of the node
	 * @throws DocumentManagerException on error
	 */
	@Override
	public String createOrUpdate(DocumentContent document) throws DocumentManagerException {
		// Each public call opens its own session and always stops it in the finally block; the
		// methods that take a session leave closing it to their caller.
		Session jcrSession = createJcrSession();
		try {
			return createOrUpdate(jcrSession, document);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	public String createOrUpdate(Session session, DocumentContent document) throws DocumentManagerException {
		String path = null;
		try {
			Node node = repository.getNode(session, document.getPath());
			if (node == null) {
				node = repository.createNode(session, document.getPath());
				// Only a newly created node gets the lockable mixin; an existing node is updated
				// as it is.
				node.addMixin("mix:lockable");
			}
			repository.setContent(session, node, document.getContent(), document.getProperties());
			// The content is written and saved in the caller's session, but that session is not
			// closed here.
			session.save();
			path = node.getPath();
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return path;
	}

	/**
	 * Creates a folder path in JCR. One level at a time, all parent paths are created already.
	 * 
	 * @param path the path to create. All parents must exist already.
	 * @throws DocumentManagerException on error
	 */
	@Override
	public void createFolder(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			createFolder(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * The parent must already exist, so nested folders have to be created one level at a time from
	 * the top down.
	 */
	private void createFolder(Session jcrSession, String path) throws DocumentManagerException {
		try {
			File file = new File(path);
			// Path separators are turned into slashes so that the parent path works as a
			// repository path even where File uses backslashes.
			String xpath = file.getParent().replace("\\", "/");
			Node node = repository.getNode(jcrSession, xpath);
			if (node == null) {
				throw new DocumentManagerException(this, 0, "create folder failed: couldn't find parent node: " + xpath);
			}
			// The parent has to be a folder or the repository root; creating under a file node or
			// any other node type is refused.
			if (!node.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder") && !node.getPrimaryNodeType().isNodeType("rep:root")) {
				throw new DocumentManagerException(this, 0, "create folder failed: parent node is not a folder: " + xpath);
			}
			Node folder = node.addNode(file.getName(), "{http://www.jcp.org/jcr/nt/1.0}folder");
			// The mixin is added so the folder can carry the deleted property, which is set to
			// false right away; the subfolder listing reads that property.
			folder.addMixin("pubserver:extensible");
			folder.setProperty(Document.DocumentProperties.DELETED.toString(), false);
			jcrSession.save();
		} catch (RepositoryException e) {
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
	}

	@Override
	public DocumentContent get(String path, String version) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return get(jcrSession, path, version);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public DocumentContent get(Session session, String path, String version) throws DocumentManagerException {
		DocumentContent document = null;
		try {
			Node contentNode = repository.getContent(session, path, version);
			if (contentNode != null) {
				Map<DocumentProperties, String> documentProperties = getProperties(contentNode);
				// A document counts as present only when its deleted property is missing or equal
				// to "0"; any other value makes this method return null, just as a missing node
				// does.
				if(documentProperties.get(DELETED)==null || documentProperties.get(DELETED).equals("0")) {
					// The returned content wraps an open stream on the binary, and the caller
					// reads it after this session has been stopped by the public overload.
					InputStream content = contentNode.getProperty(Property.JCR_DATA).getBinary().getStream();
					Map<Document.DocumentProperties, String> properties = getProperties(contentNode);
					document = new DocumentContent(path, content, properties);
				}
			}
		} catch (PathNotFoundException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, "Path not found: " + path + "/" + Property.JCR_DATA, e);
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return document;
	}

	/**
	 * Returns all document properties of the requested document.
	 * @param path the internal JCR path of the file
	 * @return the document's properties
	 * @throws DocumentManagerException on error
	 */
	public Map<DocumentProperties, String> getProperties(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getProperties(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public Map<DocumentProperties, String> getProperties(Session session, String path) throws DocumentManagerException {
		Map<DocumentProperties, String> properties = new EnumMap<Document.DocumentProperties, String>(DocumentProperties.class);

		try {
			Node contentNode = repository.getContent(session, path, null);
			if (contentNode != null) {
				properties = getProperties(contentNode);
			}
			return properties;
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
	}

	private Map<DocumentProperties, String> getProperties(Node node) throws DocumentManagerException {
		Map<DocumentProperties, String> properties = new EnumMap<Document.DocumentProperties, String>(DocumentProperties.class);

		try {
			// Only properties whose names start with the prefix are read; standard properties of
			// the node are never included.
			PropertyIterator iter = node.getProperties("pubserver:*");
			while (iter.hasNext()) {
				Property prop = iter.nextProperty();
				// Only the properties in this fixed list are copied into the map; other properties
				// under the same prefix are ignored.
				for (DocumentProperties docProp : new DocumentProperties[] { NAME, HASH, FILENAME, PATH, ACTIVE, DESCRIPTION, CREATEDBY, CREATEDON, UPDATEDBY, UPDATEDON, TYPE, DELETED, ORIGIN, ORIGINVERSION }) {
					if (docProp.toString().equals(prop.getName())) {
						properties.put(docProp, prop.getString());
					}
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return properties;
	}

	/**
	 * Gets the contents of the newest document version in the repository
	 * 
	 * @param path the internal JCR path of the file
	 * @return the DocumentContent of the file, or null if none is found or it is deleted
	 * @throws DocumentManagerException on error
	 */
	@Override
	public DocumentContent get(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return get(jcrSession, path, null);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public boolean isFolder(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return isFolder(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private boolean isFolder(Session session, String path) {
		boolean isFolder = false;
		try {
			Node node = repository.getNode(session, path);
			if (node != null) {
				NodeType primaryNodeType = node.getPrimaryNodeType();
				isFolder = primaryNodeType.isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder");
			}
		} catch (Exception e) {
		}
		return isFolder;
	}

	private boolean isFolderOrRoot(Session session, String path) {
		// An empty string and "/" both count as the root, so the recursive searches walk the whole
		// tree for them without asking the repository.
		return "".equals(path) || "/".equals(path) || isFolder(session, path);
	}

	/**
	 * Lists the "child nodes" of the specified path
	 * 
	 * @param folderPath the internal JCR path of the directory to list
	 * @return a map describing the child nodes
	 * @throws DocumentManagerException on error
	 */
	public Map<String, String> list(String folderPath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			logger.debug("Session: {}", jcrSession);
			return list(jcrSession, folderPath);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private Map<String, String> list(Session session, String folderPath) {
		return repository.getChildNodesDebug(session, folderPath);
	}

	/**
	 * Gets the properties of the specified file
	 * 
	 * @param filePath the internal JCR path of the file
	 * @return the re-constructed document representing the queried node
	 * @throws DocumentManagerException on error
	 */
	@Override
	public Document getChildFileNode(String filePath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildFileNode(jcrSession, filePath);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private Document getChildFileNode(Session jcrSession, String filePath) throws DocumentManagerException {
		Document document = null;
		try {
			Node contentNode = repository.getContent(jcrSession, filePath, null);
			if (contentNode != null) {
				Map<DocumentProperties, String> documentProperties = getProperties(contentNode);
				if (documentProperties.get(DELETED) == null || documentProperties.get(DELETED).equals("0")) {
					document = new Document(filePath);
					document.setType("{http://www.jcp.org/jcr/nt/1.0}file");
					document.setProperties(getProperties(contentNode));
					document.setName(document.getProperties().get(Document.DocumentProperties.FILENAME));
					addRevisionAndCreatorToDocument(jcrSession, document, contentNode);
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return document;
	}

	/**
	 * Gets a list of all "child" nodes which are of type "{http://www.jcp.org/jcr/nt/1.0}file".
	 * 
	 * @param folderPath the internal JCR path of the folder
	 * @return the list of Documents for each child node of the specified path
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getChildFileNodes(String folderPath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildFileNodes(jcrSession, folderPath, false);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Like {@link #getChildFileNodes(String)} but also delivers the actual version for file nodes
	 * 
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getChildFileNodesWithVersion(String folderPath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildFileNodes(jcrSession, folderPath, true);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Gets a list of all "child" nodes which are of type "{http://www.jcp.org/jcr/nt/1.0}file".
	 * 
	 * @param path the internal JCR path
	 * @return the list of Documents for each child node of the specified path
	 * @throws DocumentManagerException on error
	 */
	public List<Document> getChildFileNodesRecursively(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildFileNodesRecursively(jcrSession, path, false);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Like {@link #getChildFileNodesRecursively(String)} but also delivers the actual version for file nodes
	 * 
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getChildFileNodesWithVersionRecursively(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildFileNodesRecursively(jcrSession, path, true);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Gets a list of all child nodes of the specified folder.
	 * 
	 * @param folderPath the internal JCR folder path
	 * @return the list of Documents representing the child nodes, which may be files OR folders
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getChildNodes(String folderPath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getChildNodes(jcrSession, folderPath);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private List<Document> getChildNodes(Session session, String folderPath) throws DocumentManagerException {
		List<Document> list = new ArrayList<Document>();

		try {
			List<Node> nodes = repository.getChildNodes(session, folderPath);

			Document document = null;
			for (Node child : nodes) {
				// Folders flagged as deleted are left out; a folder without the flag is listed.
				String childPath = computeChildPath(folderPath, child.getName());
				if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}file")) {
					Node contentNode = repository.getContent(session, childPath, null);
					// A file whose content node is missing throws a NullPointerException here,
					// because the properties are read without a null check.
					Map<Document.DocumentProperties, String> documentProperties = getProperties(contentNode);
					if (documentProperties.get(DELETED) == null || documentProperties.get(DELETED).equals("0")) {
						document = new Document(childPath);
						document.setType(child.getPrimaryNodeType().getName());
						document.setName(child.getName());
						document.setProperties(documentProperties);
						addRevisionAndCreatorToDocument(session, document, contentNode);
						list.add(document);
					}
				} else if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder")
						&& !(child.hasProperty(DELETED.toString()) && child.getProperty(DELETED.toString()).getBoolean())) {
					document = new Document(childPath);
					document.setType(child.getPrimaryNodeType().getName());
					document.setName(child.getName());
					list.add(document);
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}

		return list;
	}

	/**
	 * Gets a list of all sub folders.
	 * 
	 * @param folderPath the internal JCR folder path
	 * @return the list of names representing the subfolders, without full path
	 * @throws DocumentManagerException on error
	 */

	@Override
	public List<String> getSubFolders(String folderPath) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getSubFolders(folderPath, jcrSession);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private List<String> getSubFolders(String folderPath, Session jcrSession) throws DocumentManagerException {
		try {
			List<String> subfolders = new ArrayList<String>();
			List<Node> nodes = repository.getChildNodes(jcrSession, folderPath);
			for (Node child : nodes) {
				if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder")) {
					getSubFolders(folderPath, jcrSession, subfolders, child);
				}
			}
			return subfolders;
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
	}

	private void getSubFolders(String folderPath, Session jcrSession, List<String> subfolders, Node child) throws RepositoryException {
		try {
			Property prop = child.getProperty(DELETED.toString());
			// Folders whose deleted property is true are left out of the listing.
			if (!prop.getBoolean()) {
				String folder = child.getName();
				subfolders.add(folder);
			}
		} catch (PathNotFoundException e) {
			logger.warn("DELETED Property not found for itemk in {}. Add one.", folderPath);
			child.addMixin("pubserver:extensible");
			child.setProperty(DELETED.toString(), false);
			String folder = child.getName();
			subfolders.add(folder);
			jcrSession.save();
		}
	}

	private List<Document> getChildFileNodes(Session session, String folderPath, boolean withVersion) throws DocumentManagerException {
		List<Document> list = new ArrayList<Document>();

		try {
			List<Node> nodes = repository.getChildNodes(session, folderPath);

			Document document = null;
			for (Node child : nodes) {
				if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}file")) {
					String childPath = computeChildPath(folderPath, child.getName());

					Node contentNode = repository.getContent(session, childPath, null);
					document = new Document(childPath);
					Map<Document.DocumentProperties, String> documentProperties = getProperties(contentNode);
					// Files whose deleted property is missing or "0" are listed; the revision and
					// creator are added only when withVersion is true.
					if (documentProperties != null
							&& (documentProperties.get(DELETED) == null || documentProperties.get(DELETED).equals("0"))) {
						document.setType(child.getPrimaryNodeType().getName());
						document.setName(child.getName());
						document.setProperties(documentProperties);
						if (withVersion) {
							addRevisionAndCreatorToDocument(session, document, contentNode);
						}
						list.add(document);
					}
				}
			}
		} catch (RepositoryException e) {
			// A repository error gives an empty list instead of an exception, so the caller cannot
			// tell an empty folder from a failed read.
			logger.warn("getChildFileNodes failed. Returning empty array. ", e);
			return new ArrayList<Document>();
		} catch (Exception e) {
			throw new DocumentManagerException(this, REPOSITORY_ERROR, e.getMessage(), e);
		}

		return list;
	}

	private List<Document> getChildFileNodesRecursively(Session session, String path, boolean withVersion) throws DocumentManagerException {
		List<Document> childFileNodes = new ArrayList<Document>();

		childFileNodes.addAll(getChildFileNodes(session, path, withVersion));
		for (String subFolderPath : getSubFolders(path, session)) {
			// Paths of subfolders are built by plain concatenation, so a path that ends in a slash
			// leads to double slashes further down.
			childFileNodes.addAll(getChildFileNodesRecursively(session, path + "/" + subFolderPath, withVersion));
		}

		return childFileNodes;
	}

	/**
	 * Gets a list of all child nodes of the specified folder which match the given criteria.
	 * 
	 * @param path          the internal JCR folder path
	 * @param regex         the regular expression to use for matching
	 * @param caseSensitive a boolean to specify wether regular expression matching is case sensitive
	 * @param searchForWords   a boolean to specify wether the entered regular expression has to be a complete word (e.g. surrounded by spaces)
	 * @param searchInValues a boolean to specify wether an entry in the XML file should match for a XML attribute / node
	 * 
	 * @return the list of Documents for each child node of the specified path
	 * @throws DocumentManagerException on error
	 */
	
	@Override
	public List<Document> getMatchingChildFileNodesRecusively(String path, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues)
			throws DocumentManagerException {
		return getMatchingChildFileNodesRecusively(path, regex, caseSensitive, searchForWords, searchInValues, Optional.empty());
	}
	
	/**
	 * Gets a list of all child nodes of the specified folder which match the given criteria.
	 * 
	 * @param path          the internal JCR folder path
	 * @param regex         the regular expression to use for matching
	 * @param caseSensitive a boolean to specify wether regular expression matching is case sensitive
	 * @param searchForWords   a boolean to specify wether the entered regular expression has to be a complete word (e.g. surrounded by spaces)
	 * @param searchInValues a boolean to specify wether an entry in the XML file should match for a XML attribute / node
	 * 
	 * @return the list of Documents for each child node of the specified path which match the given placeholder type
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getMatchingPlaceholderNodesRecusively(String path, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues, PlaceholderType placeholderType)
			throws DocumentManagerException {
		return getMatchingChildFileNodesRecusively(path, regex, caseSensitive, searchForWords, searchInValues, Optional.of(placeholderType));
	}	
	
	private List<Document> getMatchingChildFileNodesRecusively(String path, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues, Optional<PlaceholderType> placeholderType)
			throws DocumentManagerException {

		Session jcrSession = createJcrSession();

		try {
			List<Document> childNodes;

			if (isFolderOrRoot(jcrSession, path)) {
				childNodes = getChildFileNodesRecursively(jcrSession, path, false);
			} else {
				// When the path is a single file, this list holds one entry, and that entry is
				// null if the file is missing or deleted; the nonNull filter below removes it.
				childNodes = Arrays.asList(getChildFileNode(jcrSession, path));
			}

			Predicate<String> fileMatcher = generateFileMatcher(regex, caseSensitive, searchForWords, searchInValues);

			return childNodes.stream().filter(Objects::nonNull).filter(document -> matchDocument(jcrSession, fileMatcher, placeholderType, document))
					.collect(Collectors.toList());
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private boolean matchDocument(final Session jcrSession, final Predicate<String> fileMatcher, final Optional<PlaceholderType> placeholderType, final Document document) {
		try {
			// If the document cannot be read, get returns null and readContent then throws a
			// NullPointerException, which is not caught here.
			DocumentContent dc = get(jcrSession, document.getPath(), null);
			String xmlContent = dc.readContent();

			if (!fileMatcher.test(xmlContent)) {
				return false;
			}

			if (!placeholderType.isPresent()) {
				return true;
			}
			
			PluginConfig pluginConfig = PluginConfig.fromXML(xmlContent, CometPlaceholder.class);
			CometPlaceholder cometPlaceholder = pluginConfig.getCustomConfig(CometPlaceholder.class);
			
			// Only a document that parses as plugin config and holds a placeholder of exactly the
			// requested type matches.
			if(cometPlaceholder != null && cometPlaceholder.getType() == placeholderType.get()) {
				return true;
			}
		} catch (DocumentManagerException | JAXBException e) {
			logger.warn("Unexpected {} caught. {}", e.getClass().getSimpleName(), e.getLocalizedMessage());
		}

		return false;
	}

	private static Pattern generateStringMatcher(String regex, boolean caseSensitive, boolean searchForWords) {
		if (searchForWords) {
			// Word boundaries around the whole expression: with the regex "ab", "x ab y" matches,
			// while "xaby" does not.
			regex = "\\b" + regex + "\\b";
		}
		int flags = 0;
		if (!caseSensitive) {
			flags |= Pattern.CASE_INSENSITIVE;
		}
		return Pattern.compile(regex, flags);
	}

	private static boolean matchXmlNode(final org.w3c.dom.Node rootNode, final Pattern pattern) {
		NamedNodeMap attributes = rootNode.getAttributes();
		if (attributes != null) {
			for (int j = 0; j < attributes.getLength(); j++) {
				org.w3c.dom.Node attribute = attributes.item(j);
				String textContent = attribute.getTextContent();
				if (textContent != null && pattern.matcher(textContent).find()) {
					return true;
				}
			}
		}

		/*
		 * From Oracle documentation: Text - the characters contained in the Text node.
		 * CDATASection - the characters contained in the CDATA section. EntityReference - returns null, unless the Entity is resolved, in which case it returns the character notation of the entity as found in the
		 * entity reference. CDATA Sections, Text Nodes and Comments do not have any attributes. Others - this method always returns null.
		 */
		short nodeType = rootNode.getNodeType();
		// Only text, CDATA, comment and processing-instruction nodes are tested for their own
		// text; for elements only their attributes are tested, and their text is reached through
		// the recursion into their children.
		if (nodeType == org.w3c.dom.Node.TEXT_NODE || nodeType == org.w3c.dom.Node.CDATA_SECTION_NODE || nodeType == org.w3c.dom.Node.COMMENT_NODE
				|| nodeType == org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE) {
			String textContent = rootNode.getTextContent();
			if (textContent != null && pattern.matcher(textContent).find()) {
				return true;
			}
		}

		NodeList nodeList = rootNode.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			org.w3c.dom.Node node = nodeList.item(i);
			if (matchXmlNode(node, pattern)) {
				return true;
			}
		}

		return false;
	}

	private Predicate<String> generateFileMatcher(String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues) {
		Pattern pattern = generateStringMatcher(regex, caseSensitive, searchForWords);
		if (searchInValues) {
			return (xmlContent) -> {
				try {
					DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
					// no external entities or DTDs
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
					org.w3c.dom.Document document = documentBuilder.parse(new InputSource(new StringReader(xmlContent)));
					// Merges adjacent text nodes, so that a match spanning what the parser split
					// into several text nodes can still be found.
					document.getDocumentElement().normalize();

					if (!matchXmlNode(document, pattern)) {
						return false;
					}

					return true;
				} catch (ParserConfigurationException | SAXException | IOException e) {
					logger.warn("Unexpected {} caught. {}", e.getClass().getSimpleName(), e.getLocalizedMessage());
				}
				return false;
			};
		} else {
			return (xmlContent) -> {
				try (Scanner scanner = new Scanner(xmlContent)) {
					// A horizon of 0 lets the scanner search the whole content without a limit.
					return scanner.findWithinHorizon(pattern, 0) != null;
				}
			};
		}
	}

	/**
	 * Gets a list of all child nodes of the specified folder that have recently been changed.
	 * 
	 * @param path          the internal JCR folder path
	 * @param maxCount      specifies the number of changed nodes that shall be returned
	 * 
	 * @return the list of Documents for each recently changed child node of the specified path
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getRecentChildFileNodesRecusively(String path, int maxCount)
			throws DocumentManagerException {
		return getRecentChildFileNodesRecusively(path, maxCount, Optional.empty());
	}
	
	/**
	 * Gets a list of all child nodes of the specified folder that have recently been changed by the given user.
	 * 
	 * @param path          the internal JCR folder path
	 * @param maxCount      specifies the number of changed nodes that shall be returned
	 * @param user          specifies that only documents from a certain user shall be returned
	 * 
	 * @return the list of Documents for each recently changed child node of the specified path
	 * @throws DocumentManagerException on error
	 */
	@Override
	public List<Document> getRecentChildFileNodesRecusivelyByUser(String path, int maxCount, String user)
			throws DocumentManagerException {
		return getRecentChildFileNodesRecusively(path, maxCount, Optional.of(user));
	}
	
	private List<Document> getRecentChildFileNodesRecusively(String path, int maxCount, Optional<String> user)
			throws DocumentManagerException {
		Session jcrSession = createJcrSession();

		try {
			List<Document> childNodes;

			if (isFolderOrRoot(jcrSession, path)) {
				childNodes = getChildFileNodesRecursively(jcrSession, path, false);
			} else {
				childNodes = Arrays.asList(getChildFileNode(jcrSession, path));
			}

			// Dates are compared as strings, so the order is only chronological if the stored
			// format sorts that way as text.
			Comparator<Document> documentUpdateOnComparator = Comparator.comparing(document -> document.getProperties().get(Document.DocumentProperties.UPDATEDON), String::compareTo);
			
			return childNodes.stream().filter(Objects::nonNull)
					.filter(document -> Objects.nonNull(document.getProperties()))
					.filter(document -> Objects.nonNull(document.getProperties().get(Document.DocumentProperties.UPDATEDBY)))
					.filter(document -> user.isPresent() ? document.getProperties().get(Document.DocumentProperties.UPDATEDBY).equals(user.get()) : true)
				    .sorted(documentUpdateOnComparator.reversed())
				    .limit(maxCount)
				    .collect(Collectors.toList());
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private void addRevisionAndCreatorToDocument(Session session, Document document, Node contentNode) throws DocumentManagerException {
		if (contentNode != null) {
			try {
				VersionHistory vh = session.getWorkspace().getVersionManager().getVersionHistory(contentNode.getPath());
				VersionIterator it = vh.getAllLinearVersions();
				// The first entry of the linear history is skipped, so only versions created by
				// check-ins are read; a node that was never checked in yields no revision or
				// creator.
				it.skip(1);
				// Every remaining version overwrites the revision, created date and creator, so
				// the document ends up carrying the values of the last version in linear order.
				while (it.hasNext()) {
					Version version = it.nextVersion();
					Node nv = version.getFrozenNode();
					if (nv != null) {
						String revision = repository.getVersionLabel(vh, version);
						document.setRevision(revision);
						document.setCreated(PubServerUtils.formatSimpleDate(version.getCreated().getTime()));
						document.setCreatedBy(getProperties(nv).get(UPDATEDBY));
					}
				}
			} catch (UnsupportedRepositoryOperationException e) {
				logger.error("", e);
				throw new DocumentManagerException(this, REPOSITORY_ERROR, "Repository Error: Unsupported Repository Operation", e);
			} catch (RepositoryException e) {
				logger.error("", e);
				throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
			}
		}
	}

	@Override
	public List<Document> versions(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return versions(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private List<Document> versions(Session session, String path) throws DocumentManagerException {
		List<Document> versions = new ArrayList<Document>();
		try {
			Node contentNode = repository.getContent(session, path);
			if (contentNode != null) {
				VersionHistory vh = session.getWorkspace().getVersionManager().getVersionHistory(contentNode.getPath());
				VersionIterator it = vh.getAllLinearVersions();
				// Skips the first entry of the linear history; every other version with a frozen
				// node becomes one entry of the result, in history order.
				it.skip(1);
				while (it.hasNext()) {
					Version version = it.nextVersion();
					Node nv = version.getFrozenNode();
					if (nv != null) {
						String vLabel = repository.getVersionLabel(vh, version);
						Document documentVersion = new Document(nv.getPath(),
								vLabel,
								PubServerUtils.formatSimpleDate(version.getCreated().getTime()),
								getProperties(nv).get(UPDATEDBY));
						documentVersion.setProperties(getProperties(nv));
						versions.add(documentVersion);
					}
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return versions;
	}

	public String getCurrentVersion(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getCurrentVersion(path, jcrSession);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public String getCurrentVersion(String path, Session jcrSession) throws DocumentManagerException {
		String versionLabel = null;
		try {
			Node contentNode = repository.getContent(jcrSession, path);
			if (contentNode != null) {
				VersionHistory vh = jcrSession.getWorkspace().getVersionManager().getVersionHistory(contentNode.getPath());
				VersionIterator it = vh.getAllLinearVersions();
				// As in the revision lookup, the first entry of the history is skipped, so the
				// result is null when the node has never been checked in.
				it.skip(1);
				// The loop keeps only the label of the last version reached, which is the one
				// returned.
				while (it.hasNext()) {
					Version version = it.nextVersion();
					versionLabel = repository.getVersionLabel(vh, version);
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return versionLabel;
	}

	/**
	 * Removes a node at the specified path, and all its child nodes and properties.
	 * 
	 * @param path the internal JCR path of the file or folder to delete
	 * @return 0 for success
	 * @throws DocumentManagerException on error
	 */
	@Override
	public int deleteNode(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return deleteNode(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private int deleteNode(Session session, String path) throws DocumentManagerException {
		try {
			// Removes the node together with everything below it and saves at once; a missing node
			// throws an error with code 0.
			Node node = repository.getNode(session, path);
			if (node == null) {
				throw new DocumentManagerException(this, 0, "delete failed: couldn't find node: " + path);
			}
			node.remove();
			session.save();
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return 0;
	}

	public int deleteNodeByFlag(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return deleteNodeByFlag(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	public int deleteNodeByFlag(Session session, String path) throws DocumentManagerException {
		try {
			Node node = repository.getNode(session, path);
			if (node == null) {
				throw new DocumentManagerException(this, 0, "delete failed: couldn't find node: " + path);
			}
			// The flag is set before any children are visited, so this node is marked even when
			// the recursion over its children fails part way through.
			node.setProperty(DELETED.toString(), true);
			if (node.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder")) {
				// The children are flagged through the same session, and each recursive call saves
				// that session itself.
				List<Document> nodes = getChildFileNodes(session, path, true);
				for (Document d : nodes) {
					deleteNodeByFlag(session, d.getPath());
				}
				// The subfolders are listed through a separate session opened by the public
				// overload, so they come from what has already been saved, not from changes still
				// pending in this session.
				List<String> folders = getSubFolders(path);
				for (String f : folders) {
					deleteNodeByFlag(session, path + '/' + f);
				}
			}
			session.save();
		} catch (RepositoryException e) {
			logger.error("", e);
			// A repository error is logged and reported as -1 instead of being thrown; callers
			// have to check the return value.
			return -1;
		}
		return 0;
	}

	/**
	 * Sets a document's active property to 1 (for active) or 0 (for inactive)
	 * 
	 * @param path the internal JCR path of the file
	 * @param active set to true to make it active, false for inactive
	 * @return 1 if object not found, 0 for success
	 * @throws DocumentManagerException on error
	 */
	@Override
	public int setActive(String path, boolean active) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return setActive(jcrSession, path, active);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private int setActive(Session session, String path, boolean active) throws DocumentManagerException {
		try {
			// ensure a leading slash
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			// A missing node is not an error: the method returns 1 instead of throwing.
			Node contentNode = repository.getContent(session, path);
			if (contentNode == null) {
				logger.debug("setActive did not find node: {}", path);
				return 1;
			}
			// The node is checked out before writing; the active property is stored as the string
			// "1" or "0".
			session.getWorkspace().getVersionManager().checkout(contentNode.getPath());
			if (active) {
				logger.debug(">> SET ACTIVE: {}", contentNode.getPath());
				contentNode.setProperty("pubserver:active", "1");
				session.save();
			} else {
				logger.debug(">> SET INACTIVE: {}", contentNode.getPath());
				contentNode.setProperty("pubserver:active", "0");
				session.save();
			}
		} catch (RepositoryException e) {
			logger.warn("Unexpected {} caught. {}", e.getClass().getSimpleName(), e.getLocalizedMessage());
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
		return 0;
	}

	/**
	 * Asks whether a specific path and its parents exists in the JCR Repository
	 * 
	 * @param path relative path 
	 * @return false if not exist, true otherwise
	 * @throws DocumentManagerException on error
	 */
	@Override
	public boolean exist(String path) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return exist(jcrSession, path);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	@Override
	public boolean exist(Session session, String path) {
		try {
			// The path is always made absolute by prefixing a slash, so a caller that already
			// passes a leading slash ends up asking about a path starting with two slashes.
			return repository.exists(session, '/' + path);
		} catch (RepositoryException e) {
			logger.warn("", e);
		}
		return false;
	}
	
	@Override
	public void moveToTrash(Session session, String docPath, String trashcan) {

		// Only nodes outside the trash area are copied before deletion, so deleting something that
		// is already in the trash removes it without keeping a copy.
		if (docPath == null || docPath.indexOf("/pubserver/pluginconfig/.trash") < 0) {
			SecureRandom random = new SecureRandom();
			// 130 random bits written in base 32 give a name of up to 26 characters, so two
			// trashed documents practically never get the same destination.
			String name = new BigInteger(130, random).toString(32);
			String delPath = "/pubserver/pluginconfig/.trash/" + name;
			logger.debug("Move to trash: Source={}. Destination={}'", docPath, delPath);

			copy(session, docPath, delPath);
		}

		try {
			// The source is deleted even if the copy above failed, because copy only logs its
			// errors and does not report them.
			deleteNode(session, docPath);
		} catch (DocumentManagerException e) {
			logger.warn("", e);
		}
	}

	@Override
	public List<String> isFileLockedinFolderAndSubFolders(String folder, List<String> locked) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return isFileLockedinFolderAndSubFolders(folder, locked, jcrSession);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private List<String> isFileLockedinFolderAndSubFolders(String folder, List<String> locked, Session jcrSession) throws DocumentManagerException {

		// Null is replaced by a new list; otherwise the caller's list is added to and returned.
		if (locked == null) {
			locked = new ArrayList<>();
		}

		try {
			List<Node> nodes = repository.getChildNodes(jcrSession, folder);
			for (Node child : nodes) {
				String childPath = computeChildPath(folder, child.getName());
				if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}file")) {
					if (lockManager.isLocked(jcrSession, childPath)) {
						locked.add(childPath);
						logger.info("LOCKED: {}", childPath);
					}
				} else if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder")) {
					// The recursion shares the accumulating list and the session, so paths of
					// locked files from all levels end up in one list.
					isFileLockedinFolderAndSubFolders(childPath, locked, jcrSession);
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}

		return locked;
	}

	@Override
	public List<String> getFilesOfFolderAndSubfolders(String folder, List<String> files) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			return getFilesOfFolderAndSubfolders(folder, files, jcrSession);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private List<String> getFilesOfFolderAndSubfolders(String folder, List<String> files, Session jcrSession) throws DocumentManagerException {

		// Null is replaced by a new list; otherwise the caller's list is added to and returned.
		if (files == null) {
			files = new ArrayList<>();
		}

		try {
			List<Node> nodes = repository.getChildNodes(jcrSession, folder);
			for (Node child : nodes) {
				String childPath = computeChildPath(folder, child.getName());
				if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}file")) {
					files.add(childPath);
				} else if (child.getPrimaryNodeType().isNodeType("{http://www.jcp.org/jcr/nt/1.0}folder")) {
					// Subfolders are walked through the public overload, which opens and closes
					// its own session for each folder.
					getFilesOfFolderAndSubfolders(childPath, files);
				}
			}
		} catch (RepositoryException e) {
			logger.error("", e);
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}

		return files;
	}

	public void query(String sql) throws DocumentManagerException {
		Session jcrSession = createJcrSession();
		try {
			query(jcrSession, sql);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	private void query(Session session, String sql) {
		Workspace workspace = session.getWorkspace();
		try {
			Query query = workspace.getQueryManager().createQuery(sql, "JCR-SQL2");
			QueryResult qr = query.execute();
			RowIterator rows = qr.getRows();
			// The result rows are read one by one until none is left.
			while (rows.hasNext()) {
				rows.nextRow();
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	public void copy(Session session, String source, String destination) {
		Date now = new Date();
		try {
			DocumentContent doc = get(session, source, null);
			if (doc != null) {
				Map<Document.DocumentProperties, String> properties = doc.getProperties();
				if (properties != null) {
					properties.put(Document.DocumentProperties.PATH, destination);
					properties.put(Document.DocumentProperties.UPDATEDON, PubServerUtils.formatSimpleDate(now));
					properties.put(Document.DocumentProperties.FILENAME, new File(destination).getName());
					properties.put(Document.DocumentProperties.ORIGIN, source);
					// The destination records where it was copied from and which version the
					// source had at that point.
					properties.put(Document.DocumentProperties.ORIGINVERSION, getCurrentVersion(source, session));
					doc.setProperties(properties);
				}
				// This session is never saved here, so the new node only persists if the caller
				// saves the session.
				Node node = repository.createNode(session, destination);
				node.addMixin("mix:lockable");
				repository.setContent(session, node, doc.getContent(), doc.getProperties());

			}
		} catch (DocumentManagerException | RepositoryException e) {
			logger.error("", e);
		}
	}

	@Override
	public void emptyTrash(String trashPath) throws DocumentManagerException {
		List<String> files = new ArrayList<String>();
		// Only file nodes are removed, one session per deletion; the folders inside the trash are
		// left in place.
		files = getFilesOfFolderAndSubfolders(trashPath, files);
		for (String f : files) {
			deleteNode(f);
		}
	}

	public void move(String source, String destination) throws DocumentManagerException {	
		Session jcrSession = createJcrSession();
		try {
			move(jcrSession, source, destination);
		} finally {
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}	
	}
	
	private void move(Session session, String source, String destination) throws DocumentManagerException {
		try {
			session.move(source, destination);
			session.save();
			logger.debug("Repository node was moved from {} to {}", source, destination);
		} catch (RepositoryException e) {
			throw new DocumentManagerException(this, REPOSITORY_ERROR, MSG_REPOSITORY_ERROR, e);
		}
	}

	public void setDocumentProperty(String path, Document.DocumentProperties key, String value) throws DocumentManagerException {
		// A missing or deleted document makes get return null, so the next line throws a
		// NullPointerException.
		DocumentContent document = get(path);
		Map<Document.DocumentProperties, String> properties = document.getProperties();
		if (properties != null) {
			properties.put(key, value);
			document.setProperties(properties);
			// Writes the whole document back, content included, through a new session.
			createOrUpdate(document);
			logger.error("Document {} property has been changed. Property {} has now {} value.", path, key, value);
		} else {
			logger.error("Document {} has not properties. It was not possible to set {} property to document.", path, key);
		}
	}

	private String computeChildPath(String folderPath, String childName) {
		// Joins parent and child and collapses any run of slashes into one, so "/" plus "a" gives
		// "/a" rather than "//a", and "/x/" plus "a" gives "/x/a".
		return (folderPath + '/' + childName).replaceAll("\\/\\/*", "/");
	}

	private Session createJcrSession() throws DocumentManagerException {
		try {
			// A JCR failure is reported with the session-error code; any other failure gets the
			// repository-error code and the message of its cause.
			return JCRSession.createSession();
		} catch (JCRException e) {
			throw new DocumentManagerException(this, INVALID_JCR_SESSION, MSG_INVALID_JCR_SESSION, e);
		} catch (Exception e) {
			throw new DocumentManagerException(this, REPOSITORY_ERROR, e.getMessage(), e);
		}
	}
}

/*
 * Declares the remote EJB contract for reading, listing, searching, versioning, writing, moving
 * and deleting documents addressed by path. Several operations come in pairs, where one overload
 * also takes a javax.jcr.Session supplied by the caller. Results come back as Document lists,
 * DocumentContent, property maps keyed by Document.DocumentProperties, path strings, or int and
 * boolean values. Every method declares DocumentManagerException except exist(Session, String),
 * moveToTrash and copy, which declare no checked exception.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;
import javax.jcr.Session;

/**
 * Interface for managing documents on the PubServer
 */
@Remote
public interface DocumentManagerRemote {
    /**
     * Each property is keyed by a Document.DocumentProperties constant and holds its value as a
     * String.
     */
    public Map<Document.DocumentProperties, String> getProperties(String path)
        throws DocumentManagerException;

    /**
     * Same lookup as getProperties(String), but run in the JCR session the caller passes in.
     */
    public Map<Document.DocumentProperties, String> getProperties(Session session,
        String path) throws DocumentManagerException;

    /**
     * Content lookup without a version label; get(String, String) adds the label.
     */
    public DocumentContent get(String path) throws DocumentManagerException;

    public boolean isFolder(String path) throws DocumentManagerException;

    /**
     * Returns a String-to-String map for the given path rather than Document objects.
     */
    public Map<String, String> list(String path)
        throws DocumentManagerException;

    /**
     * Takes the path of a single file and returns one Document, unlike the folder-based variants
     * below, which return lists.
     */
    public Document getChildFileNode(String filePath)
        throws DocumentManagerException;

    public List<Document> getChildFileNodes(String folderPath)
        throws DocumentManagerException;

    /**
     * The list-returning child lookups all take a folder path; the WithVersion and Recursively
     * forms vary only by name and share this signature.
     */
    public List<Document> getChildFileNodesWithVersion(String folderPath)
        throws DocumentManagerException;

    public List<Document> getChildFileNodesRecursively(String folderPath)
        throws DocumentManagerException;

    public List<Document> getChildFileNodesWithVersionRecursively(
        String folderPath) throws DocumentManagerException;

    /**
     * regex is matched against each document's content; the booleans choose case-sensitive
     * matching, whole-word matching, and matching against XML attribute and node values instead
     * of the raw text.
     */
    public List<Document> getMatchingChildFileNodesRecusively(String folderPath,
        String regex, boolean caseSensitive, boolean searchForWords,
        boolean searchInValues) throws DocumentManagerException;

    /**
     * Takes the same search arguments as getMatchingChildFileNodesRecusively, plus a
     * CometPlaceholder.PlaceholderType.
     */
    public List<Document> getMatchingPlaceholderNodesRecusively(String folderPath,
        String regex, boolean caseSensitive, boolean searchForWords,
        boolean searchInValues, CometPlaceholder.PlaceholderType placeholderType) throws DocumentManagerException;

    /**
     * maxNodes is passed as an int; the ByUser form below adds a userid to the same arguments.
     */
    public List<Document> getRecentChildFileNodesRecusively(String folderPath,
        int maxNodes) throws DocumentManagerException;

    public List<Document> getRecentChildFileNodesRecusivelyByUser(
        String folderPath, int maxNodes, String userid)
        throws DocumentManagerException;

    public boolean exist(String path) throws DocumentManagerException;

    public List<String> getSubFolders(String path)
        throws DocumentManagerException;

    /**
     * The Session form of createOrUpdate; both forms take a DocumentContent and return a String.
     */
    public String createOrUpdate(Session session,
        DocumentContent documentContent) throws DocumentManagerException;

    public List<Document> getChildNodes(String path)
        throws DocumentManagerException;

    public String createOrUpdate(DocumentContent documentContent)
        throws DocumentManagerException;

    public List<Document> versions(String path)
        throws DocumentManagerException;

    public String getCurrentVersion(String path)
        throws DocumentManagerException;

    public String getCurrentVersion(String path, Session session)
        throws DocumentManagerException;

    /**
     * The delete operations and setActive return an int rather than void.
     */
    public int deleteNode(String path) throws DocumentManagerException;

    public int deleteNodeByFlag(String path) throws DocumentManagerException;

    public int deleteNodeByFlag(Session session, String path)
        throws DocumentManagerException;

    public int setActive(String path, boolean isActive)
        throws DocumentManagerException;

    /**
     * Unlike exist(String), this overload declares no DocumentManagerException.
     */
    public boolean exist(Session session, String path);

    /**
     * Adds the paths of the locked files in basePath and its subfolders to locked (a new list if
     * null) and returns that list.
     */
    public List<String> isFileLockedinFolderAndSubFolders(String basePath,
        List<String> locked) throws DocumentManagerException;

    /**
     * Takes a statement string and returns nothing, so any outcome reaches the caller only through
     * DocumentManagerException.
     */
    public void query(String statement) throws DocumentManagerException;

    /**
     * The version label chooses which stored version of the document is returned; null gives the
     * current content.
     */
    public DocumentContent get(String path, String version)
        throws DocumentManagerException;

    /**
     * Same as get(String, String), run in the caller's JCR session.
     */
    public DocumentContent get(Session session, String path, String version)
        throws DocumentManagerException;

    public void createFolder(String path) throws DocumentManagerException;

    /**
     * Takes an id next to the path and, like copy, declares no checked exception.
     */
    public void moveToTrash(Session session, String path, String id);

    public void copy(Session session, String sourcePath, String targetPath);

    /**
     * Takes a List<String> next to the folder and returns a List<String>, the same shape as
     * isFileLockedinFolderAndSubFolders.
     */
    public List<String> getFilesOfFolderAndSubfolders(String folderPath,
        List<String> files) throws DocumentManagerException;

    public void emptyTrash(String folderPath) throws DocumentManagerException;

    public void move(String sourcePath, String targetPath)
        throws DocumentManagerException;

    /**
     * Sets one property, chosen by a Document.DocumentProperties constant, to a new String value.
     */
    public void setDocumentProperty(String path,
        Document.DocumentProperties property, String newValue)
        throws DocumentManagerException;

}

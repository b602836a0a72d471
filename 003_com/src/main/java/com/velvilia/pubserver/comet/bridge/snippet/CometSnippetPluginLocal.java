package com.velvilia.pubserver.comet.bridge.snippet;

import com.velvilia.pubserver.comet.bridge.FileRequestParameters;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;

import javax.ejb.Local;

/**
 * The class is looked up through JNDINAME; that name and MAPPED_NAME must stay in line with how
 * the bean is deployed, or lookups fail at runtime.
 */
@Local
public interface CometSnippetPluginLocal {
	/** JNDI name of the plugin. */
	public static final String JNDINAME = "java:global/CometSnippet/CometSnippetPlugin!com.velvilia.pubserver.comet.bridge.snippet.CometSnippetPluginLocal";
	/** Mapped name of the plugin. */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.snippet.CometSnippetPlugin";

    /** Get the snippets for the given request parameters in the context.
     * @deprecated Use the version with optimized request parameters.
     * @param projectId The project for which the snippets are requested.
     * @param documentId The document id as defined in the publication planner, if not empty.
     * @param filename The filename, if documentId is empty.
     * @param publicationId Publication ID, in case of a SAP publication, if filename and documentId are empty.
     * @param publicationType Publication type, in case of a media connector interface call, if filename and documentId are empty.
     * @param recordStringIds Primary keys as strings.
     * @param objectIds Object IDs.
     * @param objectGroupIds Object group IDs.
     * @param objectEntityIds Object entity IDs.
     * @param objectEntityClasses Object entity classes.
     * @param parentObjectIds Parent object IDs.
     * @param parentObjectGroupIds Parent object group IDs.
     * @param parentObjectEntityIds Parent object entity IDs.
     * @param parentObjectEntityClasses Parent object entity classes.
     * @param context Additional context parameters.
     * @param templateIds List of template IDs to get snippets from.
     * @return The list of snippets following the request parameters.
     * @throws PubServerException is thrown in case of an error.
     */
    @Deprecated
    public List<CometSnippet> getSnippets(String projectId, String documentId, String filename,
			String publicationId, String publicationType,
			List<String> recordStringIds, List<String> objectIds, List<String> objectGroupIds,
			List<String> objectEntityIds, List<String> objectEntityClasses, List<String> parentObjectIds,
			List<String> parentObjectGroupIds, List<String> parentObjectEntityIds, List<String> parentObjectEntityClasses,
			Context context, List<Integer> templateIds) throws PubServerException;

    /**
     * This is the current form of the lookup; the request parameters object replaces the long
     * argument list of the deprecated overload.
     */
    public List<CometSnippet> getSnippets(FileRequestParameters fileRequestParameters) throws CometException;

    /** Insert new or update existing Comet snippets.
	 * @deprecated Use the version with optimized request parameters.
     * @param snippets The list of snippets to insert (ID = 0) or update (ID != 0).
     * @throws CometException is thrown in case of an error.
     */
    @Deprecated
	public void insertUpdateSnippets(List<CometSnippet> snippets) throws CometException;

    /** Insert new or update existing Comet snippets. The request parameters define the document.
     * @param snippets The list of snippets to insert (ID = 0) or update (ID != 0).
     * @param fileRequestParameters The request parameters.
     * @throws CometException is thrown in case of an error.
     */
	public void insertUpdateSnippets(List<CometSnippet> snippets, FileRequestParameters fileRequestParameters) throws CometException;

	/** Delete Comet snippets assigned to the given file request parameters.
     * @param fileRequestParameters The request parameters.
	 * @throws CometException is thrown in case of an error.
	 */
	public void deleteSnippets(FileRequestParameters fileRequestParameters) throws CometException;
}

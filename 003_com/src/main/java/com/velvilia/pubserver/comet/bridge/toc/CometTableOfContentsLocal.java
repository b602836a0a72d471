package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface for local access to information of document toc
 *
 */
@Local
public interface CometTableOfContentsLocal {

    /**
     * Add TOC entry
     *
     * @param tocEntry Table of contents entry
     * @throws PubServerException
     */
    void addCometTocEntry(CometTocEntry tocEntry) throws PubServerException;

    /**
     * Add entries to Comet toc
     *
     * @param projectId    Project id
     * @param documentId   Document id
     * @param sectionId    Section id
     *
     * @throws PubServerException
     */
    void clearAndAddCometTocEntries(String projectId, String documentId, String sectionId,
                                    String entityIdentifier, String entityId, String parentId,
                                    List<CometTocEntry> tocEntries) throws PubServerException;

    /**
     * Delete toc entries for project
     *
     * @param projectId Project id
     * @return List of deleted toc entries
     * @throws PubServerException
     */
    List<CometTocEntry> deleteCometTocEntries(String projectId) throws PubServerException;

    /**
     * Delete toc entries by id
     *
     * @param tocEntryIds Toc entry ids
     * @throws PubServerException
     */
    void deleteCometTocEntries(List<String> tocEntryIds) throws PubServerException;

    /**
     * Delete entries from Comet toc
     *
     * @param projectId  Project id
     * @param documentId Document id
     * @param sectionId  Section id
     * @return List of deleted toc entries
     *
     * @throws PubServerException
     */
    List<CometTocEntry> deleteCometTocEntries(String projectId, String documentId, String sectionId,
                                                     String entityIdentifier, String entityId, String name) throws PubServerException;

    /**
     * Get document toc entries
     * (a comet document)
     * @param projectId Project id
     * @param documentId    Document id
     * @param sectionId   Section id
     *
     * @return List of cometDocumentTocEntry
     *
     * @throws PubServerException
     */
    List<CometTocEntry> getDocumentTocEntries(String projectId, String documentId, String sectionId,
                                              String entityIdentifier, String entityId, String name) throws PubServerException;

    /**
     * Get entries related to one entity
     * (a comet section)
     * @param projectId Project Id
     * @param sectionId Section Id
     * @param documentId Document Id
     * @param entityId Comet entity Id
     * @param entityIdentifier Identifier of Comet entity in TOC Context
     * @param name name
     * @param languageCode language code
     * @param layerName layer name
     * @param versionId version Id
     * @param stateName state name
     * @param channelName channel name
     * @param variantName variant name
     * @param context context
     * @param searchText search text
     * @param sortField sort order
     *
     * @return Entity TOC Entries
     *
     * @throws PubServerException
     */
    List<CometTocEntry> getEntityTocEntries(String projectId, String documentId, String sectionId,
                                            String entityIdentifier, String entityId, String name,
                                            String languageCode,
                                            String layerName,
                                            String versionId,
                                            String stateName,
                                            String channelName,
                                            String variantName,
                                            Context context,
                                            String searchText,
                                            String sortField) throws PubServerException;

    /**
     * Get project toc entries
     * (all project toc entries)
     * @param projectId    Project id
     *
     * @return List of cometProjectTockentry
     * @throws PubServerException
     */
    List<CometTocEntry> getProjectTocEntries(String projectId) throws PubServerException;

    /**
     * JNDI name
     */
    String JNDINAME = "java:global/CometTableOfContents/CometTableOfContents!com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal";

    /**
     * Pubserver entity identifier for creating/deleting/querying entities of comet TOC entries
     */
    String ENTITY_IDENTIFIER = "comet_toc";

    /**
     * Mapped name
     */
    String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.toc.CometTableOfContents";

}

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
     * @param document     Document name
     * @param path         Document path
     * @param publication  Publication name
     *
     * @throws PubServerException
     */
    void clearAndAddCometTocEntries(String document, String path, String publication,
                                    String publicationPlannerId, String layerList, String placeholderList,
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
     * @param document    Document name
     * @param path        Document path
     * @param publication Publication name
     * @return List of deleted toc entries
     *
     * @throws PubServerException
     */
    List<CometTocEntry> deleteCometTocEntries(String document, String path, String publication,
                                                     String publicationPlannerId, String layerList, String placeholderList) throws PubServerException;

    /**
     * Get document toc entries
     * (a comet document)
     * @param document Document name
     * @param path    Document path
     * @param publication   Publication name
     *
     * @return List of cometDocumentTocEntry
     *
     * @throws PubServerException
     */
    List<CometTocEntry> getDocumentTocEntries(String document, String path, String publication,
                                              String publicationPlannerId, String layerList, String placeholderList) throws PubServerException;

    /**
     * Get entries related to one entity
     * (a comet section)
     * @param document Document name
     * @param publication Publication name
     * @param path Document path
     * @param entityIdentifier Id of the entity, e.g. "article"
     * @param publicationPlannerId Id of the document in a publication system
     * @param recordIdentifier record Id
     * @param recordGroupId record group Id
     * @param entityClass entity class
     * @param parentEntityIdentifier parent entity Id
     * @param parentRecordIdentifier parent record Id
     * @param parentRecordGroupId parent record group Id
     * @param parentEntityClass parent entity class
     * @param context context
     * @param layerList comma separated layers to include
     * @param placeholderList comma separated placeholders to include
     *
     * @return Entity TOC Entries
     *
     * @throws PubServerException
     */
    List<CometTocEntry> getEntityTocEntries(String document, String path, String publication,
                                            String publicationPlannerId, String entityIdentifier, String recordIdentifier,
                                            String recordGroupId,
                                            String entityClass,
                                            String parentEntityIdentifier,
                                            String parentRecordIdentifier,
                                            String parentRecordGroupId,
                                            String parentEntityClass,
                                            Context context,
                                            String layerList,
                                            String placeholderList) throws PubServerException;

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

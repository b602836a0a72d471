package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interface for remote access to information of comet document toc
 *
 */
@Remote
public interface CometTableOfContentsRemote {

  /**
   * Add TOC entry
   *
   * @param tocEntry Table of contents entry
   * @throws PubServerException
   */
  void addCometTocEntry(String sessionId, CometTocEntry tocEntry) throws PubServerException;

  /**
   * Add entries to Comet toc
   *
   * @param sessionId    Session id
   * @param document     Document name
   * @param path         Document path
   * @param publication  Publication name
   *
   * @throws PubServerException
   */
  void clearAndAddCometTocEntries(String sessionId, String document, String path,
                                  String publication, String publicationPlannerId, String layerList,
                                  String placeholderList, List<CometTocEntry> tocEntries) throws PubServerException;

  /**
   * Delete toc entries for project
   *
   * @param sessionId Session Id
   * @param projectId Project id
   * @return List of deleted toc entries
   * @throws PubServerException
   */
  List<CometTocEntry> deleteCometTocEntries(String sessionId, String projectId) throws PubServerException;

  /**
   * Delete toc entries by id
   *
   * @param tocEntryIds Toc entry ids
   * @throws PubServerException
   */
  void deleteCometTocEntries(String sessionId, List<String> tocEntryIds) throws PubServerException;

  /**
   * Delete entries from Comet toc
   *
   * @param sessionId   Session id
   * @param document    Document name
   * @param path        Document path
   * @param publication Publication name
   * @return List of deleted toc entries
   *
   * @throws PubServerException
   */
  List<CometTocEntry> deleteCometTocEntries(String sessionId, String document, String path,
                                            String publication, String publicationPlannerId, String layerList, String placeholderList)
          throws PubServerException;

  /**
   * Get document toc entries (a comet document)
   *
   * @param sessionId Session id
   * @param document Document name
   * @param path  Document path
   * @param publication   Publication name
   *
   * @throws PubServerException
   */
  List<CometTocEntry> getDocumentTocEntries(String sessionId, String document, String path,
                                            String publication, String publicationPlannerId, String layerList, String placeholderList)
          throws PubServerException;

  /**
   * Get entries related to one entity (a comet section)
   * @param sessionId sessionId
   * @param document document
   * @param path path
   * @param publication publication
   * @param entityIdentifier entityIdentifier
   * @param publicationPlannerId publicationPlannerId
   * @param recordIdentifier recordIdentifier
   * @param recordGroupId recordGroupId
   * @param entityClass entityClass
   * @param parentEntityId parentEntityId
   * @param parentRecordIdentifier parentRecordIdentifier
   * @param parentRecordGroupId parentRecordGroupId
   * @param parentEntityClass parentEntityClass
   * @param context context
   * @param layerList layerList
   * @param placeholderList placeholderList
   * @return Entity TOC Entries
   * @throws PubServerException
   */
  List<CometTocEntry> getEntityTocEntries(String sessionId, String document, String path,
                                          String publication, String publicationPlannerId, String entityIdentifier, String recordIdentifier,
                                          String recordGroupId,
                                          String entityClass,
                                          String parentEntityId,
                                          String parentRecordIdentifier,
                                          String parentRecordGroupId,
                                          String parentEntityClass,
                                          Context context,
                                          String layerList,
                                          String placeholderList) throws PubServerException;

  /**
   * Get project toc entries (all project toc entries)
   *
   * @param sessionId   Session id
   * @param projectId   Project id
   *
   * @return toc entries
   * @throws PubServerException
   */
  List<CometTocEntry> getProjectTocEntries(String sessionId, String projectId) throws PubServerException;

  /**
   * Ranges that should be used when designating content
   */
  public enum DesignateRange {
    /**
     * DOCUMENT covers the whole document, VISIBLE_LAYERS covers only the layers currently shown,
     * and ACTIVE_LAYER covers only the layer being edited. Callers choose one of these when
     * designating content, so adding a value here requires every consumer of this enum to handle
     * it.
     */
    DOCUMENT, VISIBLE_LAYERS, ACTIVE_LAYER
  }

  /**
   * JNDI name
   */
  String JNDINAME = "java:global/CometTableOfContents/CometTableOfContentsRemoteEntryPoint!com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsRemote";

  /**
   * Pubserver entity identifier for creating/deleting/querying entities of comet TOC entries
   */
  String ENTITY_IDENTIFIER = "comet_toc";

  /**
   * Mapped name
   */
  String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsRemote";

}

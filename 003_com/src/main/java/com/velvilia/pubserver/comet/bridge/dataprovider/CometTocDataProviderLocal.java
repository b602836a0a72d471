package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.exception.CometException;

import javax.ejb.Local;

/**
 * Local EJB view of the table of contents data provider: the entries of the table of contents
 * selected by document, entity, parent entity, context criteria, layer and placeholder.
 */
@Local
public interface CometTocDataProviderLocal {

	/**
	 * This overload puts target group and market name between well and layer. All criteria are
	 * strings, so swapping neighbouring arguments still compiles unnoticed.
	 */
	public <T> T get(String sessionId, String identifier, String documentName, String documentPath,
			String publication, String publicationDocumentId, String entityModel, String entityIdentifier,
			String recordIdentifier, String recordGroupIdentifier, String entityClass, String parentEntityIdentifier,
			String parentRecordIdentifier, String parentRecordGroupIdentifier, String parentEntityClass,
			String assortment, String country, String language, String well, String targetGroup, String marketName,
			String layer, String placeholder, Class<T> resultType) throws CometException;

	/**
	 * The same lookup without target group and market name; the result comes back typed as
	 * resultType.
	 */
	public <T> T get(String sessionId, String identifier, String documentName, String documentPath,
			String publication, String publicationDocumentId, String entityModel, String entityIdentifier,
			String recordIdentifier, String recordGroupIdentifier, String entityClass, String parentEntityIdentifier,
			String parentRecordIdentifier, String parentRecordGroupIdentifier, String parentEntityClass,
			String assortment, String country, String language, String well, String layer, String placeholder,
			Class<T> resultType) throws CometException;
}

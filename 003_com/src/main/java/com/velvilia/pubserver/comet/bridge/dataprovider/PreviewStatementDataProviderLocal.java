package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.ejb.Local;

/**
 * Local EJB view of the preview statement data provider: runs the preview method of a plugin for
 * an entity (and the selected entity) with the context criteria and gives the previews.
 */
@Local
public interface PreviewStatementDataProviderLocal {

	/**
	 * Unlike the other providers this takes no session id, yet it still declares
	 * InvalidSessionException. methodKey follows the two search values.
	 */
	public <T> T getPreviews(String pluginMappedName, String methodName, String entityModelIdentifier,
			String assortment, String country, String language, String well, String publication, String documentId,
			String entityId, String recordId, String recordGroupId, String entityClass, String selectionEntityId,
			String selectionRecordId, String selectionRecordGroupId, String selectionEntityClass, String search1,
			String search2, String methodKey, Class<T> clazz) throws CometException, InvalidSessionException;

	/**
	 * The same call with targetGroup and marketName inserted after publication. Every parameter is
	 * a string, so argument order must match exactly.
	 */
	public <T> T getPreviews(String pluginMappedName, String methodName, String entityModelIdentifier,
			String assortment, String country, String language, String well, String publication, String targetGroup,
			String marketName, String documentId, String entityId, String recordId, String recordGroupId,
			String entityClass, String selectionEntityId, String selectionRecordId, String selectionRecordGroupId,
			String selectionEntityClass, String search1, String search2, String methodKey,
			Class<T> clazz) throws CometException, InvalidSessionException;
}
